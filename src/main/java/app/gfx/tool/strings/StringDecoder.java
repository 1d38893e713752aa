/*
 * Turns an id into its decimal text; for example, 42 gives "42" and -7 gives "-7".
 */
package app.gfx.tool.strings;

/**
 * Entry point for the app's hidden strings. Their encoded table is not part of this source, and
 * nothing here decodes: each id stands for itself, as an opaque name.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(long id) {
        return Long.toString(id);
    }
}
