// Stands in for the camera library's asynchronous transform.
package i0;

public interface AsyncFunction {
    h4.ListenableResult apply(Object input);
}
