/*
 * Adapts parseArray to the JsonValueReader interface, so an array can be read through a reader
 * object chosen per token.
 */
package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseArray.
 */
public final class ArrayValueReader implements JsonValueParser.JsonValueReader {

    public static final ArrayValueReader INSTANCE = new ArrayValueReader();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The reader must sit on BEGIN_ARRAY; the whole array, nested values included, is consumed
        // before this returns.
        return JsonValueParser.parseArray(reader);
    }
}
