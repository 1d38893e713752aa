/*
 * Adapts parseBoolean to the JsonValueReader interface, so a boolean can be read through a reader
 * object chosen per token.
 */
package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseBoolean.
 */
public final class BooleanValueReader implements JsonValueParser.JsonValueReader {

    public static final BooleanValueReader INSTANCE = new BooleanValueReader();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The reader must sit on a BOOLEAN token; the result comes back boxed as a Boolean.
        return JsonValueParser.parseBoolean(reader);
    }
}
