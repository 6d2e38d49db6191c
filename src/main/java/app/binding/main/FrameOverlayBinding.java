/*
 * Holds a FrameLayout root and a content view of any type; getRoot returns the frame.
 */
package app.binding.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameOverlayBinding implements ViewBinding {

    public final FrameLayout frameRoot;

    public final View contentView;

    /**
     * Takes the content first and the frame second, the reverse of the field order. A FrameLayout
     * fits either slot, so a swapped call can still compile.
     */
    public FrameOverlayBinding(View contentView, FrameLayout frameRoot) {
        this.frameRoot = frameRoot;
        this.contentView = contentView;
    }

    @Override
    public View getRoot() {
        return frameRoot;
    }
}
