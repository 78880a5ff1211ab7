package command

import binding.BindingAction

/**
 * What a view runs when it is clicked: an action without argument, or one that takes the view or value
 * that the binding adapter hands on.
 */
class ClickCommand<T>(private val consumer: (T) -> Unit) {

    constructor(action: BindingAction) : this({ action.call() })

    constructor(consumer: ClickAction<T>) : this(consumer as (T) -> Unit)

    /** A command run without argument hands its consumer Unit, so a ClickCommand<Any> runs too. */
    @Suppress("UNCHECKED_CAST")
    fun execute() {
        consumer(Unit as T)
    }

    fun execute(parameter: T) {
        consumer(parameter)
    }
}
