/*
 * Adapts parseObject to the JsonValueReader interface, so an object can be read through a reader
 * object chosen per token.
 */
package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseObject.
 */
public final class ObjectValueReader implements JsonValueParser.JsonValueReader {

    public static final ObjectValueReader INSTANCE = new ObjectValueReader();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The reader must sit on BEGIN_OBJECT; the key order of the input is kept, and a repeated
        // key keeps its last value.
        return JsonValueParser.parseObject(reader);
    }
}
