// Stands in for the replay library's named timestamp.
package s6;

public final class NamedTimestamp {
    public final String name;
    public final Long timestamp;

    public NamedTimestamp(String name, Long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
}
