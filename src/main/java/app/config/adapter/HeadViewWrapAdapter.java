/*
 * Wraps another adapter and places fixed header views before its rows and footer views after them.
 * Positions fall into three ranges: headers, inner rows, then footers. Methods convert a flat
 * position to an inner position by subtracting the header count before delegating. Header and
 * footer views get view types from their own ranges, and onCreateViewHolder uses those types to
 * wrap the stored view instead of asking the inner adapter. Grid and staggered layouts give header
 * and footer rows the full width.
 */
package app.config.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 简单的封装,可以添加header和footer
 */

public class HeadViewWrapAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "HeadViewWrapAdapter";

    /** item 的view 是header */
    public static final int BASE_ITEM_TYPE_HEADER = 100000;
    /** item 的view 是 footer */
    public static final int BASE_ITEM_TYPE_FOOTER = 200000;

    /**
     * Views keyed by view type: the n-th header added gets 100000 + n and the n-th footer 200000 +
     * n. The inner adapter's view types must avoid these values, or onCreateViewHolder hands out a
     * header or footer view for them.
     */
    public androidx.collection.SparseArrayCompat<View> headerViews = new androidx.collection.SparseArrayCompat<>();
    public androidx.collection.SparseArrayCompat<View> footerViews = new androidx.collection.SparseArrayCompat<>();
    /**
     * These flags are read only when computing grid span sizes; headers and footers are counted
     * and shown either way.
     */
    public boolean headersEnabled = true;
    public boolean footersEnabled = true;

    public RecyclerView.Adapter wrappedAdapter;

    public HeadViewWrapAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
    }

    public HeadViewWrapAdapter(RecyclerView.Adapter adapter, boolean headersEnabled, boolean footersEnabled) {
        this.wrappedAdapter = adapter;
        this.headersEnabled = headersEnabled;
        this.footersEnabled = footersEnabled;
    }

    public void addFootView(View instance) {
        // The key is the base plus the current size, so keys stay consecutive in insertion order.
        // No change notification is sent here.
        footerViews.put(BASE_ITEM_TYPE_FOOTER + footerViews.size(), instance);
    }

    public void addHeaderView(View instance) {
        headerViews.put(BASE_ITEM_TYPE_HEADER + headerViews.size(), instance);
    }

    public boolean isFooterPosition(int position) {
        int header = getHeadersCount();
        // Example: with 2 headers and 3 inner rows, positions 5 and up are footers.
        return (position >= (getInnerItemCount() + header));
    }

    public boolean isHeaderPosition(int position) {
        return (position < getHeadersCount());
    }

    public int getFootersCount() {
        return footerViews.size();
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return wrappedAdapter;
    }

    public int getInnerItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        int count = getHeadersCount();
        return count + getFootersCount() + getInnerItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt(position) works because header keys are consecutive and in order, so a
            // header's index equals its position.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Example: with 2 headers, 3 inner rows and 1 footer, position 5 uses keyAt(5 - 2 - 3
            // = 0), giving 200000.
            return footerViews.keyAt(position - getHeadersCount() - getInnerItemCount());
        } else {
            // The inner adapter sees positions starting at 0, so position 2 becomes inner position
            // 0.
            return wrappedAdapter.getItemViewType(position - getHeadersCount());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // SpanUtils first lets the inner adapter attach and install its own lookup, then wraps it.
        SpanUtils.attachSpanSizeLookup(wrappedAdapter, recyclerView, new SpanUtils.SpanSizeProvider() {
            @Override
            public int getSpanSize(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup lookup, int position) {
                int viewType = getItemViewType(position);
                // A header's view type is found only in headerViews, because the header and footer
                // key ranges do not overlap.
                if (isHeadersEnabled(HeadViewWrapAdapter.this) && getHeaderViews(HeadViewWrapAdapter.this).get(viewType) != null) {
                    return manager.getSpanCount();
                } else if (isFootersEnabled(HeadViewWrapAdapter.this) && getFootViews(HeadViewWrapAdapter.this).get(viewType) != null) {
                    return manager.getSpanCount();
                } else if (lookup != null) {
                    // The earlier lookup gets the inner position, matching the positions it was
                    // written for.
                    return lookup.getSpanSize(position - getHeadersCount());
                }
                return 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer views arrive fully built, so there is nothing to bind.
        if (isHeaderPosition(position)) {
            return;
        }

        if (isFooterPosition(position)) {
            return;
        }

        int adjPosition = position - getHeadersCount();

        wrappedAdapter.onBindViewHolder(holder, adjPosition);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            // The holder wraps the very View passed to addHeaderView rather than inflating a new
            // one.
            return CommonViewHolder.create(parent.getContext(), headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return CommonViewHolder.create(parent.getContext(), footerViews.get(viewType));
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The inner adapter is told about every attached holder, headers and footers included.
        wrappedAdapter.onViewAttachedToWindow(holder);

        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // This only affects StaggeredGridLayoutManager params; grids are handled by the span
            // lookup.
            SpanUtils.setFullSpan(holder);
        }

    }

    /**
     * Static accessors read by the span callback; they return the adapter's own fields, not
     * copies.
     */
    public static boolean isHeadersEnabled(HeadViewWrapAdapter adapter) {
        return adapter.headersEnabled;
    }

    public static androidx.collection.SparseArrayCompat getHeaderViews(HeadViewWrapAdapter adapter) {
        return adapter.headerViews;
    }

    public static boolean isFootersEnabled(HeadViewWrapAdapter adapter) {
        return adapter.footersEnabled;
    }

    public static androidx.collection.SparseArrayCompat getFootViews(HeadViewWrapAdapter adapter) {
        return adapter.footerViews;
    }
}
