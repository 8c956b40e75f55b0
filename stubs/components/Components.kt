// Stands in for the component library's container and registrar factory.
package components

class ComponentContainer(private val components: Collection<Any>) {
    fun <T> setOf(type: Class<T>): MutableSet<T> = components.filterIsInstance(type).toMutableSet()
}

interface ComponentFactory {
    fun createRegistrar(container: ComponentContainer): Any
}
