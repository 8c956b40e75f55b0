package app.bridge;

import static org.junit.Assert.*;

import android.util.Log;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JsonObjectWriterTest {
    private final StringWriter out = new StringWriter();
    private final JsonObjectWriter writer = new JsonObjectWriter(out, 3);

    @Test
    public void writesEveryKindOfValue() {
        Map<String, Object> typed = new LinkedHashMap<>();
        typed.put("list", Arrays.asList(1, "x", null, new Object[] {true}));
        typed.put("empty", Collections.emptyMap());
        writer.setLenient(true);
        writer.beginObject()
                .name("s").writeString("q\"b\\\n")
                .name("b").writeBool(true)
                .name("B").writeBoolean(false)
                .name("n").writeNumber(1.5)
                .name("d").writeDouble(2.0)
                .name("l").writeLong(3)
                .name("z").writeNull()
                .name("a").beginArray().writeLong(1).writeString(null).endArray()
                .name("t").writeTyped(new TypeHandler(), typed)
                .endObject()
                .writeNewline()
                .beginArray().endArray();
        assertEquals("{\"s\":\"q\\\"b\\\\\\u000a\",\"b\":true,\"B\":false,\"n\":1.5,\"d\":2.0,\"l\":3,\"z\":null,"
                + "\"a\":[1,null],\"t\":{\"list\":[1,\"x\",null,[true]],\"empty\":{}}}\n[]", out.toString());
    }

    @Test
    public void refusesNamesOutOfPlace() {
        writer.beginObject().name("a");
        assertThrows(IllegalStateException.class, () -> writer.name("b"));
        JsonObjectWriter topLevel = new JsonObjectWriter(new StringWriter(), 3);
        topLevel.name("x");
        assertThrows(IllegalStateException.class, () -> topLevel.writeLong(1));
        topLevel.jsonWriter.j = 0;
        topLevel.jsonWriter.n = null;
        assertThrows(IllegalStateException.class, () -> topLevel.name("y"));
    }

    @Test
    public void refusesNonFiniteNumbersUnlessLenient() {
        writer.beginArray();
        assertThrows(IllegalArgumentException.class, () -> writer.writeDouble(Double.NaN));
        assertThrows(IllegalArgumentException.class, () -> writer.writeNumber(Double.POSITIVE_INFINITY));
        writer.setLenient(true);
        writer.writeDouble(Double.NaN).writeNumber(Double.NEGATIVE_INFINITY).endArray();
        assertEquals("[NaN,-Infinity]", out.toString());
    }

    @Test
    public void writeTypedPastDepthWarnsAndWritesNull() {
        new JsonObjectWriter(out, 1).writeTyped(new TypeHandler(), Collections.singletonMap("a", Collections.singletonMap("b", 1)));
        assertEquals("{\"a\":null}", out.toString());
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("TypeHandler").get(0).type);
    }
}
