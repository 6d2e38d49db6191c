package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of header_bar, built by HeadBar. The root RelativeLayout is passed twice: as the root and
 * as the title bar.
 */
public final class HeadBarBinding implements ViewBinding {

    public final RelativeLayout rootLayout;

    public final ImageView ivBack;

    public final TextView tvTitle;

    public HeadBarBinding(RelativeLayout rootLayout, ImageView ivBack, RelativeLayout titleBar, ImageView ivRight, TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
