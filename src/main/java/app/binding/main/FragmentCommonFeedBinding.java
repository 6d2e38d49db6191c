/*
 * Holds the four state views of a feed screen (list, empty, error with retry, and loading) under
 * one FrameLayout. There is no inflate or bind, so the caller constructs it from views it has
 * already found.
 */
package app.binding.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.dravitro.common.widget.QMUILoadingView;

/**
 * Binding of fragment_common_feed: list, empty, error (with retry) and loading views.
 */
public final class FragmentCommonFeedBinding implements ViewBinding {

    public final FrameLayout rootLayout;

    public final LinearLayout emptyView;

    public final LinearLayout errorView;

    public final QMUILoadingView loadingView;

    public final RecyclerView recyclerView;

    public final RadiusTextView tvRetry;

    /**
     * emptyView and errorView are both LinearLayout, so the compiler does not catch them being
     * passed in swapped order.
     */
    public FragmentCommonFeedBinding(FrameLayout rootLayout, LinearLayout emptyView, LinearLayout errorView,
            QMUILoadingView loadingView, RecyclerView recyclerView, RadiusTextView tvRetry) {
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.tvRetry = tvRetry;
    }

    /**
     * getRoot returns FrameLayout, which narrows ViewBinding's View, so callers get the typed root
     * without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
