// Stand-in for the remote configuration SDK's IConfigStateListener (com.heytap.nearx.cloudconfig.api): the
// same listener as the tree's app.cloudconfig.internal.ConfigStateListener (the SDK's later version).
package com.heytap.nearx.cloudconfig.api

typealias IConfigStateListener = app.cloudconfig.internal.ConfigStateListener
