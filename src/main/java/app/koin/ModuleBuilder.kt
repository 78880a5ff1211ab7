/*
 * Creates a dependency module, runs the declaration block on it as receiver, and returns it.
 */
package app.koin

import org.koin.core.module.Module as DependencyModule

internal fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: DependencyModule.() -> Unit
): DependencyModule {
    val module = DependencyModule(createdAtStart)

    module.moduleDeclaration()

    return module
}
