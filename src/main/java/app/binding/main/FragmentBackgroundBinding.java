/*
 * Binds the background panel: a TabLayout of background types over a ViewPager, with two
 * placeholder groups each wrapped in a ShimmerRootBinding. inflate inflates, optionally attaches,
 * then calls bind. bind finds the four children by id and builds the two wrappers as part of the
 * same constructor call.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of fragment_media_edit_panel_background. */
public final class FragmentBackgroundBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final com.google.android.material.tabs.TabLayout tlBgTypes;

    public final androidx.viewpager.widget.ViewPager vpBgContent;

    /**
     * A ShimmerRootBinding built in bind around the child with id tab_placeholder_group, not a
     * bare view.
     */
    public final ShimmerRootBinding tabPlaceholderGroup;

    public final ShimmerRootBinding imagesPlaceholderGroup;

    public FragmentBackgroundBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, com.google.android.material.tabs.TabLayout tlBgTypes, androidx.viewpager.widget.ViewPager vpBgContent, ShimmerRootBinding tabPlaceholderGroup, ShimmerRootBinding imagesPlaceholderGroup) {
        this.rootView = rootView;
        this.tlBgTypes = tlBgTypes;
        this.vpBgContent = vpBgContent;
        this.tabPlaceholderGroup = tabPlaceholderGroup;
        this.imagesPlaceholderGroup = imagesPlaceholderGroup;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentBackgroundBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_media_edit_panel_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBackgroundBinding bind(View rootView) {
        // The pager is the androidx.viewpager ViewPager, not the ViewPager2 used by the other
        // panels here. The tab and pager lookups are passed through without null checks, and each
        // placeholder lookup result goes straight into a new ShimmerRootBinding.
        return new FragmentBackgroundBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tl_bg_types),
                ViewBindings.findChildViewById(rootView, R.id.vp_bg_content),
                new ShimmerRootBinding(ViewBindings.findChildViewById(rootView, R.id.tab_placeholder_group)),
                new ShimmerRootBinding(ViewBindings.findChildViewById(rootView, R.id.images_placeholder_group)));
    }
}
