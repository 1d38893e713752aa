/*
 * ImageView that draws its image clipped to a rounded rectangle, with an optional stroked border.
 * Every image setter turns the drawable into a Bitmap and calls updateShader. That method builds a
 * clamped BitmapShader, sizes viewRect and innerRect from the view size and border width, and lets
 * updateMatrix centre-crop the bitmap inside innerRect. onDraw then fills the whole view with that
 * shader through a rounded rect. Changes to size, border width and radius rebuild the shader,
 * while a border colour change only repaints.
 */
package com.me.gfx.base.widget;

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
import android.widget.ImageView;

import modules.gfx.base.core.R;
import app.base.util.GfxLog;

public class RoundCornerImageView extends ImageView {
    public static final String TAG = "RoundConerImageView";
    public static final int STYLE_OFF = 0;
    public static final int STYLE_ON = 1;
    /**
     * The view bounds inset by borderWidth on every side; the bitmap is scaled and placed to cover
     * this area.
     */
    public final RectF innerRect;
    public final RectF viewRect;
    public final Matrix shaderMatrix;
    public final Paint bitmapPaint;
    public final Paint borderPaint;
    public int borderColor;
    public int borderWidth;
    public int cornerRadius;
    public int bitmapHeight;
    public int bitmapWidth;
    public Bitmap bitmap;
    public BitmapShader shader;
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * An ARGB int equal to 0xFF000000, opaque black.
     */
    public static final int DEFAULT_BORDER_COLOR = -16777216;
    /**
     * Used directly as a pixel count when no border_radius attribute is given.
     */
    public static final int DEFAULT_CORNER_RADIUS = 4;
    /**
     * False while the super constructor runs. ImageView's constructor can already call
     * setImageDrawable for an src attribute before the paints and rects are assigned, so
     * updateShader defers through pendingUpdate until a constructor sets this true.
     */
    public boolean initialized;
    // Set when the shader was requested before construction finished
    public boolean pendingUpdate;
    public RectF roundRect;

    public RoundCornerImageView(Context context) {
        super(context);
        this.innerRect = new RectF();
        this.viewRect = new RectF();
        this.shaderMatrix = new Matrix();
        this.bitmapPaint = new Paint();
        this.borderPaint = new Paint();
        this.borderColor = DEFAULT_BORDER_COLOR;
        this.borderWidth = 0;
        this.cornerRadius = DEFAULT_CORNER_RADIUS;
        this.roundRect = new RectF();
        this.initialized = true;
        if (this.pendingUpdate) {
            updateShader();
            this.pendingUpdate = false;
        }
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.initialized = true;
        if (this.pendingUpdate) {
            updateShader();
            this.pendingUpdate = false;
        }
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.innerRect = new RectF();
        this.viewRect = new RectF();
        this.shaderMatrix = new Matrix();
        this.bitmapPaint = new Paint();
        this.borderPaint = new Paint();
        this.borderColor = DEFAULT_BORDER_COLOR;
        this.borderWidth = 0;
        this.cornerRadius = DEFAULT_CORNER_RADIUS;
        this.roundRect = new RectF();
        // Attribute defaults are border width 0, radius 4 px and border colour opaque black.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView, defStyle, 0);
        this.borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_border_width, 0);
        this.cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_border_radius, DEFAULT_CORNER_RADIUS);
        this.borderColor = typedArray.getColor(R.styleable.RoundCornerImageView_border_color, DEFAULT_BORDER_COLOR);
        typedArray.recycle();
        this.initialized = true;
        if (this.pendingUpdate) {
            updateShader();
            this.pendingUpdate = false;
        }
    }

    /**
     * Rebuilds the shader and paints from the current bitmap and view size; a null bitmap leaves
     * the previous shader and paints as they were.
     */
    private void updateShader() {
        if (!this.initialized) {
            this.pendingUpdate = true;
            return;
        }
        if (this.bitmap == null) {
            return;
        }
        this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setShader(this.shader);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        this.bitmapHeight = this.bitmap.getHeight();
        this.bitmapWidth = this.bitmap.getWidth();
        // getWidth and getHeight are 0 before layout, so these rects are only final once
        // onSizeChanged calls back in. For example, a 100x80 view with borderWidth 2 gives an
        // innerRect from 2,2 to 98,78.
        this.viewRect.set(0.0f, 0.0f, getWidth(), getHeight());
        this.innerRect.set(this.borderWidth, this.borderWidth, this.viewRect.width() - this.borderWidth, this.viewRect.height() - this.borderWidth);
        updateMatrix();
        invalidate();
    }

    /**
     * Tries in turn a BitmapDrawable's own bitmap, then the end layer of a TransitionDrawable, and
     * finally rasterises the drawable into a new bitmap. It returns null for a null drawable or
     * when allocation runs out of memory.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bmp = getBitmapFromDrawable(drawable);
        if (bmp != null) {
            return bmp;
        }
        if (drawable instanceof TransitionDrawable) {
            try {
                // Layer 1 is the image a TransitionDrawable fades to. An exception while reading
                // it is logged, and the drawable is rasterised below instead.
                Drawable secondDrawable = ((TransitionDrawable) drawable).getDrawable(1);
                if (secondDrawable instanceof BitmapDrawable) {
                    return ((BitmapDrawable) secondDrawable).getBitmap();
                }
                bmp = getBitmapFromDrawable(secondDrawable);
                if (bmp != null) {
                    return bmp;
                }
            } catch (Exception e) {
                GfxLog.INSTANCE.error(TAG, "Get TransitionDrawable error: " + e);
            }
        }
        try {
            // Colour drawables and drawables with no intrinsic size are drawn into a 1x1 bitmap,
            // which the clamped shader then stretches over the view.
            android.graphics.Bitmap bitmapOrig = drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 ? Bitmap.createBitmap(1, 1, BITMAP_CONFIG) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            Canvas canvas = new Canvas(bitmapOrig);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmapOrig;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    // Scales the bitmap to fill the inner rect and centres it (centre-crop)
    private void updateMatrix() {
        float dx;
        float dy;
        this.shaderMatrix.set(null);
        // Compares aspect ratios by cross-multiplying. A positive result means the bitmap is
        // relatively wider than innerRect, so it is fitted to the height and cropped at left and
        // right; otherwise, equal ratios included, it is fitted to the width. Example: a 200x100
        // bitmap in a 100x100 innerRect gives 20000 > 10000, scale 1 and dx -50.
        float scale = ((this.bitmapWidth * this.innerRect.height()) > (this.bitmapHeight * this.innerRect.width()) ? 1 : ((this.bitmapWidth * this.innerRect.height()) == (this.bitmapHeight * this.innerRect.width()) ? 0 : -1));
        if (scale > 0) {
            scale = this.innerRect.height() / this.bitmapHeight;
            dy = 0.0f;
            dx = (this.innerRect.width() - (this.bitmapWidth * scale)) * 0.5f;
        } else {
            scale = this.innerRect.width() / this.bitmapWidth;
            dy = (this.innerRect.height() - (this.bitmapHeight * scale)) * 0.5f;
            dx = 0.0f;
        }
        this.shaderMatrix.setScale(scale, scale);
        // The offsets are rounded to whole pixels by adding 0.5 and truncating, then shifted by
        // borderWidth so the image starts inside the border.
        this.shaderMatrix.postTranslate(((int) (dx + 0.5f)) + this.borderWidth, ((int) (dy + 0.5f)) + this.borderWidth);
        // shader is never null here, because updateMatrix is only called from updateShader after
        // the shader is built.
        this.shader.setLocalMatrix(this.shaderMatrix);
    }

    public Bitmap getBitmapFromDrawable(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null && (drawable instanceof BitmapDrawable)) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        return bitmap;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public int getRoundConerRadius() {
        return this.cornerRadius;
    }

    /**
     * super.onDraw is not called, so the image appears only through bitmapPaint's shader over the
     * full view rect, with the border stroked on top. Any throwable while drawing is logged
     * instead of propagating.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (getDrawable() == null) {
                return;
            }
            this.roundRect.set(0.0f, 0.0f, getWidth(), getHeight());
            canvas.drawRoundRect(this.roundRect, this.cornerRadius, this.cornerRadius, this.bitmapPaint);
            if (this.borderWidth != 0) {
                canvas.drawRoundRect(this.roundRect, this.cornerRadius, this.cornerRadius, this.borderPaint);
            }
        } catch (Throwable e) {
            GfxLog.INSTANCE.error(TAG, e.getMessage());
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A new size changes viewRect, innerRect and the crop matrix, so all of them are rebuilt.
        updateShader();
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        // A colour change needs no shader rebuild; updating the paint and redrawing is enough.
        this.borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        // The width affects innerRect, the stroke and the matrix offset, so everything is rebuilt.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Kept as given, without conversion; a null bitmap leaves the last shader in place.
        this.bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The bitmap is read back from getDrawable, because super has already resolved the
        // resource into a drawable.
        this.bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    public void setRoundConerRadius(int roundConerRadius) {
        if (roundConerRadius == this.cornerRadius) {
            return;
        }
        this.cornerRadius = roundConerRadius;
        // The radius is only read in onDraw; updateShader ends with invalidate, which redraws the
        // new corners.
        updateShader();
    }
}
