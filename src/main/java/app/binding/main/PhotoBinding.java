package app.binding.main;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final PhotoView photoView;

    public PhotoBinding(ConstraintLayout rootLayout, PhotoView photoView) {
        this.rootLayout = rootLayout;
        this.photoView = photoView;
    }

    /**
     * Root is the ConstraintLayout, not photoView. Both are final and assigned once in the
     * constructor.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
