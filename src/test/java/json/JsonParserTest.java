/*
 * Checks that JsonParser turns JSON integers into Long, true into Boolean and null into null,
 * objects into JsonMap and nested arrays into JsonArray and JsonList. It also checks that
 * JsonList.toJson output parses back to an equal list, and that malformed text throws
 * ParseException.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonParserTest {

    @Test
    public void parsesNumbersBooleansAndNestingIntoTheProjectTypes() {
        JsonMap map = (JsonMap) JsonParser.parse(
                "{\"columnWidth\":320,\"complete\":true,\"x\":null,\"elements\":[[\"c1\",{\"a\":\"b\"}]]}");
        // Integers come back as Long, so comparing with Integer 320 would fail.
        assertEquals(Long.valueOf(320), map.get("columnWidth"));
        assertEquals(Boolean.TRUE, map.get("complete"));
        assertNull(map.get("x"));
        JsonList pair = (JsonList) ((JsonArray) map.get("elements")).get(0);
        assertEquals("c1", pair.get(0));
        assertEquals("{\"a\":\"b\"}", pair.get(1).toString());
        // What JsonList.toJson writes, JsonParser reads back.
        JsonList list = new JsonList();
        list.add(3L);
        // The embedded quote checks escaping on the way out and back in.
        list.add("a\"b");
        assertEquals(list, JsonParser.parse(list.toJson()));
    }

    @Test
    public void malformedTextThrowsTheUncheckedParseException() {
        // Each input fails differently: cut off after a colon, an empty element followed by
        // trailing text, and an unquoted key.
        for (String bad : new String[] {"{\"a\":", "[1,,]x", "{a:1}"}) {
            try {
                JsonParser.parse(bad);
                // Reaching here means parse accepted the text; the message names which input.
                fail(bad);
            } catch (ParseException expected) {
            }
        }
    }
}
