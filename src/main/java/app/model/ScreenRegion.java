/*
 * Mutable rectangle given by start and end coordinates plus an x and y offset, each readable and
 * writable directly or through getters and setters. fromLayoutParams converts a ViewParams into
 * one through CoordinateTransformUtil.
 */
package app.model;

/**
 * 一个屏区的起止坐标及偏移
 */
public class ScreenRegion  {

    public  int startX;
    public  int startY;
    public  int endX;
    public  int endY;
    public int offsetX;
    public int offsetY;


    public ScreenRegion() {
        // Starts with -2 for both start coordinates and -1 for both ends and both offsets, not
        // with zeros.
        this(-2, -2, -1, -1, -1, -1);
    }

    public ScreenRegion(int startX, int startY, int endX, int endY, int offsetX, int offsetY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public final int getEndY() {
        return this.endY;
    }

    public final void setEndY(int value) {
        this.endY = value;
    }

    public final int getStartY() {
        return this.startY;
    }

    public final void setStartY(int value) {
        this.startY = value;
    }

    public final int getOffsetY() {
        return this.offsetY;
    }

    public final void setOffsetY(int value) {
        this.offsetY = value;
    }

    public final int getOffsetX() {
        return this.offsetX;
    }

    public final void setOffsetX(int value) {
        this.offsetX = value;
    }

    public final int getEndX() {
        return this.endX;
    }

    public final void setEndX(int value) {
        this.endX = value;
    }

    public final int getStartX() {
        return this.startX;
    }

    public final void setStartX(int value) {
        this.startX = value;
    }


    /**
     * The screen rectangle a ViewParams stands for.
     */
    public static ScreenRegion fromLayoutParams(android.content.Context context, ViewParams params) {
        android.graphics.Rect rect = app.screen.CoordinateTransformUtil.getInstance(context).getRect(params);
        // Left and top become the start, right and bottom the end, and both offsets are 0; a rect
        // (10, 20, 110, 220) gives start (10, 20) and end (110, 220).
        return new ScreenRegion(rect.left, rect.top, rect.right, rect.bottom, 0, 0);
    }
}
