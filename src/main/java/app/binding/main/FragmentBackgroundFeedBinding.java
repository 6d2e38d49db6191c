/*
 * Binds the background feed: a FrameLayout root containing a SmartRefreshLayout and a
 * RecyclerView. inflate inflates and attaches on request, then looks up both children. It builds
 * the binding only when both exist and otherwise throws NullPointerException naming the id that
 * was missing.
 */
package app.binding.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xagz.camera.baibian.R;

/**
 * Binding of fragment_background_feed: the load-more layout around the background grid.
 */
public final class FragmentBackgroundFeedBinding implements ViewBinding {

    public final FrameLayout rootLayout;

    public final SmartRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    public FragmentBackgroundFeedBinding(FrameLayout rootLayout, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static FragmentBackgroundFeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_background_feed, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id always holds the id last searched, so when a lookup returns null the exception below
        // names exactly that id.
        int id = R.id.refresh_layout;
        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout != null) {
            // The list is searched only after the refresh layout is found. If refresh_layout is
            // missing, id stays refresh_layout and that is what gets reported, even when
            // recycler_view is also absent.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                return new FragmentBackgroundFeedBinding((FrameLayout) rootView, refreshLayout, recyclerView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
