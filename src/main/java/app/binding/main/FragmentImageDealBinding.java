/*
 * Binds the image-deal page: a custom-background card, a check-mark image, a RecyclerView of
 * images and a placeholder group under a ConstraintLayout root. inflate inflates, attaches on
 * request and calls bind. bind looks up the children by id and hands the placeholder child to
 * ShimmerPlaceholderBinding.bind, so the placeholder is exposed as a nested binding rather than a
 * bare view.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of fragment_image_deal. */
public final class FragmentImageDealBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final androidx.cardview.widget.CardView cvCustomBg;

    public final android.widget.ImageView ivIsChecked;

    public final androidx.recyclerview.widget.RecyclerView rvImageDealData;

    /**
     * A nested binding produced by ShimmerPlaceholderBinding.bind from the placeholder_group
     * child.
     */
    public final ShimmerPlaceholderBinding placeholderGroup;

    public FragmentImageDealBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.cardview.widget.CardView cvCustomBg, android.widget.ImageView ivIsChecked, androidx.recyclerview.widget.RecyclerView rvImageDealData, ShimmerPlaceholderBinding placeholderGroup) {
        this.rootView = rootView;
        this.cvCustomBg = cvCustomBg;
        this.ivIsChecked = ivIsChecked;
        this.rvImageDealData = rvImageDealData;
        this.placeholderGroup = placeholderGroup;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentImageDealBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and the addView below is the single attachment
        // point.
        View root = inflater.inflate(R.layout.fragment_image_deal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentImageDealBinding bind(View rootView) {
        // The three plain children are stored exactly as findChildViewById returns them, so any
        // that is absent is null. The placeholder lookup result is passed straight to
        // ShimmerPlaceholderBinding.bind.
        return new FragmentImageDealBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.cv_custom_bg),
                ViewBindings.findChildViewById(rootView, R.id.iv_is_checked),
                ViewBindings.findChildViewById(rootView, R.id.rv_image_deal_data),
                ShimmerPlaceholderBinding.bind(ViewBindings.findChildViewById(rootView, R.id.placeholder_group)));
    }
}
