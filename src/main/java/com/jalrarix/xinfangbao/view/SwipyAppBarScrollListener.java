package com.jalrarix.xinfangbao.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * Joins a list under a collapsing header to its pull-up-for-more layout: when the list stops at
 * its end the pull is allowed (if the page loads more), and when it stops at its top the header
 * opens again.
 */
public class SwipyAppBarScrollListener extends RecyclerView.OnScrollListener {
    private final AppBarLayout appBarLayout;
    private final SwipyRefreshLayout swipyRefreshLayout;
    private final RecyclerView recyclerView;
    private final boolean loadMore;

    public SwipyAppBarScrollListener(AppBarLayout appBarLayout, SwipyRefreshLayout swipyRefreshLayout,
                                     RecyclerView recyclerView, boolean loadMore) {
        this.appBarLayout = appBarLayout;
        this.swipyRefreshLayout = swipyRefreshLayout;
        this.recyclerView = recyclerView;
        this.loadMore = loadMore;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
        swipyRefreshLayout.setEnabled(loadMore && !recyclerView.canScrollVertically(1));
        if (!recyclerView.canScrollVertically(-1) && appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
    }
}
