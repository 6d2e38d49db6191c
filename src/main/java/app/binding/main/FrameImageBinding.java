/*
 * Wraps a FrameLayout root and one shaped image inside it, which bind finds by id; getRoot returns
 * the frame.
 */
package app.binding.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class FrameImageBinding implements ViewBinding {

    public final FrameLayout frameRoot;

    public final ShapeableImageView image;

    public FrameImageBinding(FrameLayout frameRoot, ShapeableImageView image) {
        this.frameRoot = frameRoot;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return frameRoot;
    }

    /** Binds item_make: the frame and its image (id image). */
    public static FrameImageBinding bind(View rootView) {
        // findViewById returns null when no view has that id, and nothing here checks the result,
        // so image can be null. A root that is not a FrameLayout fails the cast.
        return new FrameImageBinding((FrameLayout) rootView, rootView.findViewById(com.xagz.camera.baibian.R.id.image));
    }
}
