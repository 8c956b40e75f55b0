// Stands in for the camera library's capture result key.
package f0;

public class CaptureKey {
}
