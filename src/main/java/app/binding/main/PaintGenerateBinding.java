/*
 * Binds the generated-results screen: a HeadBar toolbar over a RecyclerView under a
 * ConstraintLayout root. It is built by inflate or by bind on an inflated view. bind checks
 * toolbar first and recycler_view second, and throws naming the first one missing.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravitro.common.widget.HeadBar;
import com.xagz.camera.baibian.R;

/** Views of paint_generate (ui/paint/generate/PaintGenerateActivity). */
public final class PaintGenerateBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final HeadBar toolbar;

    public final RecyclerView recyclerView;

    public PaintGenerateBinding(ConstraintLayout root, HeadBar toolbar, RecyclerView recyclerView) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PaintGenerateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the returned view is the layout root. The optional addView
     * then needs a non-null parent.
     */
    public static PaintGenerateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.paint_generate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated paint_generate; a missing child throws NullPointerException naming its id. */
    public static PaintGenerateBinding bind(View rootView) {
        // id keeps the id of the lookup that failed when break leaves the block.
        int id;
        missingId: {
            id = R.id.toolbar;
            HeadBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new PaintGenerateBinding((ConstraintLayout) rootView, toolbar, recyclerView);
        }
        // Only reached by break. For example, a layout without recycler_view yields a message
        // naming id/recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
