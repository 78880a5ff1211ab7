/*
 * Hook run on each subscribe call, receiving the new subscriber.
 */
package com.oplus.nearx.cloudconfig.observable

interface OnSubscribe<T> {
    fun call(subscriber: ((T) -> Unit))
}
