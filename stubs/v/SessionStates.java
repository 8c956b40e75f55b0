// Stands in for the camera library's session state names.
package v;

public final class SessionStates {
    private static final String[] NAMES = {"UNINITIALIZED", "OPENING", "SESSION_INITIALIZED", "ON_CAPTURE_SESSION_STARTED", "CLOSED"};

    public static String name(int state) {
        return NAMES[state];
    }
}
