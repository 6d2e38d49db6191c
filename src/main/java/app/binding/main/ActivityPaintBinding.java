/*
 * Holds the toolbar, list and quick-generate button of the activity_paint layout. Both inflate
 * overloads go through bind, which looks up the three required children in order and constructs
 * the binding only when each is found; getRoot then returns the ConstraintLayout that bind was
 * given.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravitro.common.widget.HeadBar;
import com.xagz.camera.baibian.R;

/** Views of activity_paint (ui/paint/PaintActivity). */
public final class ActivityPaintBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final HeadBar toolbar;

    public final RecyclerView recyclerView;

    public final AppCompatImageView ivQuickGenerate;

    public ActivityPaintBinding(ConstraintLayout root, HeadBar toolbar, RecyclerView recyclerView, AppCompatImageView ivQuickGenerate) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.ivQuickGenerate = ivQuickGenerate;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityPaintBinding inflate(LayoutInflater inflater) {
        // Inflates detached and without a parent, so the attach branch is skipped.
        return inflate(inflater, null, false);
    }

    public static ActivityPaintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is left out of the inflate call because the inflater would then return parent
        // rather than the new root, which bind needs.
        View root = inflater.inflate(R.layout.activity_paint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated activity_paint; a missing child throws NullPointerException naming its id. */
    public static ActivityPaintBinding bind(View rootView) {
        // id tracks the lookup under way, so after a break it names the first missing child: with
        // toolbar found and recycler_view absent, iv_quick_generate is never searched.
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

            id = R.id.iv_quick_generate;
            AppCompatImageView ivQuickGenerate = ViewBindings.findChildViewById(rootView, id);
            if (ivQuickGenerate == null) {
                break missingId;
            }

            // The unchecked cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new ActivityPaintBinding((ConstraintLayout) rootView, toolbar, recyclerView, ivQuickGenerate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
