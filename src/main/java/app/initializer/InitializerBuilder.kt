/*
 * Collects one initializer lambda per class and returns them as an InitializerFactory from build.
 */
package app.initializer

import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class InitializerBuilder {

    private val initializers = mutableListOf<ClassInitializer>()

    fun <T: Any> addInitializer(clazz: KClass<T>, initializer: (T.() -> Unit)){
        initializers.add(
            ClassInitializer(clazz.java, initializer)
        )
    }

    fun build(): ViewModelProvider.Factory{
        // toTypedArray copies the list, so initializers added after build never reach an already
        // built factory.
        return InitializerFactory(initializers.toTypedArray())
    }
}
