package app.koin

import kotlin.reflect.KClass
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.indexKey

/**
 * Adds the given classes as secondary types of the definition and maps each of them to its factory.
 */
fun KoinDefinition<*>.bind(vararg classes: KClass<*>): KoinDefinition<*> {
    val beanDefinition = factory.beanDefinition
    // The new classes are appended to the existing secondary types, so earlier bindings stay and
    // duplicates are not filtered.
    beanDefinition.secondaryTypes = beanDefinition.secondaryTypes + classes
    for (clazz in classes) {
        val key = indexKey(clazz, factory.beanDefinition.qualifier, factory.beanDefinition.scopeQualifier)
        // Each class gets its own index key, built from this definition's qualifier and scope
        // qualifier, and every key maps to the same factory.
        module.mappings[key] = factory
    }
    return this
}
