// Stands in for the camera library's request snapshot.
package c0;

public class Snapshot {
}
