/*
 * Adapts a streaming JSON writer to the ObjectWriter interface by working directly on its fields:
 * the nesting stack i with depth j, the pending name n, the lenient flag m and the output h. Value
 * writes call D() and then b() before emitting text. Checked exceptions from the writer are
 * rethrown unchanged through sneakyThrow. writeTyped hands complex values to the value stack,
 * which is given this writer to write them.
 */
package app.bridge;

import java.io.Writer;
import java.util.Arrays;

public final class JsonObjectWriter implements ObjectWriter {
    /**
     * Built with the constructor's depth and used only by writeTyped.
     */
    public final i.ValueStack valueStack;
    public final io.sentry.vendor.gson.stream.JsonWriter jsonWriter;

    public JsonObjectWriter(Writer writer, int depth) {
        this.jsonWriter = new io.sentry.vendor.gson.stream.JsonWriter(writer);
        this.valueStack = new i.ValueStack(depth);
    }

    @Override
    public final ObjectWriter beginArray() {
        try {
            jsonWriter.D();
            jsonWriter.b();
            // grow the nesting stack when full, then push the array marker
            int size = jsonWriter.j;
            int[] stack = jsonWriter.i;
            if (size == stack.length) {
                jsonWriter.i = Arrays.copyOf(stack, size * 2);
            }
            jsonWriter.i[jsonWriter.j++] = 1;
            jsonWriter.h.write('[');
            return this;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final ObjectWriter beginObject() {
        try {
            jsonWriter.D();
            jsonWriter.b();
            // grow the nesting stack when full, then push the object marker
            int size = jsonWriter.j;
            int[] stack = jsonWriter.i;
            if (size == stack.length) {
                jsonWriter.i = Arrays.copyOf(stack, size * 2);
            }
            jsonWriter.i[jsonWriter.j++] = 3;
            jsonWriter.h.write('{');
            return this;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final ObjectWriter endArray() {
        this.jsonWriter.d(1, 2, ']');
        return this;
    }

    @Override
    public final ObjectWriter endObject() {
        this.jsonWriter.d(3, 5, '}');
        return this;
    }

    @Override
    public final ObjectWriter name(String name) {
        // Null names, a second name before its value, and an empty stack (j is 0, reported as
        // closed) are all rejected; otherwise the name is kept pending.
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (jsonWriter.n != null) {
            throw new IllegalStateException();
        }
        if (jsonWriter.j == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        jsonWriter.n = name;
        return this;
    }

    @Override
    public final ObjectWriter writeBool(boolean value) {
        try {
            jsonWriter.D();
            jsonWriter.b();
            jsonWriter.h.write(value ? "true" : "false");
            return this;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final ObjectWriter writeBoolean(Boolean value) {
        try {
            if (value == null) {
                jsonWriter.o();
            } else {
                jsonWriter.D();
                jsonWriter.b();
                jsonWriter.h.write(value.booleanValue() ? "true" : "false");
            }
            return this;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final ObjectWriter writeDouble(double value) {
        try {
            jsonWriter.D();
            // Unless lenient, NaN and infinities are rejected before b(), so nothing is written
            // for them.
            if (!jsonWriter.m && (Double.isNaN(value) || Double.isInfinite(value))) {
                throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
            }
            jsonWriter.b();
            // In lenient mode the text comes from Double.toString, for example "NaN" or
            // "Infinity".
            jsonWriter.h.append(Double.toString(value));
            return this;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final ObjectWriter writeLong(long value) {
        try {
            jsonWriter.D();
            jsonWriter.b();
            jsonWriter.h.write(Long.toString(value));
            return this;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final ObjectWriter writeNewline() {
        try {
            jsonWriter.D();
            jsonWriter.b();
            jsonWriter.h.append("\n");
            return this;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final ObjectWriter writeNull() {
        this.jsonWriter.o();
        return this;
    }

    @Override
    public final ObjectWriter writeNumber(Number value) {
        try {
            if (value == null) {
                jsonWriter.o();
            } else {
                jsonWriter.D();
                String text = value.toString();
                // The test is on the text, so only numbers whose toString gives exactly "NaN",
                // "Infinity" or "-Infinity" are rejected; 1.5 passes as "1.5".
                if (!jsonWriter.m && (text.equals("-Infinity") || text.equals("Infinity") || text.equals("NaN"))) {
                    throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
                }
                jsonWriter.b();
                jsonWriter.h.append(text);
            }
            return this;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final ObjectWriter writeString(String value) {
        // This method has no try block, so any exception from the writer's calls propagates as it
        // is.
        if (value == null) {
            jsonWriter.o();
        } else {
            jsonWriter.D();
            jsonWriter.b();
            jsonWriter.A(value);
        }
        return this;
    }

    @Override
    public final ObjectWriter writeTyped(TypeHandler typeHandler, Object value) {
        // The value stack decides how the value is written, using the handler and this writer.
        this.valueStack.writeTo(this, typeHandler, value);
        return this;
    }

    @Override
    public final void setLenient(boolean lenient) {
        // Governs the finiteness checks in writeDouble and writeNumber.
        this.jsonWriter.m = lenient;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable propagates as it is;
        // the RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
