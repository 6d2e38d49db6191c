/*
 * Click listener for the landscape size option. Once the debounce on the stored layout passes, it
 * hands the shared LandscapeSize instance to the callback; with a null callback it only records
 * the click time.
 */
package app.paint2;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.image.ViewUtils;

import kotlin.jvm.functions.Function1;

public final class LandscapeSizeListener implements View.OnClickListener {

    public final View view;
    public final Function1 callback;

    public LandscapeSizeListener(LinearLayoutCompat view, Function1 function) {
        this.view = view;
        this.callback = function;
    }

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The debounce is keyed on the stored view, not the clicked argument, and is strictly
        // greater than 300 ms. Checkable views always pass.
        if (currentTimeMillis - ViewUtils.getLastClickTime(this.view) > 300 || (this.view instanceof Checkable)) {
            ViewUtils.setLastClickTime(this.view, currentTimeMillis);
            LinearLayoutCompat layout = (LinearLayoutCompat) this.view;
            Function1 action = callback;
            if (action != null) {
                action.invoke(PaintSize.LandscapeSize.INSTANCE);
            }
        }
    }
}
