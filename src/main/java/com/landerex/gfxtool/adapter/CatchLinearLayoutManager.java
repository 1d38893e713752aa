/*
 * Overrides only onLayoutChildren, wrapping the normal layout in a catch for
 * IndexOutOfBoundsException so the exception does not propagate out of the layout pass.
 */
package com.landerex.gfxtool.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that drops the index error RecyclerView throws when the data changes
 * during a layout pass.
 */
public class CatchLinearLayoutManager extends LinearLayoutManager {
    public CatchLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        }
    }
}
