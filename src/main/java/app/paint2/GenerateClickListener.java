/*
 * Handles a tap on the generate text view. After a debounce, it reads the trimmed prompt from the
 * description field and the first selected style from the style adapter. It then passes both to
 * the two-argument callback, if there is one.
 */
package app.paint2;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

import app.binding.main.PaintBinding;
import app.image.ViewUtils;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class GenerateClickListener implements View.OnClickListener {

    public final View view;
    public final Function2 callback;
    public final PaintBinding binding;
    public final PaintListPresenter.GenerateViewHolder state;

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // A click is dropped unless more than 300 ms have passed since the last accepted one. For
        // example, with the last click at 1000, a click at 1300 is ignored and one at 1301 is
        // accepted. Checkable views skip this check.
        if (currentTimeMillis - ViewUtils.getLastClickTime(this.view) > 300 || (this.view instanceof Checkable)) {
            // The time is stamped before the callback runs, so the window starts even if the
            // lookup below throws.
            ViewUtils.setLastClickTime(this.view, currentTimeMillis);
            AppCompatTextView textView = (AppCompatTextView) this.view;
            Function2 action = callback;
            if (action != null) {
                String prompt = StringsKt.trim(String.valueOf(binding.etImageDesc.getText())).toString();
                // Scans for the first item whose isSelect() is true. If none is selected, the loop
                // throws NoSuchElementException, so a style must be selected before a generate
                // click is accepted.
                Iterator<ImageStyle> iterator = state.getStyleAdapter().getItems().iterator();
                ImageStyle selected;
                do {
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    selected = iterator.next();
                } while (!selected.isSelect());
                action.invoke(prompt, selected.getDesc());
            }
        }
    }

    public GenerateClickListener(AppCompatTextView view, Function2 function, PaintBinding binding, PaintListPresenter.GenerateViewHolder state) {
        this.view = view;
        this.callback = function;
        this.binding = binding;
        this.state = state;
    }
}
