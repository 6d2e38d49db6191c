/*
 * Watches the prompt field. On each change it enables the create view only when the raw text is
 * non-empty, and passes the trimmed text to an optional listener.
 */
package app.paint2;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.main.PaintBinding;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class PromptTextWatcher implements TextWatcher {

    public final PaintBinding binding;
    public final Function1 listener;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // The check runs on the untrimmed text, so "  " enables the view even though the value
        // passed on is "".
        binding.tvAiCreate.setEnabled(!(text == null || text.length() == 0));
        Function1 listener = this.listener;
        if (listener != null) {
            String value = StringsKt.trim(String.valueOf(text)).toString();
            if (value == null) {
                value = "";
            }
            listener.invoke(value);
        }
    }

    /**
     * This constructor sets listener to null, so instances built this way only toggle the enabled
     * state.
     */
    public PromptTextWatcher(PaintBinding binding) {
        this.binding = binding;
        this.listener = null;
    }
}
