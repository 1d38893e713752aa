package app.ui.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Subclasses supply one layout and the ids of its loading, fail and end views; convert() shows
 * exactly the views that fit loadMoreStatus.
 */
public abstract class LoadMoreView {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_COMPLETE = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public int loadMoreStatus = STATUS_LOADING;
    public boolean loadMoreEnabled = false;


    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        switch (loadMoreStatus) {
            case STATUS_LOADING:
                applyLoadingView(holder, true);
                applyFailView(holder, false);
                break;
            case STATUS_COMPLETE:
                applyLoadingView(holder, false);
                applyFailView(holder, false);
                break;
            case STATUS_FAIL:
                applyLoadingView(holder, false);
                applyFailView(holder, true);
                break;
            case STATUS_END:
                applyLoadingView(holder, false);
                applyFailView(holder, false);
                applyEndView(holder, true);
                // END returns early so the applyEndView(holder, false) after the switch cannot
                // hide the end view again.
                return;
            default:
                // An unknown status leaves every view as it was.
                return;
        }
        applyEndView(holder, false);
    }

    public final void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    @IdRes
    public abstract int getLoadingViewId();

    @IdRes
    public abstract int getLoadFailViewId();

    /**
     * if return 0 , there has not this UI
     *
     */
    @IdRes
    public abstract int getLoadEndViewId();

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    @LayoutRes
    public abstract int getLoadMoreViewId();

    @Deprecated
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public final boolean shouldShowLoadMore() {
       // With no end view (id 0) this is true whatever loadMoreEnabled holds.
       return getLoadEndViewId() == 0 || loadMoreEnabled;
    }

    private void applyLoadingView(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }

    private void applyFailView(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadFailViewId(), visible);
    }

    private void applyEndView(BaseViewHolder holder, boolean visible) {
        int endViewId = getLoadEndViewId();
        // Id 0 means the layout has no end view, so there is nothing to toggle.
        if (endViewId != 0) {
            holder.setVisible(endViewId, visible);
        }
    }
}
