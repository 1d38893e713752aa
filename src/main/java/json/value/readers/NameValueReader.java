/*
 * Adapts parseName to the JsonValueReader interface, so a property name can be read through a
 * reader object chosen per token.
 */
package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseName.
 */
public final class NameValueReader implements JsonValueParser.JsonValueReader {

    public static final NameValueReader INSTANCE = new NameValueReader();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Valid only inside an object before a value; the result is the key string, and the value
        // that follows stays unread.
        return JsonValueParser.parseName(reader);
    }
}
