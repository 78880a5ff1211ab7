/*
 * Makes isStable follow isStableByDefault, which is false unless a subclass overrides it.
 */
package deprecation

abstract class DeprecationBase : DeprecationOrdered() {

    public override val isStable: Boolean
        get() = isStableByDefault

    public open val isStableByDefault: Boolean
        get() = false
}
