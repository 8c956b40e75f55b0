// Stands in for the camera library's hand-over of surfaces to the session processor.
package v;

import java.util.List;

public final class SessionStarter {
    public SessionStarter(SessionProcessor processor, List<f0.ProcessorSurface> surfaces) {
        processor.surfaces = surfaces;
    }
}
