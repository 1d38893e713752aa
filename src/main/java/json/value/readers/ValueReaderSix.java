package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseValueSix.
 */
public final class ValueReaderSix implements JsonValueParser.JsonValueReader {

    public static final ValueReaderSix INSTANCE = new ValueReaderSix();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return JsonValueParser.parseValueSix(reader);
    }
}
