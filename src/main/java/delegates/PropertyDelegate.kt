package delegates

/** A property delegate that a holder reads and writes through, keyed by the property. */
typealias PropertyDelegate<T, V> = ReadWriteProperty<T, V>
