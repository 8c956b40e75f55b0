// Stands in for the language runtime's string helpers.
package m7;

public final class Strings {
    public static String shorten(String name) {
        String last = name.substring(name.lastIndexOf('.') + 1);
        return last.isEmpty() ? null : last;
    }
}
