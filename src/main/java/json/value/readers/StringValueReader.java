/*
 * Adapts parseString to the JsonValueReader interface, so a string can be read through a reader
 * object chosen per token.
 */
package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseString.
 */
public final class StringValueReader implements JsonValueParser.JsonValueReader {

    public static final StringValueReader INSTANCE = new StringValueReader();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Consumes one string token and returns its text.
        return JsonValueParser.parseString(reader);
    }
}
