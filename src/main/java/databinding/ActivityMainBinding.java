/*
 * Binds activity_main: a TabLayout and a ViewPager2 under a ConstraintLayout root. inflate
 * inflates without a parent, finds the tab row and then the pager, and throws if either is absent.
 * getRoot returns the root typed as ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.xagz.camera.baibian.R;

/**
 * Binding of activity_main: the page pager above the bottom tab row.
 */
public final class ActivityMainBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final TabLayout homeTabLayout;

    public final ViewPager2 homeViewpager;

    public ActivityMainBinding(ConstraintLayout rootLayout, TabLayout homeTabLayout, ViewPager2 homeViewpager) {
        this.rootLayout = rootLayout;
        this.homeTabLayout = homeTabLayout;
        this.homeViewpager = homeViewpager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_main, null, false);
        // The tab layout is looked up first, so if both children are missing the error names
        // home_tab_layout. id is reassigned before the pager lookup so that a missing pager is
        // reported under its own name.
        int id = R.id.home_tab_layout;
        TabLayout homeTabLayout = ViewBindings.findChildViewById(rootView, id);
        if (homeTabLayout != null) {
            id = R.id.home_viewpager;
            ViewPager2 homeViewpager = ViewBindings.findChildViewById(rootView, id);
            if (homeViewpager != null) {
                // The root is cast without a check and must be a ConstraintLayout in the layout
                // file.
                return new ActivityMainBinding((ConstraintLayout) rootView, homeTabLayout, homeViewpager);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
