/*
 * Checks how the image saver names PNG files under its directory. Pictures without a usable name
 * get a numbered name from the shared static counter, and named ones are saved under their name.
 * Resetting the counter must not overwrite files saved earlier.
 */
package app.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {
    @Test
    public void savesNumberedAndNamedPictures() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // The counter is read before saving, so the names checked below do not depend on earlier
        // tests.
        int counter = ImageSaver.imageCounter;
        ImageSaver.INSTANCE.saveBitmap(bitmap, null);
        // An empty name is handled like null and takes the next number, counter + 1.
        ImageSaver.INSTANCE.saveBitmap(bitmap, "");
        ImageSaver.INSTANCE.saveBitmap(bitmap, "akm");
        assertTrue(new File(ImageSaver.imageDirectory + "image-unkown-" + counter + ".png").exists());
        assertTrue(new File(ImageSaver.imageDirectory + "image-unkown-" + (counter + 1) + ".png").exists());
        // Decoding the saved file and reading back a width of 4 shows the bitmap itself was
        // written.
        assertEquals(4, BitmapFactory.decodeFile(ImageSaver.imageDirectory + "image-akm.png").getWidth());
    }

    @Test
    public void unnamedPicturesSavedAfterARestartKeepTheEarlierOnes() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ImageSaver.INSTANCE.saveBitmap(bitmap, null);
        // Files are counted after one save, so the check below needs exactly one new file after
        // the reset.
        int saved = new File(ImageSaver.imageDirectory).list().length;
        // A new process counts from zero again.
        ImageSaver.imageCounter = 0;
        ImageSaver.INSTANCE.saveBitmap(bitmap, null);
        assertEquals(saved + 1, new File(ImageSaver.imageDirectory).list().length);
    }
}
