/*
 * Static helpers for Android bitmaps: decoding from assets, files and streams with a sample size
 * chosen for a pixel budget, cropping, scaling, drawing marks and extracting raw pixel bytes.
 * decodeScaledMutable drives the sampled decode. It reads the bounds first, asks roundSampleSize
 * (built on calculateInSampleSize) for a sample size, then decodes again from a marked, rewound
 * stream. cropRect, cropAndScale and cropFraction share the same clipping step, and cropFraction
 * delegates to cropRect. The class holds no state, and several methods return null instead of
 * throwing when input is missing or memory runs out.
 */
package app.screen;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class BitmapUtils {
  public static final int BYTES_PER_PIXEL = 4;

  /**
   * Rounds calculateInSampleSize's answer up. Values up to 8 go to the next power of two and
   * larger ones to the next multiple of 8, so 3 becomes 4, 5 becomes 8 and 10 becomes 16. A 0 or 1
   * becomes 1, so the result is never below 1.
   */
  public static int roundSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
    int initialSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);
    int roundedSize;
    if (initialSize <= 8) {
      roundedSize = 1;
      while (roundedSize < initialSize) {
        roundedSize <<= 1;
      }

    } else {
      roundedSize = (initialSize + 7) / 8 * 8;
    }
    return roundedSize;
  }

  /**
   * Clips rect to the bitmap bounds in place, so the caller's Rect is changed. Returns null when
   * src is null, when rect does not overlap the bitmap, or when the copy fails for lack of memory
   * or bad arguments; only the argument failure is logged.
   */
  public static Bitmap cropRect(Bitmap src, Rect rect) {
    if (src == null) {
      return null;
    }
    if (!rect.intersect(0, 0, src.getWidth(), src.getHeight())) {
      return null;
    }
    try {
      return Bitmap.createBitmap(src, rect.left, rect.top, rect.width(), rect.height(), null, false);
    } catch (OutOfMemoryError e) {
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Decodes a bitmap from the app's assets, returning null when the asset cannot be opened or
   * decoded.
   */
  public static Bitmap loadAsset(Context context, String assetName) {
    AssetManager assetManager = context.getResources().getAssets();
    Bitmap bitmap = null;
    try {
      InputStream istr = assetManager.open(assetName);
      bitmap = BitmapFactory.decodeStream(istr);
      istr.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return (bitmap);
  }

  /**
   * The input bitmap is recycled here, unless createBitmap handed it back unscaled, so callers
   * must use only the returned bitmap afterwards.
   */
  public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
    if (bitmap == null) {
      return null;
    }
    int height = bitmap.getHeight();
    int width = bitmap.getWidth();
    Matrix matrix = new Matrix();
    // A scale of 0 or a zero-width bitmap falls back to scale 1, so that case copies at full size
    // instead of scaling to nothing; scale 0 on a 100-px-wide bitmap keeps 100 px.
    matrix.postScale(scale * width == 0 ? 1 : scale, scale * width == 0 ? 1 : scale);
    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    if (newBitmap != bitmap && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
    return newBitmap;
  }

  /**
   * Crops from the top-left corner to the given fractions of width and height, truncated to whole
   * pixels, so 0.5 and 0.25 on a 1080x1920 bitmap keep a 540x480 region. Clipping and null results
   * follow cropRect.
   */
  public static Bitmap cropFraction(Bitmap bitmap, float widthFraction, float heightFraction) {
    Rect rec = new Rect();
    rec.left = 0;
    rec.top = 0;
    rec.right = (int) (widthFraction * bitmap.getWidth());
    rec.bottom = (int) (heightFraction * bitmap.getHeight());
    return BitmapUtils.cropRect(bitmap, rec);
  }

  /**
   * Works on a mutable ARGB_8888 copy and leaves src untouched. The paint keeps its default fill
   * style, so the whole rectangle is darkened with black at alpha 0xA5 rather than outlined.
   */
  public static Bitmap highlightRect(Bitmap src, Rect rect) {
    Bitmap newBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
    Canvas c = new Canvas(newBitmap);
    Paint transparentBlackPaint = new Paint();
    transparentBlackPaint.setColor(0xA5000000);
    transparentBlackPaint.setStrokeWidth(0.3f);
    c.drawRect(rect, transparentBlackPaint);
    return (newBitmap);
  }

  /**
   * Clips like cropRect, then scales the cropped region by scale on both axes; scale is unboxed,
   * so it must not be null.
   */
  public static Bitmap cropAndScale(final Bitmap src, Rect rect, Float scale) {
    if (src == null) {
      return null;
    }
    if (!rect.intersect(0, 0, src.getWidth(), src.getHeight())) {
      return null;
    }
    Matrix matrix = new Matrix();
    matrix.postScale(scale, scale);
    try {
      return Bitmap.createBitmap(src, rect.left, rect.top, rect.width(), rect.height(), matrix, false);
    } catch (OutOfMemoryError e) {
      return null;
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Immutable variant of decodeScaledMutable.
   */
  public static Bitmap decodeScaled(InputStream inputStream,
                                    boolean scaling, int targetWidth, int targetHeight) {
    return decodeScaledMutable(inputStream, scaling, targetWidth, targetHeight, false);
  }

  public static Bitmap decodeScaledMutable(InputStream inputStream,
                                    boolean scaling, int targetWidth, int targetHeight, boolean mutable) {
    if (inputStream == null) {
      return null;
    }
    // Each pass below decodes from the start, so the stream is buffered and marked there.
    inputStream = new BufferedInputStream(inputStream);
    // The Integer.MAX_VALUE mark limit lets reset() return to the start however many bytes the
    // bounds pass or a failed decode consumed.
    inputStream.mark(Integer.MAX_VALUE);
    // Without scaling, the full image is decoded once and a null result is returned as is. Running
    // out of memory instead falls through to the sampled decode below.
    if (!scaling) {
      try {
        Bitmap decoded = BitmapFactory.decodeStream(inputStream);
        try {
          inputStream.close();
        } catch (IOException e) {
        }
        return decoded;
      } catch (OutOfMemoryError e) {
        System.gc();
      }
    }
    Bitmap retval = null;
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the dimensions into outWidth and outHeight, without allocating
    // pixels.
    options.inJustDecodeBounds = true;
    try {
      options.inJustDecodeBounds = true;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      rewind(inputStream);
      BitmapFactory.decodeStream(inputStream, null, options);
      // An outWidth or outHeight of -1 means the header could not be read, so the method gives up
      // with null.
      if (!options.mCancel && options.outWidth != -1
          && options.outHeight != -1) {
        // Only the pixel budget targetWidth*targetHeight limits the size, because -1 turns off the
        // side check. A 4000x3000 image with a 1920x1080 target gives
        // floor(sqrt(12000000/2073600)) = 2, and roundSampleSize keeps 2.
        options.inSampleSize = BitmapUtils.roundSampleSize(options, -1,
            targetWidth * targetHeight);
        options.inJustDecodeBounds = false;
        // Turning off inScaled stops density scaling, so only inSampleSize changes the decoded
        // size.
        options.inScaled = false;
        options.inMutable = mutable;
        rewind(inputStream);
        retval = BitmapFactory.decodeStream(inputStream, null, options);
      } else {
        return (null);
      }
    } catch (OutOfMemoryError e) {
      // Retry twice, each time with a larger sample size.
      try {
        // Each retry adds 1 to the current sample size, so a failed decode at 2 retries at 3, then
        // 4. If memory ran out before inSampleSize was set, the retries go from 0 to 1 and then 2.
        options.inSampleSize = options.inSampleSize + 1;
        options.inJustDecodeBounds = false;
        rewind(inputStream);
        retval = BitmapFactory.decodeStream(inputStream, null, options);
      } catch (OutOfMemoryError e2) {
        try {
          options.inSampleSize = options.inSampleSize + 1;
          options.inJustDecodeBounds = false;
          rewind(inputStream);
          retval = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (OutOfMemoryError e3) {
        }
      }
    }
    // Closing the buffered wrapper also closes the caller's stream.
    try {
      inputStream.close();
    } catch (IOException e) {
    }
    return retval;
  }

  /**
   * Returns to the mark set in decodeScaledMutable; an IOException is ignored and leaves the
   * stream where it was.
   */
  private static void rewind(InputStream inputStream) {
    try {
      inputStream.reset();
    } catch (IOException e) {
    }
  }

  /**
   * Decodes through the file descriptor, using default options when options is null. Returns null
   * if the file cannot be opened or read, and closes the stream in the finally block once it was
   * opened.
   */
  public static Bitmap decodeFile(String filePath, BitmapFactory.Options options) {
    Bitmap bitmap = null;
    FileInputStream fileInputStream = null;
    try {
      fileInputStream = new FileInputStream(filePath);
      if (options != null)
        bitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD(), null, options);
      else
        bitmap = BitmapFactory.decodeFileDescriptor(fileInputStream.getFD());
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (fileInputStream != null) {
          fileInputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return bitmap;
  }

  /**
   * Computes a sample size from outWidth and outHeight, with -1 turning off either constraint.
   * lowerBound is floor(sqrt(pixels / maxNumOfPixels)), and upperBound is the largest factor that
   * keeps both sides at least minSideLength; when they conflict, lowerBound wins. With only the
   * pixel budget set, the answer is lowerBound, which is 0 for a 100x100 image under a
   * 2073600-pixel budget; roundSampleSize lifts that to 1.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options,
                                           int minSideLength, int maxNumOfPixels) {
    double w = options.outWidth;
    double h = options.outHeight;
    int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.floor(Math.sqrt(w * h / maxNumOfPixels));
    int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
        Math.floor(h / minSideLength));
    if (upperBound < lowerBound) {
      return lowerBound;
    }
    if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
      return 1;
    } else if (minSideLength == -1) {
      return lowerBound;
    } else {
      return upperBound;
    }
  }

  /**
   * Draws a 1-px red line from the top-left to the bottom-right corner directly on bitmap, which
   * must be mutable for Canvas to accept it.
   */
  public static void drawDiagonalLine(Bitmap bitmap) {
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    paint.setColor(Color.RED);
    paint.setStrokeWidth(1.0f);
    canvas.drawLine(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight(), paint);
  }

  /**
   * Copies the pixels in memory order, and with channel 4 the buffer is returned whole.
   */
  public static byte[] toRgbBytes(Bitmap frame, int channel) {
    int n = frame.getByteCount();
    ByteBuffer buffer = ByteBuffer.allocate(n);
    frame.copyPixelsToBuffer(buffer);
    byte[] pixels = buffer.array();
    if (channel == 4) {
      return pixels;
    }
    int pixelCount = frame.getWidth() * frame.getHeight();
    // The output holds channel bytes per pixel, but the loop writes a stride of 3, so only channel
    // 3 fills it exactly. A 2x1 frame at four bytes per pixel gives 8 bytes in and 6 out.
    byte[] bgr = new byte[channel * pixelCount];
    // Keeps the first three bytes of every four-byte pixel.
    for (int p = 0, i = 0, j = 0; p < pixelCount; p++, i+=3, j+=4) {
      bgr[i] = pixels[j];
      bgr[i + 1] = pixels[j + 1];
      bgr[i + 2] = pixels[j + 2];
    }
    return bgr;
  }
}
