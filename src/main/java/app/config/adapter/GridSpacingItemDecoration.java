/*
 * Sizes the gaps around each item of a grid RecyclerView. Adapter positions are shifted down by
 * headerCount, so header items get negative positions and zero vertical offsets. footerCount only
 * shrinks the item count used to find the last row. The top and bottom offsets depend on whether
 * the item sits in the first row, the last row or another row. Left and right split one gap width
 * per column so that edge and inner gaps match, with paddingStart and paddingEnd added on the
 * outer columns.
 */
package app.config.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int firstRowTop;

    public  final int lastRowBottom;

    public final int otherRowTop;

    public final int spacing;

    /**
     * Subtracted from the parent width before gaps are computed, and added to the left offset of
     * column 0 only when non-zero.
     */
    public  int paddingStart ;

    public  int paddingEnd ;

    public  int headerCount ;

    public  int footerCount ;

    public GridSpacingItemDecoration(int firstRowTop, int lastRowBottom, int otherRowTop, int spacing, int paddingStart, int paddingEnd, int headerCount, int footerCount) {
        this.firstRowTop = firstRowTop;
        this.lastRowBottom = lastRowBottom;
        this.otherRowTop = otherRowTop;
        this.spacing = spacing;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
    }

    // Kotlin default-argument constructor: bits 0x10..0x80 of defaultMask replace the last four values with 0
    public GridSpacingItemDecoration(int firstRowTop, int lastRowBottom, int otherRowTop, int spacing, int paddingStart, int paddingEnd, int headerCount, int footerCount, int defaultMask, DefaultConstructorMarker marker) {
        this(firstRowTop, lastRowBottom, otherRowTop, spacing, (defaultMask & 0x10) != 0 ? 0 : paddingStart, (defaultMask & 0x20) != 0 ? 0 : paddingEnd, (defaultMask & 0x40) != 0 ? 0 : headerCount,
                (defaultMask & 0x80) != 0 ? 0 : footerCount);
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");

        //        检查LayoutManager 是 GridManager
        GridLayoutManager manager = null;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            manager = (GridLayoutManager) layoutManager;
        }

        // Any other layout manager counts as one span, so every item is column 0 and takes both
        // edge paddings.
        int spanCount = manager != null ? manager.getSpanCount() : 1;

        //获取当前position 以及列数

        int position = parent.getChildAdapterPosition(view) - this.headerCount;

        int column = position % spanCount;

        //判断是否是最等一行或者第一行

        boolean hasPartialRow;

        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A null layout manager throws NullPointerException here.
        if (lm == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(lm, "parent.layoutManager!!");

        int itemCount = lm.getItemCount() - this.headerCount - this.footerCount;
//        主要为了处理最后一行没有填满的情况

        if (itemCount % spanCount > 0) {
            hasPartialRow = true;
        } else {
            hasPartialRow = false;
        }
        // Rows are rounded up: 7 items over 3 spans gives 7 % 3 = 1, so lineCount is 2 + 1 = 3 and
        // the last row covers positions 6 to 8.
        int lineCount = itemCount / spanCount + (hasPartialRow ? 1 : 0);

        // This branch is checked first, so in a single-row grid the items take firstRowTop and
        // never get lastRowBottom.
        if (position >= 0 && spanCount - 1 >= position) {
            outRect.top = this.firstRowTop;

        } else if (position >= 0 && (lineCount - 1) * spanCount <= position && lineCount * spanCount > position) {
            outRect.top = this.otherRowTop;
            outRect.bottom = this.lastRowBottom;
        }  else if (position < 0) {
            outRect.top = 0;
            outRect.bottom = 0;
        }  else {
           outRect.top = this.otherRowTop;
       }

        int width = parent.getWidth() - this.paddingStart - this.paddingEnd;
        // spanCount + 1 gaps share the width left after each column's spacing: a width of 1080
        // with no padding, spacing 100 and 3 spans gives (1080 - 300) / 4 = 195.
        int gapWidth = (width - this.spacing * spanCount) / (spanCount + 1);

        if (position >= 0) {
            // Left shrinks and right grows with the column, so every gap, edges included, comes to
            // gapWidth. With 175 and 3 spans the columns get 175/58, 117/116 and 59/175.
            outRect.left =  gapWidth- (gapWidth * column / spanCount);
            outRect.right = ((column + 1) * gapWidth) / spanCount;
        }
        if (position >= 0 && column == 0 && this.paddingStart != 0) {
            outRect.left = this.paddingStart + outRect.left;
        }
        if (position >= 0 && column == spanCount - 1 && this.paddingEnd != 0) {
            outRect.right = this.paddingEnd + outRect.right;

        }

    }

}
