/*
 * Looks up an icon and a text view by id under a LinearLayout root and wraps all three views. bind
 * is the only path that verifies the children; the constructor accepts whatever it is given.
 */
package app.binding.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xagz.camera.baibian.R;

/**
 * Binding of layout_home_tab_item: icon above text.
 */
public final class LinearContentBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public final AppCompatImageView icon;

    public final TextView text;

    /**
     * The parameters imageView and textView are stored in the fields icon and text.
     */
    public LinearContentBinding(
        LinearLayout rootLayout,
        AppCompatImageView imageView,
        TextView textView
    ) {
        this.rootLayout = rootLayout;
        this.icon = imageView;
        this.text = textView;
    }

    public static LinearContentBinding bind(View rootView) {
        // id always holds the id being looked up, so when the chain stops early the error reports
        // that exact id. For example, if icon is found but text is not, the message names text.
        int id = R.id.icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                return new LinearContentBinding((LinearLayout) rootView, icon, text);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
