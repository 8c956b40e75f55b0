// Stands in for the camera library's held capture request.
package f0;

public class PendingRequest {
}
