/*
 * Holds a Koin container and a mutable string-keyed map of stored instances.
 */
package app.di

import java.util.HashMap
import org.koin.core.Koin

class KoinScope(val _koin: Koin) {
    val instances: HashMap<String, Any> = hashMapOf()
}
