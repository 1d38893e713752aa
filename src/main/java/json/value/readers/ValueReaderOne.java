package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseValueOne.
 */
public final class ValueReaderOne implements JsonValueParser.JsonValueReader {

    public static final ValueReaderOne INSTANCE = new ValueReaderOne();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return JsonValueParser.parseValueOne(reader);
    }
}
