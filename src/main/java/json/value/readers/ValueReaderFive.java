package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseValueFive.
 */
public final class ValueReaderFive implements JsonValueParser.JsonValueReader {

    public static final ValueReaderFive INSTANCE = new ValueReaderFive();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return JsonValueParser.parseValueFive(reader);
    }
}
