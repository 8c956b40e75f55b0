// Stands in for the scanner library's action.
package e7;

public interface Action {
    void invoke(Object value);
}
