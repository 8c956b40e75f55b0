// Stands in for the camera library's errors.
package c0;

public final class Errors {
    public static final class Inactive extends Exception {
        public Inactive(String message) {
            super(message);
        }
    }
}
