/*
 * Exercises the BitmapUtils decoding, scaling, cropping and pixel export helpers on real bitmaps
 * under Robolectric. Each test builds its own picture, so every expected number follows from a
 * known size: a 40x20 PNG, a 2x2 red square, or a 200x100 blank.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void decodesAPictureScaledToItsPixelBudget() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = tmp.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Decoding the 40x20 file with a 10x5 budget gives a width of 10, a quarter of the
        // original that keeps the 2:1 shape, and the red colour survives.
        Bitmap scaled = BitmapUtils.decodeScaled(new FileInputStream(file), true, 10, 5);
        assertEquals(10, scaled.getWidth());
        assertEquals(Color.RED, scaled.getPixel(2, 2));
    }

    @Test
    public void scalingAPictureByOneLeavesItUsable() {
        Bitmap picture = Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888);
        // A factor of 1 must not hand back a recycled bitmap; the result must still be readable
        // pixel by pixel.
        Bitmap scaled = BitmapUtils.scaleBitmap(picture, 1f);
        assertFalse(scaled.isRecycled());
        assertEquals(Color.RED, scaled.getPixel(1, 1));
    }

    @Test
    public void cropsClipToThePicture() {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // A half fraction of a 100-pixel-high picture gives a height of 50.
        assertEquals(50, BitmapUtils.cropFraction(picture, 0.5f, 0.5f).getHeight());
        Rect rect = new Rect(150, 50, 300, 200);
        // The rect 150..300 by 50..200 runs past the 200x100 picture. It is clipped in place to
        // 150..200 by 50..100, and its width of 50 scaled by 0.5 gives 25.
        assertEquals(25, BitmapUtils.cropAndScale(picture, rect, 0.5f).getWidth());
        assertEquals(new Rect(150, 50, 200, 100), rect);
        // A rect lying wholly to the right of the picture leaves nothing after clipping, so null
        // comes back.
        assertNull(BitmapUtils.cropRect(picture, new Rect(300, 0, 400, 10)));
        // Four pixels at 3 bytes each give 12 bytes; alpha is not exported.
        assertEquals(12, BitmapUtils.toRgbBytes(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 3).length);
    }
}
