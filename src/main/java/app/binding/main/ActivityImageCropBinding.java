/*
 * Holds the views of activity_image_crop, with the bottom layout as its own nested
 * BottomLayoutBinding. It offers no inflate or bind, so whoever builds it must find each view and
 * pass it to the constructor.
 */
package app.binding.main;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.dravitro.common.widget.HeadBar;
import com.valnonix.ai.camera.ui.view.CropView;

/** Views of activity_image_crop; ImageCropActivity looks them up itself. */
public final class ActivityImageCropBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final BottomLayoutBinding bottomLayout;

    public final CropView cropView;

    public final HeadBar toolbar;

    public final RadiusTextView tvComplete;

    /**
     * Stores the given views as they are, without checking any of them for null.
     */
    public ActivityImageCropBinding(ConstraintLayout root, BottomLayoutBinding bottomLayout, CropView cropView,
                                    HeadBar toolbar, RadiusTextView tvComplete) {
        this.root = root;
        this.bottomLayout = bottomLayout;
        this.cropView = cropView;
        this.toolbar = toolbar;
        this.tvComplete = tvComplete;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
