/*
 * Draws outlines of rectangles on top of this floating view's children. It supplies no content
 * view of its own. After the base class draws, each Rect in rectList is stroked with a 1px red
 * anti-aliased paint. Callers can add rects, replace them, or swap in a whole list, and none of
 * these request a redraw, so changes appear on the next draw pass.
 */
package app.ui.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.util.LogUtil;

public final class RectFloatingView extends FloatingView {

    public HashMap _$_findViewCache;
    @NotNull
    public List<Rect> rectList;
    public Paint rectPaint;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Caches findViewById results per id; a null result is stored but reads back as a miss, so the
     * next call searches again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void addRect(@NotNull Rect rect) {
        this.rectList.add(rect);
    }

    /**
     * Copies the given rects into the existing list, so later changes to the argument do not reach
     * this view.
     */
    public final void replaceRects(@NotNull List<Rect> rects) {
        this.rectList.clear();
        this.rectList.addAll(rects);
    }

    @Override
    public void dispatchDraw(@Nullable Canvas canvas) {
        // Logs the canvas size on every draw pass; a null canvas logs null for both sizes and
        // skips the rects.
        StringBuilder message = new StringBuilder("dispatchDraw ");
        message.append(canvas != null ? Integer.valueOf(canvas.getWidth()) : null);
        message.append(' ');
        message.append(canvas != null ? Integer.valueOf(canvas.getHeight()) : null);
        LogUtil.logVerbose("RectFloatingView", message.toString());
        super.dispatchDraw(canvas);
        for (Rect rect : this.rectList) {
            if (canvas != null) {
                canvas.drawRect(rect, this.rectPaint);
            }
        }
    }

    @NotNull
    public final List<Rect> getRectList() {
        return this.rectList;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater) {
        return null;
    }

    /**
     * Keeps the caller's list object itself, so later edits to it and addRect calls change the
     * same list.
     */
    public final void setRectList(@NotNull List<Rect> rectList) {
        this.rectList = rectList;
    }

    public RectFloatingView(@NotNull Context context) {
        super(context);
        this.rectList = new ArrayList();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        this.rectPaint = paint;
    }
}
