/*
 * Checks whether known images appear at fixed spots of a captured screen, reads text from screen
 * regions and measures black side bands. Templates are loaded from assets, scaled and cached by
 * asset path in a concurrent map. addSourceImage preloads a template; isMatched loads one on first
 * use. Regions come from CoordinateTransformUtil.getRect, so they follow the screen's size.
 */
package app.recognize

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.model.ViewParams
import app.screen.CoordinateTransformUtil
import app.vision.TextRecognizer
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.max

/**
 * Template matching of asset images against regions of a captured screen.
 *
 * A ViewParams places the template's top-left corner (CoordinateTransformUtil.getRect); its width
 * and height are the columns and rows of the sampling grid laid over the template, and its
 * threshold is the mean colour difference (0-255) the samples may have from the template.
 */
object ImageRecognizer {
    @JvmField
    val instance = this

    /**
     * Entries are keyed by path alone and never removed, so a template preloaded at one scale
     * stays in use even where isMatched would load another.
     */
    private val templates = ConcurrentHashMap<String, Bitmap>()

    fun addSourceImage(context: Context, assetPath: String, scale: Float) {
        // A failed load leaves the cache untouched, so isMatched tries to load again later.
        loadTemplate(context, assetPath, scale)?.let { templates[assetPath] = it }
    }

    private fun loadTemplate(context: Context, assetPath: String, scale: Float): Bitmap? {
        val bitmap = try {
            context.assets.open(assetPath).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        } ?: return null
        // A scale of 1 or a non-positive scale keeps the decoded size. Otherwise max(1, ...) keeps
        // each side at least one pixel: 3 px × 0.2 = 0.6 becomes 1.
        if (scale == 1f || scale <= 0f) return bitmap
        return Bitmap.createScaledBitmap(bitmap, max(1, (bitmap.width * scale).toInt()), max(1, (bitmap.height * scale).toInt()), false)
    }

    fun isMatched(context: Context, params: ViewParams, screenBitmap: Bitmap): Boolean {
        val path = params.imageResource.assetPath ?: return false
        val template = templates[path]
            ?: loadTemplate(context, path, CoordinateTransformUtil.getInstance(context).scale)?.also { templates[path] = it }
            ?: return false
        val rect = CoordinateTransformUtil.getInstance(context).getRect(params)
        val left = rect.left
        val top = rect.top
        // The whole template must lie on the screen, otherwise getPixel below would read out of
        // bounds; a partly off-screen spot counts as no match.
        if (left < 0 || top < 0 || left + template.width > screenBitmap.width || top + template.height > screenBitmap.height) {
            return false
        }
        val columns = max(1, params.width)
        val rows = max(1, params.height)
        var difference = 0
        for (row in 0 until rows) {
            for (column in 0 until columns) {
                // Samples the centre of each grid cell. For a template 40 px wide and 4 columns: x
                // = (1, 3, 5, 7) × 40 / 8 = 5, 15, 25, 35, using integer division.
                val x = (column * 2 + 1) * template.width / (columns * 2)
                val y = (row * 2 + 1) * template.height / (rows * 2)
                val expected = template.getPixel(x, y)
                val actual = screenBitmap.getPixel(left + x, top + y)
                // Each sample adds its largest channel difference, 0 to 255; the channels are not
                // summed.
                difference += max(abs(Color.red(expected) - Color.red(actual)),
                    max(abs(Color.green(expected) - Color.green(actual)), abs(Color.blue(expected) - Color.blue(actual))))
            }
        }
        // The same as mean difference ≤ threshold. A 4×2 grid with threshold 20 matches while the
        // total is 160 or less.
        return difference <= params.threshold * columns * rows
    }

    /**
     * The Free Fire back icon is matched like any other template.
     */
    fun isFreeFireMatched(context: Context, params: ViewParams, screenBitmap: Bitmap): Boolean =
        isMatched(context, params, screenBitmap)

    /**
     * Crops the region of params and hands the texts read from it to callback (null when none).
     */
    fun cropAndShow(context: Context, params: ViewParams, screenBitmap: Bitmap, callback: (List<String>?) -> Unit) {
        val rect = CoordinateTransformUtil.getInstance(context).getRect(params)
        // Rect.intersect clips rect to the screen in place, so the crop stays in bounds. With no
        // overlap, the callback gets null and no text is read.
        if (!rect.intersect(0, 0, screenBitmap.width, screenBitmap.height)) {
            callback(null)
            return
        }
        val crop = Bitmap.createBitmap(screenBitmap, rect.left, rect.top, rect.width(), rect.height())
        TextRecognizer.INSTANCE.processImage(context, crop, callback)
    }

    /**
     * Width of the black band at the left (or right) edge, measured along three rows; 0 when the
     * rows are black all across, as then no band stands out from the picture.
     */
    fun findBlackAreaHeight(screenBitmap: Bitmap, isLeft: Boolean): Pair<Boolean, Int> {
        // Three probe rows, at a quarter, half and three quarters of the height.
        val rows = intArrayOf(screenBitmap.height / 4, screenBitmap.height / 2, screenBitmap.height * 3 / 4)
        var width = 0
        while (width < screenBitmap.width) {
            // Walks inward from the chosen edge one column at a time and stops at the first column
            // where any probe row is not black.
            val x = if (isLeft) width else screenBitmap.width - 1 - width
            if (rows.any { isNotBlack(screenBitmap.getPixel(x, it)) }) break
            width++
        }
        // On a 2400 px screen with 120 black columns at the left, this returns (true, 120). The
        // first value only echoes isLeft.
        return Pair(isLeft, if (width == screenBitmap.width) 0 else width)
    }

    /**
     * A channel above 16 counts as not black, so near-black pixels such as (10, 10, 10) still
     * count as black.
     */
    private fun isNotBlack(pixel: Int) = Color.red(pixel) > 16 || Color.green(pixel) > 16 || Color.blue(pixel) > 16
}
