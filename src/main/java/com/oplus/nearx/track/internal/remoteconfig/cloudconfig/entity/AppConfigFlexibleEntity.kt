package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

/**
 * The switches of an app's cloud config that may change between config versions.
 */
data class AppConfigFlexibleEntity(var enableUploadTrack: Boolean = true)
