/*
 * Binds a FrameLayout root to an AppCompat text view given by the caller. getRoot returns the
 * frame, and the text view is exposed as a public final field for direct use.
 */
package app.binding.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding implements ViewBinding {

    public final FrameLayout frameRoot;

    public final AppCompatTextView textView;

    public FrameTextBinding(FrameLayout frameRoot, AppCompatTextView textView) {
        this.frameRoot = frameRoot;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return frameRoot;
    }
}
