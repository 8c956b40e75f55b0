// Stands in for the camera library's session-processor surface.
package f0;

public class ProcessorSurface extends DeferrableSurface {
}
