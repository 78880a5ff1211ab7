// Stand-in for the remote configuration SDK's IRetryPolicy (com.heytap.nearx.cloudconfig.retry): the same
// policy as the tree's app.retry.RetryPolicy (the SDK's later version).
package com.heytap.nearx.cloudconfig.retry

typealias IRetryPolicy = app.retry.RetryPolicy
