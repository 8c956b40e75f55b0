// Stands in for the task that hands a scope to its owner.
package v;

public final class ScopeTask implements Runnable {
    private final Object owner;
    private final int caseId;
    private final io.sentry.e_2 scope;

    public ScopeTask(Object owner, int caseId, io.sentry.e_2 scope) {
        this.owner = owner;
        this.caseId = caseId;
        this.scope = scope;
    }

    @Override
    public void run() {
        if (caseId == 6) {
            ((io.sentry.x_2) owner).scope = scope;
        } else if (caseId == 8) {
            ((io.sentry.android.core.internal.gestures.d_2) owner).scope = scope;
        }
    }
}
