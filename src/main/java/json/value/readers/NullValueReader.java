/*
 * Adapts parseNull to the JsonValueReader interface, so a null can be read through a reader object
 * chosen per token.
 */
package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseNull.
 */
public final class NullValueReader implements JsonValueParser.JsonValueReader {

    public static final NullValueReader INSTANCE = new NullValueReader();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The reader must sit on a NULL token; it is consumed, and the result is always null.
        return JsonValueParser.parseNull(reader);
    }
}
