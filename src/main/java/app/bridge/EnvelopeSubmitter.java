/*
 * Holds the TypeHandler that CallbackAdapter's accept case logs envelope timeouts through.
 */
package app.bridge;

public final class EnvelopeSubmitter {
    public final TypeHandler logger;

    public EnvelopeSubmitter(TypeHandler logger) {
        this.logger = logger;
    }
}
