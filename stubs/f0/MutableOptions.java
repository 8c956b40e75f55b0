// Stands in for the camera library's mutable option set.
package f0;

import java.util.HashMap;
import java.util.Map;

public final class MutableOptions {
    public final Map<Object, Object> options = new HashMap<>();

    public static MutableOptions create() {
        return new MutableOptions();
    }

    public void insertOption(Object option, Object value) {
        options.put(option, value);
    }
}
