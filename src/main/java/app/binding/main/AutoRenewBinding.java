/*
 * Binds the text style page: a colour RecyclerView, a RangeSeekBar with its progress text and
 * reset icon, a Group, and bold and italic toggles. There is no bind method, so inflate does the
 * inflating and the lookups in one step. The bold view and the italic view are each stored under
 * two field names, so either name reaches the same view.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.RangeSeekBar;
import com.xagz.camera.baibian.R;

/** Binding of auto_renew, the text style page (colour list, opacity, bold/italic). */
public final class AutoRenewBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final RecyclerView colorRecyclerView;

    public final RangeSeekBar seekBar;

    public final TextView progress;

    public final ImageView ivReset;

    public final Group group;

    public final TextView textBold;

    public final TextView textItalic;

    /** textBold and textItalic under the names the click handlers use. */
    public final TextView boldButton;

    public final TextView italicToggle;

    /**
     * Takes eight views. boldButton and italicToggle have no parameters of their own; they are
     * copied from textBold and textItalic, so anything set through either name lands on the same
     * TextView.
     */
    public AutoRenewBinding(ConstraintLayout rootView, RecyclerView colorRecyclerView, RangeSeekBar seekBar,
            TextView progress, ImageView ivReset, Group group, TextView textBold, TextView textItalic) {
        this.rootView = rootView;
        this.colorRecyclerView = colorRecyclerView;
        this.seekBar = seekBar;
        this.progress = progress;
        this.ivReset = ivReset;
        this.group = group;
        this.textBold = textBold;
        this.textItalic = textItalic;
        this.boldButton = textBold;
        this.italicToggle = textItalic;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AutoRenewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.auto_renew, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) parent.addView(root);
        // The root cast needs a ConstraintLayout. Lookups by id are not checked, so a missing
        // child leaves its field null, and for text_bold or text_italic its alias is null too.
        return new AutoRenewBinding((ConstraintLayout) root,
                ViewBindings.findChildViewById(root, R.id.color_recycler_view),
                ViewBindings.findChildViewById(root, R.id.seek_bar),
                ViewBindings.findChildViewById(root, R.id.progress),
                ViewBindings.findChildViewById(root, R.id.iv_reset),
                ViewBindings.findChildViewById(root, R.id.group),
                ViewBindings.findChildViewById(root, R.id.text_bold),
                ViewBindings.findChildViewById(root, R.id.text_italic));
    }
}
