// Stands in for the task library's completion listener.
package f4;

public interface ResultListener {
    void onComplete(TaskResult result);
}
