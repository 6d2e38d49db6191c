/*
 * Wraps a ConstraintLayout and two child views through one of two constructors: a general one that
 * takes any two views and a variant number, and one for the tab-and-pager layout that sets variant
 * 0 and fills both the generic and the typed fields. inflate builds that layout, optionally
 * attaches it, looks up the tabs and the pager by id, and throws if either is absent. getRoot and
 * getContentLayout both return contentLayout for every variant.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.xagz.camera.baibian.R;

public final class SwitchableLayoutBinding implements ViewBinding {

    public final int _variantID;

    public final ConstraintLayout contentLayout;

    public final View firstView;

    public final View secondView;

    /** The tag tabs of fragment_background (null in the other variants). */
    public final TabLayout tabLayout;

    /** The pager of fragment_background (null in the other variants). */
    public final ViewPager viewPager;

    public View getRoot() {
       switch (_variantID) {
          case 0:
            return getContentLayout();
          default:
             return getContentLayout();
       }
    }

    /**
     * In this general form tabLayout and viewPager are left null, so only firstView and secondView
     * carry the children.
     */
    public SwitchableLayoutBinding(ConstraintLayout contentLayout, View firstView, View secondView,
        int variant) {
        this._variantID = variant;
        this.contentLayout = contentLayout;
        this.firstView = firstView;
        this.secondView = secondView;
        this.tabLayout = null;
        this.viewPager = null;
    }

    /** fragment_background: the tabs and the pager are its two views. */
    public SwitchableLayoutBinding(ConstraintLayout contentLayout, TabLayout tabLayout, ViewPager viewPager) {
        this._variantID = 0;
        this.contentLayout = contentLayout;
        this.firstView = tabLayout;
        this.secondView = viewPager;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static SwitchableLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false and added by hand below, so the inflater still uses
        // parent for layout params. When attachToParent is true, parent must be non-null, or
        // addView throws.
        View rootView = inflater.inflate(R.layout.fragment_background, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // The lookups run after any attach, so if one of them throws, the inflated view remains in
        // parent.
        int id = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout != null) {
            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                return new SwitchableLayoutBinding((ConstraintLayout) rootView, tabLayout, viewPager);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final ConstraintLayout getContentLayout() {
      switch (_variantID) {
         case 0:
            return contentLayout;
         default:
            return contentLayout;
      }
    }
}
