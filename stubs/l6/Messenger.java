// Stands in for the host engine's message channel: it records what it sends.
package l6;

import java.util.ArrayList;
import java.util.List;

public final class Messenger {
    public final List<String> sent = new ArrayList<>();

    public void send(String message) {
        sent.add(message);
    }

    public interface Listener {
        void forward(String text);
    }
}
