// Stand-in for the remote config SDK's DeviceInfo (com.oplus.nearx.cloudconfig.device): the same as the SDK's
// earlier version, com.heytap.nearx.cloudconfig.device.DeviceInfo.
package com.oplus.nearx.cloudconfig.device

typealias DeviceInfo = com.heytap.nearx.cloudconfig.device.DeviceInfo
