// Stands in for the remote configuration SDK's ApkBuildInfo (com.heytap.nearx.tangramconfig): the app's
// region as the SDK reports it.
package com.heytap.nearx.tangramconfig.device

class ApkBuildInfo(val region: String = "")
