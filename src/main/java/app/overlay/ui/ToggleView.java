/*
 * Draws a switch as a track built from two end circles and a rectangle, with a shadowed thumb
 * circle placed by coef. Callers set coef from 0 to 1 to slide the thumb from the left end to the
 * right end. Once checked, both paints turn green on the next draw and stay green until reset().
 * While the view is checked and not frozen, a glow at the center grows and fades as coef rises.
 */
package app.overlay.ui;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ToggleView extends View {

    public final static String TAG = "ToggleView";

    public Paint thumbPaint;
    public Paint trackPaint;
    public Paint glowPaint;

    /**
     * This fraction runs from 0 at the left end of the track to 1 at the right end, and it also
     * drives the glow.
     */
    public float coef;
    /**
     * Set only by setChecked() and cleared by reset(); onDraw recolors the paints while it is
     * true.
     */
    public boolean checked;
    /**
     * Freezing stops the glow but keeps the checked colors.
     */
    public boolean frozen;
    public float density;

    /**
     * Only its RGB part reaches glowPaint, and its alpha byte is scaled by 1 − coef on each draw.
     */
    public int glowColor;


    public ToggleView(Context context) {
        this(context, null);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(0xFFB0B0B0);
        thumbPaint.setShadowLayer(5, 3, 3, 0x80000000);
        // Shape shadow layers render only in software before API 28, so the whole view uses a
        // software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, thumbPaint);

        trackPaint = new Paint();
        trackPaint.setColor(0xFF868686);

        glowPaint = new Paint();
        glowPaint.setColor(0x7787D065);

        glowColor = 0xFFB0B0B0;

        density = getResources().getDisplayMetrics().density;
    }

    /**
     * This restores the gray colors that onDraw's checked branch overwrote.
     */
    public void reset() {
        checked = false;
        frozen = false;

        coef = 0;

        thumbPaint.setColor(0xFFB0B0B0);
        trackPaint.setColor(0xFF868686);

        invalidate();
    }

    /**
     * This sets coef to 0 without invalidating, so the first setCoef() call produces the redraw.
     */
    public void setChecked() {
        checked = true;
        coef = 0;
    }

    public void freeze() {
        frozen = true;
    }

    public float getCoef() {
        return coef;
    }

    @Override
    public void onDraw(Canvas canvas) {
        final float width = getWidth();
        final float height = getHeight();

        if (checked) {
            trackPaint.setColor(0xFF5BA547);
            thumbPaint.setColor(0xFF87D065);
        }

        float thumbHeight = 10 * density;
        float trackWidth = 20 * density;
        float trackHeight = 10 * density;
        float radius = density * 5;
        // For example, at density 2 and width 100 the track is 40 px wide, so startX is 30; the
        // thumb sits at x=30 when coef is 0, at 50 when it is 0.5, and at 70 when it is 1.
        float startX = (width - trackWidth) / 2;
        float startY = (height - trackHeight) / 2;

        float centerY = height / 2;

        canvas.drawCircle(startX, centerY, radius, trackPaint);
        canvas.drawCircle(width - startX, centerY, radius, trackPaint);
        canvas.drawRect(startX, startY, width - startX, height - startY, trackPaint);


        float left = coef * (width - startX * 2) + startX;

        // The thumb radius is 10 dp divided by 1.2, about 16.7 px at density 2, which is larger
        // than the track's 5 dp end caps.
        canvas.drawCircle(left, centerY, thumbHeight/1.2f,
                thumbPaint);


        if (checked && !frozen) {
            int baseAlpha = glowColor >>> 24;
            // At coef 0.25 the alpha is round(0.75 × 255) = 191 and the radius is 0.25 × 20 × 2 =
            // 10 px at density 2; at coef 1 the glow is fully transparent.
            int alpha = Math.round((1.0f - coef) * baseAlpha);
            // Kind of mashup the actual color, but used only for alpha:
            glowPaint.setColor((alpha << 24) | (glowColor & 0xFFFFFF));

            canvas.drawCircle(width / 2, centerY, coef * thumbHeight * 2, glowPaint);
        }
    }

    /**
     * Redraws on the next animation frame, so calling this repeatedly from an animator moves the
     * thumb smoothly.
     */
    public void setCoef(float coef) {
        this.coef = coef;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
