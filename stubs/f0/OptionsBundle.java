// Stands in for the camera library's immutable option set.
package f0;

import java.util.HashMap;
import java.util.Map;

public final class OptionsBundle {
    public final Map<Object, Object> options;

    private OptionsBundle(Map<Object, Object> options) {
        this.options = options;
    }

    public static OptionsBundle from(MutableOptions mutable) {
        return new OptionsBundle(new HashMap<>(mutable.options));
    }
}
