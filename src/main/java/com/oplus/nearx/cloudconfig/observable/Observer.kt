/*
 * A value callback that also accepts errors.
 */
package com.oplus.nearx.cloudconfig.observable

interface Observer<T> : ((T) -> Unit), ErrorHandler
