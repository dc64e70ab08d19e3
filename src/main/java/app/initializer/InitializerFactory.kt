package app.initializer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates a ViewModel of a class with a setup block through its no-argument constructor and runs
 * the blocks of that class on it.
 */
class InitializerFactory(private val initializers: Array<ClassInitializer>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val matching = initializers.filter { it.clazz == modelClass }
        require(matching.isNotEmpty()) { "No initializer set for class ${modelClass.name}" }
        val viewModel = modelClass.getDeclaredConstructor().newInstance()
        matching.forEach { it.initialize(viewModel) }
        return viewModel
    }
}
