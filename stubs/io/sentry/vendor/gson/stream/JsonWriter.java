// Stands in for the vendored streaming JSON writer of the error-reporting library.
package io.sentry.vendor.gson.stream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

public class JsonWriter {
    public Writer h;
    public int[] i = new int[32];
    public int j;
    public boolean m;
    public String n;

    public JsonWriter(Writer writer) {
        h = writer;
        i[j++] = 6;
    }

    public void D() {
        if (n != null) {
            int top = i[j - 1];
            if (top == 5) {
                write(",");
            } else if (top != 3) {
                throw new IllegalStateException("Nesting problem.");
            }
            i[j - 1] = 4;
            A(n);
            n = null;
        }
    }

    public void b() {
        switch (i[j - 1]) {
            case 7:
                if (!m) {
                    throw new IllegalStateException("JSON must have only one top-level value.");
                }
                return;
            case 6:
                i[j - 1] = 7;
                return;
            case 1:
                i[j - 1] = 2;
                return;
            case 2:
                write(",");
                return;
            case 4:
                write(":");
                i[j - 1] = 5;
                return;
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    public void d(int empty, int nonempty, char c) {
        int top = i[j - 1];
        if (top != empty && top != nonempty) {
            throw new IllegalStateException("Nesting problem.");
        }
        if (n != null) {
            throw new IllegalStateException("Dangling name: " + n);
        }
        j--;
        write(String.valueOf(c));
    }

    public void o() {
        // A pending name is always written before the null; the library's writer drops both when
        // null serialization is off.
        D();
        b();
        write("null");
    }

    public void A(String value) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20) {
                // Gson's writer instead uses short escapes such as \n and \t, and also escapes
                // U+2028 and U+2029.
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        write(quoted.append('"').toString());
    }

    private void write(String text) {
        try {
            h.write(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
