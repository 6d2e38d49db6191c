/*
 * Binds a LinearLayout root and the RadiusTextView with id tv_retry, throwing if that child is
 * absent; getRoot returns the root.
 */
package app.binding.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aries.ui.view.radius.RadiusTextView;
import com.xagz.camera.baibian.R;

public final class RetryLayoutBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public final RadiusTextView retryText;

    public RetryLayoutBinding(LinearLayout rootLayout, RadiusTextView retryText) {
        this.rootLayout = rootLayout;
        this.retryText = retryText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static RetryLayoutBinding bind(View rootView) {
        
        int id = R.id.tv_retry;
          // findChildViewById searches only the root's children, not the root itself, so the root
          // cannot stand in for tv_retry.
          RadiusTextView retryText = (RadiusTextView) ViewBindings.findChildViewById(rootView, id);
          if (retryText == null) {
          // getResourceName turns the int id into its full resource name so the message is
          // readable; it throws if the id is unknown to the resources.
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        
        return new RetryLayoutBinding(((LinearLayout) rootView), retryText);
        }
}
