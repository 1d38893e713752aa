/*
 * Draws a radar chart: concentric polygons with spokes, a label at each vertex, and a filled
 * polygon whose vertex distances show each entry's value against maxValue. The constructor reads
 * widths, colors, sizes and counts from attributes once and builds three Paint objects from them.
 * onSizeChanged fixes the radius and center, and setDataList supplies the entries. onDraw moves
 * the origin to the center, derives the angle between vertices and draws the grid, then the
 * labels, then the values. Vertex i sits at angle angleStep*i + angleStep/2 with x = r·sin and y =
 * r·cos, so the first vertex lies just right of straight down and the rest run counter-clockwise
 * on screen.
 */
package app.ui.skin;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import app.lantevik.R;

public class RadarView extends View {
    public static final int DEFAULT_CIRCLE_RADIUS;
    public static final int DEFAULT_LINE_WIDTH;
    public static final int DEFAULT_POLYGON_COUNT;
    public static final float DEFAULT_SIZE_PERCENT;
    public static final int DEFAULT_TEXT_COLOR;
    public static final int DEFAULT_TEXT_SIZE;
    public static final int DEFAULT_VALUE_COLOR;
    public static final int DEFAULT_VALUE_LINE_COLOR;
    public static final int DEFAULT_VALUE_LINE_WIDTH;
    public static final int DEFAULT_RADAR_LINE_COLOR;
    public static final String TAG;
    /**
     * Radians between neighbouring vertices, recomputed in every onDraw; for example 5 entries
     * give 2π/5 ≈ 1.257.
     */
    public float angleStep;
    public List<Entry> dataList;
    /**
     * The value that reaches the outer ring; larger values are drawn on the outer ring.
     */
    public float maxValue = 100.0F;
    public int polygonCount;
    public int radarLineColor;
    public int radarLineWidth;
    public float radarSizePercent;
    public int textColor;
    public int textSize;
    public int valueColor;
    public int valueLineColor;
    public int valueLineWidth;
    /**
     * Outer ring radius in px, set in onSizeChanged.
     */
    public float radius;
    public Paint radarPaint;
    public Paint valuePaint;
    public Paint textPaint;
    /**
     * Last size from onSizeChanged, used to put the origin at the view's center.
     */
    public int width;
    public int height;
    public int valueCircleRadius;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to its matching DEFAULT_ constant. The TypedArray is recycled
        // before initPaints, which only needs the values already copied into fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadarView, defStyleAttr, 0);
        this.radarLineWidth = typedArray.getDimensionPixelSize(R.styleable.RadarView_radarLineWidth, DEFAULT_LINE_WIDTH);
        this.valueLineWidth = typedArray.getDimensionPixelSize(R.styleable.RadarView_valueLineWidth, DEFAULT_VALUE_LINE_WIDTH);
        this.valueCircleRadius = typedArray.getDimensionPixelSize(R.styleable.RadarView_valueCircleRadius, DEFAULT_CIRCLE_RADIUS);
        this.textSize = typedArray.getDimensionPixelSize(R.styleable.RadarView_textSize, DEFAULT_TEXT_SIZE);
        this.polygonCount = typedArray.getInt(R.styleable.RadarView_polygonCount, DEFAULT_POLYGON_COUNT);
        this.radarSizePercent = typedArray.getFloat(R.styleable.RadarView_radarSizePercent, DEFAULT_SIZE_PERCENT);
        this.radarLineColor = typedArray.getColor(R.styleable.RadarView_radarLineColor, DEFAULT_RADAR_LINE_COLOR);
        this.valueLineColor = typedArray.getColor(R.styleable.RadarView_valueLineColor, DEFAULT_VALUE_LINE_COLOR);
        this.valueColor = typedArray.getColor(R.styleable.RadarView_valueColor, DEFAULT_VALUE_COLOR);
        this.textColor = typedArray.getColor(R.styleable.RadarView_textColor, DEFAULT_TEXT_COLOR);
        typedArray.recycle();
        this.initPaints();
    }

    /**
     * A positive resId wins and is resolved from resources; zero or a negative id falls back to
     * the plain label string.
     */
    private String getLabel(Entry entry) {
        return entry.getResId() <= 0 ? entry.getLabel() : this.getContext().getResources().getString(entry.getResId());
    }

    /**
     * The grid and text colors are fixed into the paints here, so changing radarLineColor or
     * textColor later does not recolor them; valuePaint gets its colors on each draw instead.
     */
    private void initPaints() {
        this.radarPaint = new Paint();
        this.radarPaint.setAntiAlias(true);
        this.radarPaint.setColor(this.radarLineColor);
        this.radarPaint.setStyle(Paint.Style.STROKE);
        this.valuePaint = new Paint();
        this.valuePaint.setAntiAlias(true);
        this.valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(this.textColor);
    }

    /**
     * Draws a dot at each value point, then the closed outline in valueLineColor, then the same
     * path filled in valueColor. Width, color and style are set on every call, and the style ends
     * as FILL_AND_STROKE, which the dots use on the next draw.
     */
    private void drawValuePolygon(Canvas canvas) {
        this.valuePaint.setStrokeWidth(this.valueLineWidth);
        Path path = new Path();
        this.valuePaint.setColor(this.valueLineColor);
        path.reset();
        int vertexCount = this.getVertexCount();
        float x;
        float y;
        for (int i = 0; i < vertexCount; ++i) {
            // Fraction of the radius for this entry: value 50 with maxValue 100 gives 0.5, and 150
            // is clamped to 1. Values below zero are not clamped and land on the opposite side of
            // the center.
            double percent = this.dataList.get(i).getValue() / this.maxValue;
            if (percent > 1) {
                percent = 1;
            }

            x = (float) (this.radius * Math.sin(this.angleStep * i + this.angleStep / 2.0F) * percent);
            y = (float) (this.radius * Math.cos(this.angleStep * i + this.angleStep / 2.0F) * percent);

            // 绘制value点
            if (i == 0) {
                // The first point starts the path and later ones extend it; close() below joins
                // the last point back to the first.
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }

            canvas.drawCircle(x, y, this.valueCircleRadius, this.valuePaint);
        }

        // 绘制value线
        path.close();
        this.valuePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, this.valuePaint);
        // 绘制value填充区域
        this.valuePaint.setColor(this.valueColor);
        this.valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, this.valuePaint);
    }

    /**
     * Splits the radius into polygonCount evenly spaced rings: radius 105 with 4 rings gives
     * 26.25, 52.5, 78.75 and 105 px.
     */
    private void drawRadarGrid(Canvas canvas) {
        this.radarPaint.setStrokeWidth(this.radarLineWidth);
        Path path = new Path();
        Path spokePath = new Path();
        int vertexCount = this.getVertexCount();
        float interval = this.radius / this.polygonCount;

        for (int i = 1; i < this.polygonCount + 1; ++i) {
            float curRadius = interval * i;
            path.reset();

            for (int j = 0; j < vertexCount; ++j) {
                float x = (float) (curRadius * Math.sin(this.angleStep * j + this.angleStep / 2.0F));
                float y = (float) (curRadius * Math.cos(this.angleStep * j + this.angleStep / 2.0F));
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }

                // Only while tracing the outermost ring, so each spoke from the center to an outer
                // vertex is drawn once.
                if (i == this.polygonCount) {
                    spokePath.reset();
                    spokePath.moveTo(0.0F, 0.0F);
                    spokePath.lineTo(x, y);
                    canvas.drawPath(spokePath, this.radarPaint);
                }
            }

            path.close();
            canvas.drawPath(path, this.radarPaint);
        }
    }

    /**
     * A polygon needs at least three vertices; setDataList enforces the same minimum.
     */
    private boolean hasEnoughData() {
        return this.dataList != null && this.dataList.size() >= 3;
    }

    /**
     * Places each label beside its outer vertex, shifted by quadrant so the text sits outside the
     * chart. space is a fifth of the text height. Where the vertex is in the lower half,
     * textHeight is added to y, because drawText positions text by its baseline.
     */
    private void drawLabels(Canvas canvas) {
        this.textPaint.setTextSize(this.textSize);
        Paint.FontMetrics fm = this.textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        int vertexCount = this.getVertexCount();

        for (int i = 0; i < vertexCount; ++i) {
            float x = (float) (this.radius * Math.sin(this.angleStep * i + this.angleStep / 2.0F));
            float y = (float) (this.radius * Math.cos(this.angleStep * i + this.angleStep / 2.0F));
            String label = this.getLabel(this.dataList.get(i));
            float finalAngle = this.angleStep * i + this.angleStep / 2.0F;
            float labelWidth = this.textPaint.measureText(label);
            float space = textHeight / 5.0F;
            // Upper-right vertex: nudge the text right and up.
            if (finalAngle >= Math.PI / 2 && finalAngle < Math.PI) {
                x += space;
                y -= space;
            } else if (finalAngle >= Math.PI && finalAngle < Math.PI * 3.0 / 2) {
                // 画在左侧
                if (finalAngle >= Math.PI && finalAngle < Math.PI * 11.0 / 10) {
                    // 特殊处理在y轴上的文字，需使其绘画在y轴中间
                    x -= labelWidth / 2;
                    // Near-top vertex (angle from π to 1.1π): the text is centered horizontally
                    // over it, and doubling the gap lifts it twice as far with the y change below.
                    // With 5 entries the third vertex sits at about π and takes this branch.
                    space *= 2;
                } else {
                    // Other upper-left vertices: the text ends just left of the vertex.
                    x = x - labelWidth - space;
                }

                y -= space;
            } else if (finalAngle >= Math.PI * 3.0 / 2 && finalAngle < Math.PI * 2) {
                // Lower-left vertex: the text ends left of the vertex and hangs below it.
                x = x - labelWidth - space;
                y += textHeight;
            } else if (finalAngle >= 0 && finalAngle <= Math.PI / 2) {
                // Lower-right vertex, including straight down and straight right.
                x += space;
                y += textHeight;
            }

            canvas.drawText(label, x, y, this.textPaint);
        }

    }
    /**
     * Zero when no list is set, so every drawing loop runs no times.
     */
    private int getVertexCount() {
        return this.dataList == null ? 0 : this.dataList.size();
    }

    public List<Entry> getDataList() {
        return this.dataList;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Integer halves of the view size. angleStep is recomputed each draw from the current list
        // and is used only when there are at least three entries.
        canvas.translate(this.width / 2, this.height / 2);
        this.angleStep = (float) (Math.PI * 2 / this.getVertexCount());
        if (this.hasEnoughData()) {
            this.drawRadarGrid(canvas);
            this.drawLabels(canvas);
            this.drawValuePolygon(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The radius is radarSizePercent of half the smaller side: a 400x300 view with 0.7 gives
        // 150 * 0.7 = 105 px.
        this.radius = Math.min(h, w) / 2.0F * this.radarSizePercent;
        this.width = w;
        this.height = h;
        this.postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Rejects null or fewer than three entries with a RuntimeException and keeps the previous
     * list. The list is stored by reference, not copied.
     */
    public void setDataList(List<Entry> dataList) {
        if (dataList != null && dataList.size() >= 3) {
            this.dataList = dataList;
            this.invalidate();
        } else {
            throw new RuntimeException("The number of dataList can not be less than 3");
        }
    }

    /**
     * No redraw is requested here; the new value shows on the next invalidate.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Like setMaxValue, this takes effect on the next redraw.
     */
    public void setPolygonCount(int polygonCount) {
        this.polygonCount = polygonCount;
    }

    /**
     * Replaces the paint drawValuePolygon uses; that method still overwrites its width, color and
     * style on every draw.
     */
    public void setValuePaint(Paint valuePaint) {
        this.valuePaint = valuePaint;
        this.postInvalidate();
    }

    static {
        TAG = RadarView.class.getSimpleName();
        DEFAULT_LINE_WIDTH = 2;
        DEFAULT_VALUE_LINE_WIDTH = 3;
        DEFAULT_CIRCLE_RADIUS = 4;
        DEFAULT_TEXT_SIZE = 30;
        DEFAULT_POLYGON_COUNT = 4;
        DEFAULT_SIZE_PERCENT = 0.7F;
        DEFAULT_RADAR_LINE_COLOR = -7829368;
        DEFAULT_VALUE_LINE_COLOR = -8792835;
        DEFAULT_VALUE_COLOR = 1434047741;
        DEFAULT_TEXT_COLOR = -8355712;
    }

    /**
     * One chart axis: a label given either as text or as a string resource id, plus its value.
     */
    public static class Entry {
        public String label;
        public float value;
        @StringRes
        public int resId;

        public Entry(String label, float value) {
            this.resId = 0;
            this.label = label;
            this.value = value;
        }

        public Entry(int resId, float value) {
            this.resId = 0;
            this.resId = resId;
            this.value = value;
        }

        public String getLabel() {
            return this.label;
        }

        public int getResId() {
            return this.resId;
        }

        public float getValue() {
            return this.value;
        }
    }
}
