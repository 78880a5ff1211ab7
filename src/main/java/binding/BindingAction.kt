package binding

/** The action of a [command.ClickCommand] that takes no argument. */
fun interface BindingAction {
    fun call()
}
