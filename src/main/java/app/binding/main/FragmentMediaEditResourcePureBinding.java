/*
 * Wraps the pure-resource edit layout, exposing a custom-background card, a check-mark image and a
 * RecyclerView next to the root. inflate creates the tree and delegates to bind, which resolves
 * the three children by id and stores them with the root.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of fragment_media_edit_resource_pure. */
public final class FragmentMediaEditResourcePureBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final androidx.cardview.widget.CardView cvCustomBg;

    public final android.widget.ImageView ivIsChecked;

    public final androidx.recyclerview.widget.RecyclerView rvImageDealData;

    public FragmentMediaEditResourcePureBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.cardview.widget.CardView cvCustomBg, android.widget.ImageView ivIsChecked, androidx.recyclerview.widget.RecyclerView rvImageDealData) {
        this.rootView = rootView;
        this.cvCustomBg = cvCustomBg;
        this.ivIsChecked = ivIsChecked;
        this.rvImageDealData = rvImageDealData;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMediaEditResourcePureBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters. Attaching is left to the addView below,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_media_edit_resource_pure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMediaEditResourcePureBinding bind(View rootView) {
        // The cast requires a ConstraintLayout root. The lookups are not checked, so any child
        // whose id is not found leaves its field null rather than failing here.
        return new FragmentMediaEditResourcePureBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.cv_custom_bg),
                ViewBindings.findChildViewById(rootView, R.id.iv_is_checked),
                ViewBindings.findChildViewById(rootView, R.id.rv_image_deal_data));
    }
}
