/*
 * Verifies that a shimmer root contains seven placeholder images, mb_placeholder and
 * mb_placeholder1 through mb_placeholder6, then keeps only the root and the last one. The nested
 * checks run in order and stop at the first image that is absent. id is updated before each
 * lookup, so the thrown message names the image that was not found.
 */
package app.binding.main;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravitro.common.drawable.ShimmerFrameLayout;
import com.xagz.camera.baibian.R;

public final class ShimmerPlaceholderBinding implements ViewBinding {

    public final ShimmerFrameLayout shimmerLayout;

    public final ImageView lastPlaceholder;

    public ShimmerPlaceholderBinding(ShimmerFrameLayout shimmerLayout, ImageView lastPlaceholder) {
        this.shimmerLayout = shimmerLayout;
        this.lastPlaceholder = lastPlaceholder;
    }

    /**
     * Overrides with the narrower ShimmerFrameLayout return type, so callers get the shimmer
     * layout's own methods without a cast.
     */
    @Override
    public ShimmerFrameLayout getRoot() {
        return shimmerLayout;
    }

    public static ShimmerPlaceholderBinding bind(View rootView) {
        
        int id = R.id.mb_placeholder;
        // Only the presence of the first six images is tested. Their references are dropped, so
        // callers must find them again if they need them.
        if ((ImageView) ViewBindings.findChildViewById(rootView, id) != null) {
        
            id = R.id.mb_placeholder1;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) != null) {
        
                id = R.id.mb_placeholder2;
                if ((ImageView) ViewBindings.findChildViewById(rootView, id) != null) {
        
                    id = R.id.mb_placeholder3;
                    if ((ImageView) ViewBindings.findChildViewById(rootView, id) != null) {
        
                        id = R.id.mb_placeholder4;
                        if ((ImageView) ViewBindings.findChildViewById(rootView, id) != null) {
        
                            id = R.id.mb_placeholder5;
                            if ((ImageView) ViewBindings.findChildViewById(rootView, id) != null) {
        
                                id = R.id.mb_placeholder6;
                                ImageView lastPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (lastPlaceholder != null) {
                                    return new ShimmerPlaceholderBinding(((ShimmerFrameLayout) rootView), lastPlaceholder);
                                }
                            }
        }}}}}
        // For example, with mb_placeholder through mb_placeholder2 present and mb_placeholder3
        // absent, id was last set to mb_placeholder3, so the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
