package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseValueTwo.
 */
public final class ValueReaderTwo implements JsonValueParser.JsonValueReader {

    public static final ValueReaderTwo INSTANCE = new ValueReaderTwo();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return JsonValueParser.parseValueTwo(reader);
    }
}
