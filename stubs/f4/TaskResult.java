// Stands in for the task library's task result.
package f4;

public class TaskResult {
}
