// Stands in for the error-reporting library's functional roles.
package functions

interface Condition {
    fun a(): Boolean
}

interface Transformer {
    fun apply(input: Any?): Any?
}
