/*
 * Adapts parseNumber to the JsonValueReader interface, so a number can be read through a reader
 * object chosen per token.
 */
package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseNumber.
 */
public final class NumberValueReader implements JsonValueParser.JsonValueReader {

    public static final NumberValueReader INSTANCE = new NumberValueReader();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The result is always a Double, so an integer such as 42 comes back as 42.0.
        return JsonValueParser.parseNumber(reader);
    }
}
