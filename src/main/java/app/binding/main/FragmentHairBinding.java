/*
 * Binds fragment_hair: a TabLayout and a ViewPager2 inside a ConstraintLayout root. inflate
 * inflates, optionally attaches, then finds both children. It builds the binding only when each
 * exists and otherwise throws NullPointerException with the name of the missing id.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.xagz.camera.baibian.R;

/**
 * Binding of fragment_hair: the tab row above the pager.
 */
public final class FragmentHairBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public FragmentHairBinding(ConstraintLayout rootLayout, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static FragmentHairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_hair, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id tracks the lookup in progress so the error path can name it. The pager is searched
        // only after the tab row is found.
        int id = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout != null) {
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                return new FragmentHairBinding((ConstraintLayout) rootView, tabLayout, viewPager);
            }
        }
        // Reached when either lookup returned null. A layout that has tab_layout but not
        // view_pager reports view_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
