/*
 * Each call returns the writer so calls chain; only setLenient returns nothing, and writeTyped
 * takes a TypeHandler for values of any type.
 */
package app.bridge;

/** A JSON writer that the serializer writes typed values through. */
public interface ObjectWriter {
    ObjectWriter beginArray();

    ObjectWriter beginObject();

    ObjectWriter endArray();

    ObjectWriter endObject();

    ObjectWriter name(String name);

    ObjectWriter writeBool(boolean value);

    /**
     * writeBool takes a primitive, while writeBoolean takes a boxed Boolean that may be null.
     */
    ObjectWriter writeBoolean(Boolean value);

    ObjectWriter writeDouble(double value);

    ObjectWriter writeLong(long value);

    ObjectWriter writeNewline();

    ObjectWriter writeNull();

    ObjectWriter writeNumber(Number value);

    ObjectWriter writeString(String value);

    ObjectWriter writeTyped(TypeHandler typeHandler, Object value);

    void setLenient(boolean lenient);
}
