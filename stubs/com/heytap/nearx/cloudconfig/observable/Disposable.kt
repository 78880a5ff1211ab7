// Stand-in for the remote configuration SDK's Disposable (com.heytap.nearx.cloudconfig.observable): ends a
// subscription.
package com.heytap.nearx.cloudconfig.observable

interface Disposable {
    fun dispose()
}
