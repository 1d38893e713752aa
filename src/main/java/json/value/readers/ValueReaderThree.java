package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Holds no state, so the single INSTANCE is shared; read only delegates to parseValueThree.
 */
public final class ValueReaderThree implements JsonValueParser.JsonValueReader {

    public static final ValueReaderThree INSTANCE = new ValueReaderThree();

    public static JsonValueParser.JsonValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return JsonValueParser.parseValueThree(reader);
    }
}
