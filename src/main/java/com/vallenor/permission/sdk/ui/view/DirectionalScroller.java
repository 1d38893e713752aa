package com.vallenor.permission.sdk.ui.view;

import android.graphics.PointF;

import androidx.recyclerview.widget.RecyclerView;

public class DirectionalScroller extends GridLayoutManager.g_2 {

    private final GridLayoutManager gridLayoutManager;

    public DirectionalScroller(GridLayoutManager gridLayoutManager) {
        // g_2 is an inner class of GridLayoutManager, so its constructor must be called on a
        // GridLayoutManager instance.
        gridLayoutManager.super();
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // With no children there is no position to compare against, so no scroll vector is given.
        if (getChildCount() == 0) {
            return null;
        }
        final int firstChildPos = gridLayoutManager.getPosition(gridLayoutManager.getChildAt(0));
        // When d reports true, a target after the first child gives -1; otherwise a target before
        // it gives -1. All other cases give 1.
        final int direction = (GridLayoutManager.d(gridLayoutManager) ? targetPosition > firstChildPos
                : targetPosition < firstChildPos) ? -1 : 1;
        // Only the sign matters. The vector has length 1 on x when r equals HORIZONTAL, and on y
        // otherwise.
        if (GridLayoutManager.r(gridLayoutManager) == RecyclerView.HORIZONTAL) {
            return new PointF(direction, 0);
        }
        return new PointF(0, direction);
    }

}
