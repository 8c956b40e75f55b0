/*
 * Throws IllegalStateException with the message when the condition is false; the message comes
 * first.
 */
package app.color;

public final class Preconditions {
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
