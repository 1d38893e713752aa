package app.vision;

import android.graphics.Bitmap;
import android.os.Environment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageSaver {

    public static int imageCounter;
    public static final ImageSaver INSTANCE = new ImageSaver();
    public static final String imageDirectory =
            Environment.getExternalStorageDirectory().toString() + "/pubg_gun_name_images/";

    public final void saveBitmap(@NotNull Bitmap bitmap, @Nullable String filenameExtra) {
        String fileName;
        // A null or empty extra falls back to a static counter that starts at zero in each
        // process and skips the numbers of pictures already saved.
        if (filenameExtra == null || filenameExtra.length() == 0) {
            do {
                fileName = "image-unkown-" + imageCounter + ".png";
                imageCounter++;
            } while (new File(imageDirectory + fileName).exists());
        } else {
            fileName = "image-" + filenameExtra + ".png";
        }
        File imageFile = new File(imageDirectory + fileName);

        // An existing file is never overwritten, and the new bitmap is dropped without notice.
        if (!imageFile.exists()) {
            if (!imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }
            writeBitmapToFile(imageFile, bitmap);
        }
    }

    /**
     * Write errors are printed, not thrown, and a file left unfinished is deleted. Flush and close
     * run only once the stream has opened, and their errors are ignored.
     */
    private final void writeBitmapToFile(File imageFile, Bitmap bitmap) {
        FileOutputStream fos = null;
        boolean written = false;
        try {
            fos = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value of 100 has no effect.
            written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                } catch (Exception e) {
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
            // Otherwise the partial file would block any later save under this name.
            if (!written) {
                imageFile.delete();
            }
        }
    }
}
