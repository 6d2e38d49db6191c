/*
 * Binds radius_text: a LinearLayout root holding one RadiusTextView. Both inflate overloads lead
 * to bind, which finds tv_sub_desc or throws with its resource name. getRoot returns the
 * LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.aries.ui.view.radius.RadiusTextView;
import com.xagz.camera.baibian.R;

public final class RadiusTextBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public final RadiusTextView tvSubDesc;

    public RadiusTextBinding(LinearLayout rootLayout, RadiusTextView tvSubDesc) {
        this.rootLayout = rootLayout;
        this.tvSubDesc = tvSubDesc;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static RadiusTextBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, the layout is inflated standalone and the addView branch
        // is never taken.
        return inflate(inflater, null, false);
    }

    public static RadiusTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the return value is the LinearLayout itself. addView
        // below attaches it when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.radius_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RadiusTextBinding bind(View rootView) {
        int id;
        id = R.id.tv_sub_desc;
        RadiusTextView tvSubDesc = ViewBindings.findChildViewById(rootView, id);
        if (tvSubDesc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a LinearLayout for this unchecked cast; another root class throws
        // ClassCastException.
        return new RadiusTextBinding((LinearLayout) rootView, tvSubDesc);
    }
}
