// Stands in for the error-reporting library's scope payload.
package b3;

public class Payload {
}
