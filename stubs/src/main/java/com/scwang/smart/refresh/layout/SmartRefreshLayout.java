package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout (the served build needs the old support library, which no registry here
 * serves): load more only. When its scrolling child reaches its end, the listener is asked for more, once, until
 * finishLoadMore(); after finishLoadMoreWithNoMoreData() it asks no more.
 */
public class SmartRefreshLayout extends FrameLayout {
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(0).setOnScrollChangeListener((View v, int x, int y, int oldX, int oldY) -> {
                if (!v.canScrollVertically(1)) loadMore();
            });
        }
    }

    private void loadMore() {
        if (loading || noMoreData || loadMoreListener == null) return;
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }
}
