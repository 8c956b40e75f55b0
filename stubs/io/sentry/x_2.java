// Stands in for the error-reporting library's scope owner.
package io.sentry;

public class x_2 {
    public e_2 scope;
}
