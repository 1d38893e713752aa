/*
 * Each callback receives the view holder, the clicked item and its position; onItemLongClick
 * returns a boolean to the adapter.
 */
package com.me.gfx.base.commonadapter;

import app.config.adapter.CommonViewHolder;

/**
 * Item click callbacks of MultiItemTypeAdapter, with the clicked item.
 */
public interface OnItemClickListener<T> {
    void onItemClick(CommonViewHolder holder, T data, int position);

    boolean onItemLongClick(CommonViewHolder holder, T data, int position);
}
