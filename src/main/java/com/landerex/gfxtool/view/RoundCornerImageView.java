/*
 * Image view that fills itself with its image, center-cropped and clipped to rounded corners, with
 * an optional border. Every way of setting an image turns it into a Bitmap. updateShader wraps
 * that bitmap in a clamped BitmapShader, prepares both paints and the inset rectangle, then calls
 * updateMatrix to scale and centre the shader. onDraw only paints rounded rectangles with those
 * paints. Changes to size, border width or radius rebuild the shader, and updates asked for during
 * construction wait until the constructor ends.
 */
package com.landerex.gfxtool.view;

import androidx.appcompat.widget.AppCompatImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.Log;

import app.R;

public class RoundCornerImageView extends AppCompatImageView {

    public static final String TAG = "RoundCornerImageView";

    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    public static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public static final int DEFAULT_BORDER_COLOR = 0xff000000;

    public static final int DEFAULT_BORDER_WIDTH = 0;

    public static final int DEFAULT_CORNER_MODE = 1;

    public static final int DEFAULT_CORNER_RADIUS = 4;

    public final RectF borderRect = new RectF();

    public final RectF viewBounds = new RectF();

    public final Matrix shaderMatrix = new Matrix();

    public final Paint bitmapPaint = new Paint();

    public final Paint borderPaint = new Paint();

    public int borderColor = DEFAULT_BORDER_COLOR;

    public int borderWidth = DEFAULT_BORDER_WIDTH;

    public int roundConerRadius = DEFAULT_CORNER_RADIUS;

    public int bitmapHeight;

    public int bitmapWidth;

    public Bitmap bitmap;

    public BitmapShader shader;

    public RectF drawRect = new RectF();

    // 构造完成前的 Shader 更新会被推迟
    public boolean canUpdate;

    /**
     * Fields without initializers, such as this one, canUpdate and bitmap, keep values written
     * while the ImageView constructor runs, for example when it applies a source image. Fields
     * with initializers, such as the paints and rectangles, are assigned only after super returns,
     * which is why the update has to wait.
     */
    public boolean pendingUpdate;

    public RoundCornerImageView(Context context) {
        super(context);
        canUpdate = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        canUpdate = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView, defStyle, 0);
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_border_width, DEFAULT_BORDER_WIDTH);
        roundConerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_border_radius, DEFAULT_CORNER_RADIUS);
        borderColor = typedArray.getColor(R.styleable.RoundCornerImageView_border_color, DEFAULT_BORDER_COLOR);
        typedArray.recycle();

        canUpdate = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    /**
     * Uses a BitmapDrawable's own bitmap, or the second layer of a TransitionDrawable; otherwise
     * it draws the drawable into a new bitmap at its intrinsic size. A color, or a drawable with
     * no intrinsic size, becomes one pixel that the clamped shader spreads across the view.
     * Returns null for null input or when memory runs out.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = extractBitmap(drawable);
        if (bitmap != null) {
            return bitmap;
        }
        if (drawable instanceof TransitionDrawable) {
            try {
                // getDrawable(1) throws if there are fewer than two layers; the catch logs it, and
                // the code then draws the whole drawable.
                Drawable layer = ((TransitionDrawable) drawable).getDrawable(1);
                if (layer instanceof BitmapDrawable) {
                    return ((BitmapDrawable) layer).getBitmap();
                }
                bitmap = extractBitmap(layer);
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (Exception e) {
                Log.e(TAG, "Get TransitionDrawable error.", e);
            }
        }
        try {
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, DEFAULT_BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), DEFAULT_BITMAP_CONFIG
                );
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Returns early when there is no bitmap, so any earlier shader stays on bitmapPaint.
     */
    private void updateShader() {
        if (!canUpdate) {
            pendingUpdate = true;
            return;
        }
        if (bitmap == null) {
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        final int height = bitmap.getHeight();
        final int width = bitmap.getWidth();
        bitmapHeight = height;
        bitmapWidth = width;

        // Before layout the view size is 0; onSizeChanged calls this again once the real size is
        // known.
        viewBounds.set(0, 0, getWidth(), getHeight());
        // Insets the view by borderWidth on each side; for example, a 200x100 view with a 4 px
        // border gives a 192x92 area.
        borderRect.set(borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);

        updateMatrix();
        invalidate();
    }

    /**
     * Compares aspect ratios by cross-multiplying. For example, a 400x400 bitmap in a 200x100 area
     * fails the test, so scale = 200/400 = 0.5 and dy = (100 - 200) * 0.5 = -50, cropping top and
     * bottom. A 400x100 bitmap passes it, so scale = 1 and dx = -100.
     */
    private void updateMatrix() {
        // scale & translate
        float scale, dx = 0, dy = 0;
        shaderMatrix.set(null);

        if (bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight) {
            scale = borderRect.height() / bitmapHeight;
            dx = (borderRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = borderRect.width() / bitmapWidth;
            dy = (borderRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The offsets are cut to whole pixels, then moved by borderWidth so the image starts
        // inside the border.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }

    public Bitmap extractBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return bitmap;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getRoundConerRadius() {
        return roundConerRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (getDrawable() == null) {
                return;
            }
            drawRect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(drawRect, roundConerRadius, roundConerRadius, bitmapPaint);
            if (this.borderWidth != 0) {
                canvas.drawRoundRect(drawRect, roundConerRadius, roundConerRadius, borderPaint);
            }

        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    /**
     * Only the paint colour changes, so a redraw is enough and the shader is not rebuilt.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        this.borderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * The width changes the inset area and the matrix offset, so the shader is rebuilt.
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    public void setRoundConerRadius(int radius) {
        if (radius == roundConerRadius) {
            return;
        }
        roundConerRadius = radius;
        updateShader();
    }
}
