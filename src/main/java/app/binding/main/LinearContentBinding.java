package app.binding.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only rootLayout as a field, and getRoot returns that LinearLayout.
 */
public final class LinearContentBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public LinearContentBinding(
        LinearLayout rootLayout,
        AppCompatImageView imageView,
        TextView textView
    ) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
