/*
 * Holds typed references to the close icon, tab strip and ViewPager2 of the dynamic-stickers panel
 * layout. inflate builds the view tree, attaches it to the parent if asked, and passes it to bind.
 * bind looks up the three children under the root and wraps them, together with the root, in one
 * object whose fields cannot be reassigned.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of fragment_media_edit_panel_add_dynamic_stickers. */
public final class FragmentMediaEditPanelAddDynamicStickersBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView ivAddDynamicStickersClose;

    public final com.google.android.material.tabs.TabLayout tlDynamicStickersTypes;

    public final androidx.viewpager2.widget.ViewPager2 vpDynamicStickersContent;

    public FragmentMediaEditPanelAddDynamicStickersBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView ivAddDynamicStickersClose, com.google.android.material.tabs.TabLayout tlDynamicStickersTypes, androidx.viewpager2.widget.ViewPager2 vpDynamicStickersContent) {
        this.rootView = rootView;
        this.ivAddDynamicStickersClose = ivAddDynamicStickersClose;
        this.tlDynamicStickersTypes = tlDynamicStickersTypes;
        this.vpDynamicStickersContent = vpDynamicStickersContent;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMediaEditPanelAddDynamicStickersBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Passing false here means a non-null parent only supplies layout parameters and does not
        // adopt the view. The explicit addView below does the attaching, so a true flag with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_media_edit_panel_add_dynamic_stickers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMediaEditPanelAddDynamicStickersBinding bind(View rootView) {
        // The root is cast to ConstraintLayout, so a layout with another root type throws
        // ClassCastException. Each lookup result goes straight into the constructor without a
        // check, so a field is null when its id is absent under the root.
        return new FragmentMediaEditPanelAddDynamicStickersBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_add_dynamic_stickers_close),
                ViewBindings.findChildViewById(rootView, R.id.tl_dynamic_stickers_types),
                ViewBindings.findChildViewById(rootView, R.id.vp_dynamic_stickers_content));
    }
}
