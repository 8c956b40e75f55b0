// Stands in for the JSON library's object constructor.
package factory

interface ObjectConstructor {
    fun createConcurrentMap(): Any
}
