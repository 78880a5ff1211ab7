// Stand-in for the remote config SDK's DirConfig (com.oplus.nearx.cloudconfig.datasource): the same store as
// the SDK's earlier version, com.heytap.nearx.cloudconfig.datasource.DirConfig.
package com.oplus.nearx.cloudconfig.datasource

typealias DirConfig = com.heytap.nearx.cloudconfig.datasource.DirConfig
