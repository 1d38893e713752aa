/*
 * Helpers that make a row span the whole width. setFullSpan handles staggered-grid holders.
 * attachSpanSizeLookup handles grids: a SpanSizeProvider decides each position's span while still
 * seeing the lookup that was in place before.
 */
package app.config.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 设置全宽等
 */
public class SpanUtils {
    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Layout params from other managers are left unchanged.
        if (layoutParams != null &&
                layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams)
                    .setFullSpan(true);
        }
    }

    public interface SpanSizeProvider {
        /**
         * @param manager    the GridLayoutManager of the RecyclerView
         * @param lookup     the span size lookup the GridLayoutManager had before
         * @param position   the position in the list
         * @return the span size for the position
         */
        int getSpanSize(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup lookup, int position);
    }

    public static void attachSpanSizeLookup(RecyclerView.Adapter adapter, RecyclerView recyclerView, final SpanSizeProvider provider) {
        // Called first so the inner adapter can install its own lookup; that lookup is then
        // captured as originalSpanLookup and passed to the provider.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Captured once, at attach time; a lookup set on the manager later replaces the
            // wrapper instead of being wrapped.
            final GridLayoutManager.SpanSizeLookup originalSpanLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return provider.getSpanSize(gridLayoutManager, originalSpanLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }
}
