// Stands in for the scanner library's result listener.
package f4;

public interface BarcodeListener {
    void invoke(Object value);
}
