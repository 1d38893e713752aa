package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseValueSeven.
 */
public final class ValueReaderSeven implements JsonValueParser.JsonValueReader {

    public static final ValueReaderSeven INSTANCE = new ValueReaderSeven();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return JsonValueParser.parseValueSeven(reader);
    }
}
