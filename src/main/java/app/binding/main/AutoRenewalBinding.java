/*
 * Holds the views of the auto-renewal screen: a content column, loading and network-error
 * sub-bindings, three AutoRenewalItemView rows and a cancel button. There is no inflate or bind;
 * whoever constructs it supplies every part, and the fields stay fixed after that.
 */
package app.binding.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.aries.ui.view.radius.RadiusTextView;
import com.valnonix.ai.camera.ui.mine.view.AutoRenewalItemView;

/** Views of fragment_auto_renewal, bound by hand in AutoRenewalFragment.onCreateView. */
public final class AutoRenewalBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final LinearLayout containerContent;

    public final LinearOnlyBinding containerLoading;

    public final RetryLayoutBinding containerNetworkError;

    public final AutoRenewalItemView containerPayChannel;

    public final AutoRenewalItemView containerRenewalAmount;

    public final AutoRenewalItemView containerRenewalDate;

    public final RadiusTextView tvCancelAutoRenewal;

    /**
     * containerLoading and containerNetworkError take binding objects rather than views. The three
     * AutoRenewalItemView arguments share one type, so a swapped order compiles but points the
     * fields at the wrong views.
     */
    public AutoRenewalBinding(FrameLayout rootView, LinearLayout containerContent, LinearOnlyBinding containerLoading, RetryLayoutBinding containerNetworkError, AutoRenewalItemView containerPayChannel, AutoRenewalItemView containerRenewalAmount, AutoRenewalItemView containerRenewalDate, RadiusTextView tvCancelAutoRenewal) {
        this.rootView = rootView;
        this.containerContent = containerContent;
        this.containerLoading = containerLoading;
        this.containerNetworkError = containerNetworkError;
        this.containerPayChannel = containerPayChannel;
        this.containerRenewalAmount = containerRenewalAmount;
        this.containerRenewalDate = containerRenewalDate;
        this.tvCancelAutoRenewal = tvCancelAutoRenewal;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
