package app.initializer

/**
 * The setup block of one class, run on each instance of that class that the factory creates.
 */
class ClassInitializer(val clazz: Class<*>, private val initializer: (Nothing) -> Unit) {

    @Suppress("UNCHECKED_CAST")
    fun initialize(instance: Any) {
        (initializer as (Any) -> Unit).invoke(instance)
    }
}
