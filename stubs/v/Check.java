// Stands in for the result check that a camera waiter applies.
package v;

public final class Check {
    public final int caseId;

    public Check(int caseId) {
        this.caseId = caseId;
    }
}
