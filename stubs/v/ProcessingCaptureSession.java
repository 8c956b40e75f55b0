// Stands in for the camera library's processing capture session.
package v;

public final class ProcessingCaptureSession {
    public final int id;
    public final SessionProcessor sessionProcessor;
    public final SessionProcessor processor;
    public final f0.SessionConfig surfaceProvider;
    public int state;
    public f0.PendingRequest pendingRequest;
    public f0.OptionsBundle pendingUpdate;

    public ProcessingCaptureSession(int id, SessionProcessor sessionProcessor, SessionProcessor processor, f0.SessionConfig surfaceProvider) {
        this.id = id;
        this.sessionProcessor = sessionProcessor;
        this.processor = processor;
        this.surfaceProvider = surfaceProvider;
    }

    public void applyRequest(f0.PendingRequest request) {
        processor.requests.add(request);
    }

    public void applyUpdate(f0.OptionsBundle bundle) {
        processor.options = bundle;
    }
}
