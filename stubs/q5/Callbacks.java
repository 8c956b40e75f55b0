// Stands in for the scanner library's callbacks companion.
package q5;

public final class Callbacks {
    public static final Companion INSTANCE = new Companion();

    public static final class Companion {
    }
}
