/*
 * Wraps a lone ShimmerFrameLayout root. getRoot returns it typed as ShimmerFrameLayout rather than
 * View, so callers reach its specific methods without casting.
 */
package app.binding.main;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dravitro.common.drawable.ShimmerFrameLayout;

public final class ShimmerRootBinding implements ViewBinding {

    public final ShimmerFrameLayout shimmerLayout;

    public ShimmerRootBinding(ShimmerFrameLayout shimmerLayout) {
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return shimmerLayout;
    }
}
