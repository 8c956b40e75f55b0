// Stands in for the camera library's value transformer.
package r;

public interface Transformer {
    Object transform(Object input);
}
