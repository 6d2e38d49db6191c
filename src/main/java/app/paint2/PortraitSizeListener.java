/*
 * Click listener for the portrait size option. Once the debounce on the stored layout passes, it
 * hands the shared PortraitSize instance to the callback; with a null callback only the click time
 * is recorded.
 */
package app.paint2;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.image.ViewUtils;

import kotlin.jvm.functions.Function1;

public final class PortraitSizeListener implements View.OnClickListener {

    public final View view;
    public final Function1 callback;

    public PortraitSizeListener(LinearLayoutCompat view, Function1 function) {
        this.view = view;
        this.callback = function;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The window is strictly over 300 ms: with the last click at 500, a click at 800 is
        // ignored and one at 801 goes through. Checkable views bypass the check.
        if (currentTimeMillis - ViewUtils.getLastClickTime(this.view) > 300 || (this.view instanceof Checkable)) {
            ViewUtils.setLastClickTime(this.view, currentTimeMillis);
            LinearLayoutCompat layout = (LinearLayoutCompat) this.view;
            Function1 action = callback;
            if (action != null) {
                action.invoke(PaintSize.PortraitSize.INSTANCE);
            }
        }
    }
}
