// Stand-in for the remote config SDK's method adapter (com.oplus.nearx.cloudconfig.proxy), which
// app.cloudconfig2.CloudConfigAdapterFactory returns: what a config service method is turned into.
package com.oplus.nearx.cloudconfig.proxy

interface CallAdapter<T>
