package app.koin

import injection.DependencyModule

internal fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: DependencyModule.() -> Unit
): DependencyModule {
    val module = DependencyModule(createdAtStart)

    // The declaration runs immediately, so all definitions exist before the module is returned.
    module.moduleDeclaration()

    return module
}
