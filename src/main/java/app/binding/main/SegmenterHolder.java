/*
 * Stores a TabLayout, a ViewPager2 and their ConstraintLayout root as final fields. It does no
 * inflation, lookup or null check, so every view must be supplied by the caller.
 */
package app.binding.main;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding of fragment_cylador (built by hand in CyladorFragment): the tab row above the pager.
 */
public final class SegmenterHolder implements ViewBinding {

    public final ConstraintLayout root;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public SegmenterHolder(ConstraintLayout root, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
