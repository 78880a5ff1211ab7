/*
 * Declares the getValue operator that lets an object act as a read-only property delegate.
 */
package delegates

import kotlin.reflect.KProperty

interface ReadOnlyProperty<T, V> {

    public operator fun getValue(thisRef: T, property: KProperty<*>): V
}
