package app.ui.loadmore;

import app.ui.recycler.R;

/**
 * Its end view id is a real resource id, so shouldShowLoadMore() depends on loadMoreEnabled alone.
 */
public final class DefaultLoadMoreView extends LoadMoreView {

    @Override
    public int getLoadMoreViewId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
