// Stands in for the barcode scanner.
package e5;

public final class Scanner {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
