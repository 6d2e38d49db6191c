/*
 * Pairs a FrameLayout root with a plain ImageView that the caller supplies. Neither view is looked
 * up or checked, so both fields hold exactly what the constructor received, and getRoot returns
 * the frame.
 */
package app.binding.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class FrameImageOnlyBinding implements ViewBinding {

    public final FrameLayout frameRoot;

    public final ImageView imageView;

    public FrameImageOnlyBinding(FrameLayout frameRoot, ImageView imageView) {
        this.frameRoot = frameRoot;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return frameRoot;
    }
}
