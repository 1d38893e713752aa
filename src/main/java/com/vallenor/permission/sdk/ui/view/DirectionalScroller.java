package com.vallenor.permission.sdk.ui.view;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class DirectionalScroller extends LinearSmoothScroller {

    private final GridLayoutManager gridLayoutManager;

    public DirectionalScroller(Context context, GridLayoutManager gridLayoutManager) {
        super(context);
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // With no children there is no position to compare against, so no scroll vector is given.
        if (getChildCount() == 0) {
            return null;
        }
        final int firstChildPos = gridLayoutManager.getPosition(gridLayoutManager.getChildAt(0));
        // When the layout is reversed, a target after the first child gives -1; otherwise a target before
        // it gives -1. All other cases give 1.
        final int direction = (gridLayoutManager.getReverseLayout() ? targetPosition > firstChildPos
                : targetPosition < firstChildPos) ? -1 : 1;
        // Only the sign matters. The vector has length 1 on x when the orientation is HORIZONTAL, and on y
        // otherwise.
        if (gridLayoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            return new PointF(direction, 0);
        }
        return new PointF(0, direction);
    }

}
