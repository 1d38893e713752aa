/*
 * Turns a JsonReader stream into plain Java values: lists for arrays, insertion-ordered maps for
 * objects, and String, Double, Boolean or null for the rest. parseValue peeks at the next token
 * and dispatches on it. parseArray and parseObject call parseValue back for each element, so
 * nesting is handled by recursion, one stack frame per level. Each parse method consumes exactly
 * the tokens of its value and leaves the reader on whatever follows.
 */
package json.value.readers;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads one JSON value each, one reader per token that starts a value in android.util.JsonToken:
 * an array, an object, a name, a string, a number, a boolean or a null. Nested values go to the
 * reader of the token that starts them.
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
                return parseArray(reader);
            case BEGIN_OBJECT:
                return parseObject(reader);
            case NAME:
                // A NAME is seen only when peeking inside an object before a key; the result is
                // the key, and the value is still unread.
                return parseName(reader);
            case STRING:
                return parseString(reader);
            case NUMBER:
                return parseNumber(reader);
            case BOOLEAN:
                return parseBoolean(reader);
            case NULL:
                return parseNull(reader);
            default:
                // END_ARRAY, END_OBJECT and END_DOCUMENT start no value, so reaching one means a
                // container or the document was read past its end; peek does not consume, so the
                // message names that token.
                throw new IllegalStateException("No value at " + reader.peek());
        }
    }

    public static List<Object> parseArray(JsonReader reader) throws IOException {
        List<Object> values = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            values.add(parseValue(reader));
        }
        reader.endArray();
        return values;
    }

    public static Map<String, Object> parseObject(JsonReader reader) throws IOException {
        Map<String, Object> values = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            // Java evaluates arguments left to right, so the name is read before its value. A
            // repeated name overwrites the earlier entry, so {"a":1,"a":2} maps a to 2.0.
            values.put(parseName(reader), parseValue(reader));
        }
        reader.endObject();
        return values;
    }

    public static String parseName(JsonReader reader) throws IOException {
        return reader.nextName();
    }

    public static String parseString(JsonReader reader) throws IOException {
        return reader.nextString();
    }

    public static Double parseNumber(JsonReader reader) throws IOException {
        // Every number becomes a Double: 7 comes back as 7.0.
        return reader.nextDouble();
    }

    public static Boolean parseBoolean(JsonReader reader) throws IOException {
        return reader.nextBoolean();
    }

    public static Object parseNull(JsonReader reader) throws IOException {
        // Consumes the null token; the returned null stands for JSON null.
        reader.nextNull();
        return null;
    }
}
