package app.config.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item click callbacks of MultiItemTypeAdapter, by adapter position.
 */
public final class ItemClick {
    private ItemClick() {
    }

    public interface Listener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
