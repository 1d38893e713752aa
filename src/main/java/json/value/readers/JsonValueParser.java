package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads one JSON value each. The readers follow the order of the tokens that start a value in
 * android.util.JsonToken: One an array, Two an object, Three a name, Four a string, Five a number,
 * Six a boolean and Seven a null. Nested values go to the reader of the token that starts them.
 */
public final class JsonValueParser {

    public interface JsonValueReader {
        Object read(JsonReader reader) throws IOException;
    }

    private JsonValueParser() {
    }

    public static Object parseValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                return parseValueOne(reader);
            case BEGIN_OBJECT:
                return parseValueTwo(reader);
            case NAME:
                return parseValueThree(reader);
            case STRING:
                return parseValueFour(reader);
            case NUMBER:
                return parseValueFive(reader);
            case BOOLEAN:
                return parseValueSix(reader);
            case NULL:
                return parseValueSeven(reader);
            default:
                throw new IllegalStateException("No value at " + reader.peek());
        }
    }

    public static List<Object> parseValueOne(JsonReader reader) throws IOException {
        List<Object> values = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            values.add(parseValue(reader));
        }
        reader.endArray();
        return values;
    }

    public static Map<String, Object> parseValueTwo(JsonReader reader) throws IOException {
        Map<String, Object> values = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            values.put(parseValueThree(reader), parseValue(reader));
        }
        reader.endObject();
        return values;
    }

    public static String parseValueThree(JsonReader reader) throws IOException {
        return reader.nextName();
    }

    public static String parseValueFour(JsonReader reader) throws IOException {
        return reader.nextString();
    }

    public static Double parseValueFive(JsonReader reader) throws IOException {
        return reader.nextDouble();
    }

    public static Boolean parseValueSix(JsonReader reader) throws IOException {
        return reader.nextBoolean();
    }

    public static Object parseValueSeven(JsonReader reader) throws IOException {
        reader.nextNull();
        return null;
    }
}
