// Stands in for the vendor's session processor: it records what it is handed.
package v;

import java.util.ArrayList;
import java.util.List;

public final class SessionProcessor {
    public List<f0.ProcessorSurface> surfaces;
    public boolean started;
    public final List<f0.PendingRequest> requests = new ArrayList<>();
    public f0.OptionsBundle options;

    public void start() {
        started = true;
    }
}
