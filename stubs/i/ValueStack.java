// Stands in for the serializer that writes typed values through an ObjectWriter.
package i;

import app.bridge.ObjectWriter;
import app.bridge.TypeHandler;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public final class ValueStack {
    private final int depth;

    public ValueStack(int depth) {
        this.depth = depth;
    }

    public void writeTo(ObjectWriter writer, TypeHandler handler, Object value) {
        write(writer, handler, value, 0);
    }

    private void write(ObjectWriter writer, TypeHandler handler, Object value, int level) {
        if (value == null) {
            writer.writeNull();
        } else if (value instanceof String) {
            writer.writeString((String) value);
        } else if (value instanceof Boolean) {
            writer.writeBoolean((Boolean) value);
        } else if (value instanceof Number) {
            writer.writeNumber((Number) value);
        } else if (!(value instanceof Map || value instanceof Collection || value instanceof Object[])) {
            // Any other type is written with toString here; the library's serializer formats
            // dates, calls the serialize method of its own serializable types and reflects over
            // other objects.
            writer.writeString(value.toString());
        } else if (level >= depth) {
            handler.log(io.sentry.t_2.WARNING, "Max depth exceeded, writing null.");
            writer.writeNull();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writer.name(String.valueOf(entry.getKey()));
                write(writer, handler, entry.getValue(), level + 1);
            }
            writer.endObject();
        } else {
            writer.beginArray();
            for (Object item : value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value) {
                write(writer, handler, item, level + 1);
            }
            writer.endArray();
        }
    }
}
