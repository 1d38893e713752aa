package app.accessibility.sdk.core.scan.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * An arc that turns and grows between the min and max sweep angles, taking the next colour on
 * each turn.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    public final int[] colors;
    public final float sweepSpeed;
    public final float rotationSpeed;
    public final int minSweepAngle;
    public final int maxSweepAngle;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    public AnimationListener listener;
    public float turns;

    CircularProgressDrawable(Builder b) {
        colors = b.colors;
        sweepSpeed = b.sweepSpeed;
        rotationSpeed = b.rotationSpeed;
        minSweepAngle = b.minSweepAngle;
        maxSweepAngle = b.maxSweepAngle;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(b.strokeWidth);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            turns = a.getCurrentPlayTime() / 2000f;
            invalidateSelf();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onAnimationEnd();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        arcBounds.set(getBounds());
        arcBounds.inset(inset, inset);
        double phase = turns * sweepSpeed * 2 * Math.PI;
        float sweep = minSweepAngle + (maxSweepAngle - minSweepAngle) * (float) (0.5 - 0.5 * Math.cos(phase));
        paint.setColor(colors[(int) turns % colors.length]);
        canvas.drawArc(arcBounds, 360 * turns * rotationSpeed * 2, sweep, false, paint);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void startAnimation() {
        start();
    }

    @Override
    public void start() {
        if (!animator.isStarted()) animator.start();
    }

    @Override
    public void stop() {
        animator.end();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        int[] colors = {0xff33b5e5};
        float sweepSpeed = 1f;
        float rotationSpeed = 1f;
        float strokeWidth;
        int minSweepAngle = 20;
        int maxSweepAngle = 300;

        public Builder(Context context) {
            this(context, false);
        }

        public Builder(Context context, boolean editMode) {
            strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        }

        public Builder color(int color) {
            colors = new int[]{color};
            return this;
        }

        public Builder colors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder sweepSpeed(float sweepSpeed) {
            this.sweepSpeed = sweepSpeed;
            return this;
        }

        public Builder rotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public Builder strokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder minSweepAngle(int minSweepAngle) {
            this.minSweepAngle = minSweepAngle;
            return this;
        }

        public Builder maxSweepAngle(int maxSweepAngle) {
            this.maxSweepAngle = maxSweepAngle;
            return this;
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(this);
        }
    }
}
