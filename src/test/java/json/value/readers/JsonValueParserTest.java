/*
 * Checks each singleton value reader against android.util.JsonReader input. The object and array
 * readers build whole nested structures as maps and lists. The name, string, number, boolean and
 * null readers each consume a single token at the position the test sets up.
 */
package json.value.readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.JsonReader;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonValueParserTest {

    private static JsonReader reader(String json) {
        return new JsonReader(new StringReader(json));
    }

    @Test
    public void eachReaderReadsItsValueAndNestedValuesGoToTheirReaders() throws Exception {
        Map<String, Object> expected = new LinkedHashMap<>();
        // Numbers come back as Double (1.5, and 2 as 2.0), and JSON null becomes a null list
        // element.
        expected.put("a", Arrays.asList(1.5, "x", true, null));
        expected.put("b", Collections.singletonMap("c", Collections.emptyList()));
        assertEquals(expected, ObjectValueReader.INSTANCE.read(reader("{\"a\":[1.5,\"x\",true,null],\"b\":{\"c\":[]}}")));
        assertEquals(Arrays.asList(2.0, false), ArrayValueReader.INSTANCE.read(reader("[2,false]")));

        // The test opens the object and array itself, so each scalar reader must take exactly one
        // token from wherever the reader stands. The calls must keep this order because each
        // reader consumes the next token.
        JsonReader reader = reader("{\"n\":[\"s\",3,true,null]}");
        reader.beginObject();
        assertEquals("n", NameValueReader.INSTANCE.read(reader));
        reader.beginArray();
        assertEquals("s", StringValueReader.INSTANCE.read(reader));
        assertEquals(3.0, NumberValueReader.INSTANCE.read(reader));
        assertEquals(true, BooleanValueReader.INSTANCE.read(reader));
        assertNull(NullValueReader.INSTANCE.read(reader));
    }
}
