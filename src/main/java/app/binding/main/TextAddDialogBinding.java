/*
 * Binds a text-entry dialog: a preview text, an EditText, a delete ImageView and a complete label
 * under a ConstraintLayout root. bind is the only way here to build it from an inflated view.
 */
package app.binding.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of dialog_text_add. */
public final class TextAddDialogBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView showText;

    public final EditText editText;

    public final ImageView delete;

    public final TextView complete;

    /**
     * Stores the views as passed, without null checks.
     */
    public TextAddDialogBinding(ConstraintLayout rootView, TextView showText, EditText editText, ImageView delete,
            TextView complete) {
        this.rootView = rootView;
        this.showText = showText;
        this.editText = editText;
        this.delete = delete;
        this.complete = complete;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TextAddDialogBinding bind(View rootView) {
        // None of the four lookups is checked, so an id missing from the layout leaves that field
        // null. A root that is not a ConstraintLayout throws ClassCastException.
        return new TextAddDialogBinding((ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.show_text),
                ViewBindings.findChildViewById(rootView, R.id.edit_text),
                ViewBindings.findChildViewById(rootView, R.id.delete),
                ViewBindings.findChildViewById(rootView, R.id.complete));
    }
}
