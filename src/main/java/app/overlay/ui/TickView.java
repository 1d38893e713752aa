/*
 * Draws a gray rounded-rectangle outline with a check mark inside it, and the mark's opacity comes
 * from setAlpha(). The outline is always fully opaque. The mark uses the blue base color with its
 * alpha scaled by the stored fraction. All sizes come from ScreenUtils.dp2px, so they are computed
 * in pixels when the view is created.
 */
package app.overlay.ui;

import androidx.annotation.FloatRange;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.permission.util.ScreenUtils;

public class TickView extends View {
    public Paint paint = new Paint();
    public RectF rect = new RectF();
    public Path path = new Path();

    /**
     * These are the corner radii of the outline.
     */
    public float cornerX = ScreenUtils.dp2px(5);
    public float cornerY = ScreenUtils.dp2px(5);

    /**
     * This starts at 0, so the check mark is invisible until setAlpha() is called.
     */
    public float alphaFraction;

    public float strokeWidth = ScreenUtils.dp2px(1);
    public float tickStrokeWidth = ScreenUtils.dp2px(2.5f);
    public float tickInset = ScreenUtils.dp2px(4.5f);

    /**
     * This is an opaque color whose top byte is 255, and onDraw scales that byte.
     */
    public int color = (0xFF000000 | 0x003488EB);

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The 1 dp corner effect softens the sharp joint where the two tick strokes meet.
        PathEffect pathEffect = new CornerPathEffect(ScreenUtils.dp2px(1));
        paint.setPathEffect(pathEffect);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        int alpha;
        // The alpha is reset to 255 on each draw because the same Paint keeps the tick's scaled
        // alpha from the previous draw.
        paint.setAlpha(255);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(strokeWidth);
        // draw rect
        rect.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        canvas.drawRoundRect(rect, cornerX, cornerY, paint);


        int baseAlpha = color >>> 24;
        // For example, a fraction of 0.5 gives round(0.5 × 255) = round(127.5) = 128.
        alpha = Math.round(alphaFraction * baseAlpha);
        // Kind of mashup the actual color, but used only for alpha:
        paint.setColor((alpha << 24) | (color & 0xFFFFFF));

        paint.setStrokeWidth(tickStrokeWidth);
        // draw tick
        path.moveTo(tickInset, height / 2);
        path.lineTo(tickInset + height / 4, height / 2 + height / 4);
        path.lineTo(width - tickInset, height / 4);
        canvas.drawPath(path, paint);
        // invoke reset to clean path
        path.reset();
    }

    /**
     * This overrides View.setAlpha, so the view's own opacity never changes; only the tick
     * fraction is stored and a redraw is scheduled.
     */
    @Override
    public void setAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        this.alphaFraction = alpha;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
