/*
 * Binds dialog_seg_make: a ProgressBar and a progress TextView under a ConstraintLayout. inflate
 * inflates and calls bind, and bind builds a binding only when both children are found. The bar is
 * then reachable as both progressBar and progress.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xagz.camera.baibian.R;

/** Views of dialog_seg_make (app/detect/SegResultFragment and its observers). */
public final class DialogSegMakeBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ProgressBar progressBar;

    /** The bar under the name SegResultFragment sets. */
    public final ProgressBar progress;

    public final TextView progressText;

    public DialogSegMakeBinding(ConstraintLayout root, ProgressBar progressBar, TextView progressText) {
        this.root = root;
        this.progressBar = progressBar;
        // progress is the same object as progressBar, so updating either one updates the single
        // bar.
        this.progress = progressBar;
        this.progressText = progressText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogSegMakeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_seg_make, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated dialog_seg_make; a missing child throws NullPointerException naming its id. */
    public static DialogSegMakeBinding bind(View rootView) {
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        TextView progressText = ViewBindings.findChildViewById(rootView, R.id.progress_text);
        if (progressBar == null || progressText == null) {
            // When both children are missing, the bar's id is reported because it is tested first.
            // A layout lacking only progress_text reports progress_text.
            int id = progressBar == null ? R.id.progress_bar : R.id.progress_text;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new DialogSegMakeBinding((ConstraintLayout) rootView, progressBar, progressText);
    }
}
