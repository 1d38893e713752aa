package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseValueFour.
 */
public final class ValueReaderFour implements JsonValueParser.JsonValueReader {

    public static final ValueReaderFour INSTANCE = new ValueReaderFour();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return JsonValueParser.parseValueFour(reader);
    }
}
