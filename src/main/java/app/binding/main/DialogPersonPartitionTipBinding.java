/*
 * Binds a dialog layout made of a ConstraintLayout with one label TextView. inflate is the only
 * factory, and it checks that the label exists before building the binding.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.xagz.camera.baibian.R;

/** Views of dialog_person_partition_tip (app/camera/personedit/PartitionTipDialog). */
public final class DialogPersonPartitionTipBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final TextView labelText;

    public DialogPersonPartitionTipBinding(ConstraintLayout root, TextView labelText) {
        this.root = root;
        this.labelText = labelText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogPersonPartitionTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_person_partition_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Looks up the label with View.findViewById and fails fast. If the label is absent, the
        // NullPointerException carries the full resource name of label_text and no binding is
        // built.
        TextView labelText = root.findViewById(R.id.label_text);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.label_text)));
        }
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new DialogPersonPartitionTipBinding((ConstraintLayout) root, labelText);
    }
}
