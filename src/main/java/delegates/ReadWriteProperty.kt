/*
 * Adds a setValue operator to the read-only delegate contract, so implementers can back assignable
 * properties.
 */
package delegates

import kotlin.reflect.KProperty

interface ReadWriteProperty<T, V> : ReadOnlyProperty<T, V> {

    public override operator fun getValue(thisRef: T, property: KProperty<*>): V

    public operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
