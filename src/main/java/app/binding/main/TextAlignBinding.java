/*
 * Holds typed references to the views of the fragment_text_align layout. bind casts an already
 * inflated root to LinearLayout and looks up three text views below it by id, and getRoot hands
 * that root back through the ViewBinding interface.
 */
package app.binding.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/** Binding of fragment_text_align. */
public final class TextAlignBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView tvAlignLeft;

    public final TextView tvAlignCenter;

    public final TextView tvAlignRight;

    public TextAlignBinding(LinearLayout rootView, TextView tvAlignLeft, TextView tvAlignCenter, TextView tvAlignRight) {
        this.rootView = rootView;
        this.tvAlignLeft = tvAlignLeft;
        this.tvAlignCenter = tvAlignCenter;
        this.tvAlignRight = tvAlignRight;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The three lookups go straight into the constructor unchecked, so any id not found below
     * rootView leaves its field null. A root that is not a LinearLayout throws ClassCastException.
     */
    public static TextAlignBinding bind(View rootView) {
        return new TextAlignBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.tv_align_left),
                ViewBindings.findChildViewById(rootView, R.id.tv_align_center),
                ViewBindings.findChildViewById(rootView, R.id.tv_align_right));
    }
}
