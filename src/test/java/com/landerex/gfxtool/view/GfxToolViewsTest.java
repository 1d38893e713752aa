package com.landerex.gfxtool.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import app.R;

@RunWith(RobolectricTestRunner.class)
public class GfxToolViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bothRoundCornerImageViewsCropRoundAndBorderTheirImage() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.border_color, "#ffff0000")
                .addAttribute(R.attr.border_radius, "12px")
                .addAttribute(R.attr.border_width, "3px")
                .build();
        for (ImageView view : new ImageView[] {new RoundCornerImageView(context, attrs),
                new com.me.gfx.base.widget.RoundCornerImageView(context, attrs)}) {
            view.setImageBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
            view.layout(0, 0, 106, 106);
            Canvas canvas = new Canvas(Bitmap.createBitmap(106, 106, Bitmap.Config.ARGB_8888));
            view.draw(canvas);

            ShadowCanvas drawn = shadowOf(canvas);
            assertEquals(2, drawn.getRoundRectPaintHistoryCount());
            assertEquals(12f, drawn.getDrawnRoundRect(0).rx, 0);
            // The wide image fills the 100 px inside the border by height (x5) and is centred (to a pixel).
            float[] values = new float[9];
            Matrix matrix = new Matrix();
            drawn.getDrawnRoundRect(0).paint.getShader().getLocalMatrix(matrix);
            matrix.getValues(values);
            assertEquals(5f, values[Matrix.MSCALE_X], 0.001);
            assertEquals(-47f, values[Matrix.MTRANS_X], 1);
            assertEquals(3f, values[Matrix.MTRANS_Y], 0.001);
            assertEquals(0xffff0000, drawn.getDrawnRoundRect(1).paint.getColor());
            assertEquals(3f, drawn.getDrawnRoundRect(1).paint.getStrokeWidth(), 0);
        }
    }

    @Test
    public void bothRoundCornerImageViewsTakeAShapeWithoutSize() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xff00ff00);
        for (ImageView view : new ImageView[] {new RoundCornerImageView(context),
                new com.me.gfx.base.widget.RoundCornerImageView(context)}) {
            view.setImageDrawable(shape);
            view.layout(0, 0, 50, 50);
            Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
            view.draw(canvas);
            assertEquals(1, shadowOf(canvas).getRoundRectPaintHistoryCount());
        }
    }

    @Test
    public void highlightRippleButtonRipplesOverItsBackgroundInARoundedMask() {
        HighlightRippleButton button = new HighlightRippleButton(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.highlightBackground, "@color/basic_theme_color_pubg")
                .addAttribute(R.attr.highlightCornerRadius, "8px")
                .build());
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        ColorDrawable content = (ColorDrawable) ripple.findDrawableByLayerId(R.id.highlight_button_background_res);
        assertEquals(0xFF496AFC, content.getColor());
        GradientDrawable mask = (GradientDrawable) ripple.findDrawableByLayerId(android.R.id.mask);
        assertEquals(8f, mask.getCornerRadius(), 0);
    }

    @Test
    public void googleSansViewsUseTheirAssetFonts() {
        TextView bold = new TextViewGoogleSansBold(context, Robolectric.buildAttributeSet().build());
        TextView regular = new TextViewGoogleSansRegular(context);
        assertEquals("GoogleSans-Bold.ttf", shadowOf(bold.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("GoogleSans-Regular.ttf", shadowOf(regular.getTypeface()).getFontDescription().getFamilyName());
    }
}
