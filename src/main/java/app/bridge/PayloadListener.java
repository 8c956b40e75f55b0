/*
 * A single callback that receives each b3.Payload.
 */
package app.bridge;

public interface PayloadListener {
    void onPayload(b3.Payload payload);
}
