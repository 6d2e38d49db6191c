/*
 * Click listener for the square size option. Once the debounce on the stored layout passes, it
 * hands the shared SquareSize instance to the callback; with a null callback only the click time
 * is recorded.
 */
package app.paint2;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.image.ViewUtils;

import kotlin.jvm.functions.Function1;

public final class SquareSizeListener implements View.OnClickListener {

    public final View view;
    public final Function1 callback;

    public SquareSizeListener(LinearLayoutCompat view, Function1 function) {
        this.view = view;
        this.callback = function;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The debounce is keyed on the stored view and needs more than 300 ms since the last
        // accepted click. Checkable views always pass.
        if (currentTimeMillis - ViewUtils.getLastClickTime(this.view) > 300 || (this.view instanceof Checkable)) {
            ViewUtils.setLastClickTime(this.view, currentTimeMillis);
            LinearLayoutCompat layout = (LinearLayoutCompat) this.view;
            Function1 action = callback;
            if (action != null) {
                action.invoke(PaintSize.SquareSize.INSTANCE);
            }
        }
    }
}
