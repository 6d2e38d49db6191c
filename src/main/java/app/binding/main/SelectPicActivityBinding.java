/*
 * Binds a picture-selection screen: a toolbar, a CompareView, a description text, a
 * sub-description block and a select button under a ConstraintLayout root. inflate builds the
 * layout and calls bind. bind checks the five children in order and throws, naming the id, as soon
 * as one is missing, so a returned binding never holds a null view.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.aries.ui.view.radius.RadiusTextView;
import com.dravitro.common.widget.CompareView;
import com.dravitro.common.widget.HeadBar;
import com.xagz.camera.baibian.R;

public final class SelectPicActivityBinding implements ViewBinding {

    /**
     * Named rootLayout; getRoot returns it typed as View.
     */
    public final ConstraintLayout rootLayout;

    public final HeadBar toolbar;

    public final CompareView compareView;

    public final TextView descText;

    public final ConstraintLayout subDescLayout;

    public final RadiusTextView selectButton;

    public SelectPicActivityBinding(ConstraintLayout rootLayout, HeadBar toolbar, CompareView compareView, TextView descText, ConstraintLayout subDescLayout, RadiusTextView selectButton) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.compareView = compareView;
        this.descText = descText;
        this.subDescLayout = subDescLayout;
        this.selectButton = selectButton;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static SelectPicActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectPicActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent goes to inflate as false and is applied by hand, so the value given to
        // bind is always the layout root, not the parent.
        View root = inflater.inflate(R.layout.select_pic_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelectPicActivityBinding bind(View rootView) {
        // id is reassigned before each lookup and read again only in that lookup's error message.
        int id;
        id = R.id.toolbar;
        HeadBar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            // Each check throws directly instead of breaking out of a labelled block. The message
            // is still built from the id's full resource name, ending for example in id/toolbar.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.compare_view;
        CompareView compareView = ViewBindings.findChildViewById(rootView, id);
        if (compareView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.desc_text;
        TextView descText = ViewBindings.findChildViewById(rootView, id);
        if (descText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sub_desc_layout;
        ConstraintLayout subDescLayout = ViewBindings.findChildViewById(rootView, id);
        if (subDescLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.select_button;
        RadiusTextView selectButton = ViewBindings.findChildViewById(rootView, id);
        if (selectButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Reached only after all five lookups succeed. The root cast throws ClassCastException for
        // any root that is not a ConstraintLayout.
        return new SelectPicActivityBinding((ConstraintLayout) rootView, toolbar, compareView, descText, subDescLayout, selectButton);
    }
}
