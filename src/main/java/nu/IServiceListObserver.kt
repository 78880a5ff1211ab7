package nu

/**
 * Told the services that its entrance may show each time the service list changes.
 */
fun interface IServiceListObserver<T> {
    fun onListChanged(list: List<T>)
}
