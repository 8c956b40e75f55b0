// Stands in for the camera library's session configuration.
package f0;

import java.util.List;

public class SessionConfig {
    private final List<DeferrableSurface> surfaces;

    public SessionConfig(List<DeferrableSurface> surfaces) {
        this.surfaces = surfaces;
    }

    public List<DeferrableSurface> getSurfaces() {
        return surfaces;
    }
}
