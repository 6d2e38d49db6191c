/*
 * Wraps an add-text panel that has already been inflated: a ConstraintLayout root holding close
 * and finish icons, a TabLayout and a ViewPager2. bind is the only factory, so the caller inflates
 * the layout and passes its root in, and getRoot returns that same root typed as View.
 */
package app.binding.main;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.xagz.camera.baibian.R;

/** Binding of fragment_media_edit_panel_add_text. */
public final class AddTextPanelBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView ivAddTextClose;

    public final ImageView ivAddTextFinish;

    public final TabLayout tlAddText;

    public final ViewPager2 vpAddText;

    public AddTextPanelBinding(ConstraintLayout rootView, ImageView ivAddTextClose, ImageView ivAddTextFinish,
            TabLayout tlAddText, ViewPager2 vpAddText) {
        this.rootView = rootView;
        this.ivAddTextClose = ivAddTextClose;
        this.ivAddTextFinish = ivAddTextFinish;
        this.tlAddText = tlAddText;
        this.vpAddText = vpAddText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AddTextPanelBinding bind(View rootView) {
        // The root must be a ConstraintLayout or the cast throws ClassCastException. The four
        // children are found by id with no null check, so a layout that lacks one leaves that
        // field null, and the failure shows up only where the field is used.
        return new AddTextPanelBinding((ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.iv_add_text_close),
                ViewBindings.findChildViewById(rootView, R.id.iv_add_text_finish),
                ViewBindings.findChildViewById(rootView, R.id.tl_add_text),
                ViewBindings.findChildViewById(rootView, R.id.vp_add_text));
    }
}
