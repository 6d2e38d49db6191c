/*
 * Couples a FrameLayout root with a TextView label, both supplied by the caller. Nothing verifies
 * that the label sits inside the frame, and getRoot returns the frame.
 */
package app.binding.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameLabelBinding implements ViewBinding {

    public final FrameLayout frameRoot;

    public final TextView labelText;

    public FrameLabelBinding(FrameLayout frameRoot, TextView labelText) {
        this.frameRoot = frameRoot;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return frameRoot;
    }
}
