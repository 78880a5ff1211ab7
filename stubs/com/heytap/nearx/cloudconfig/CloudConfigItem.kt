/*
 * Stand-in for the cloud config SDK (com.heytap.nearx.cloudconfig): the area host item under the name
 * that the statistics SDK's config holder imports, one upload domain (getDomain) under its tag (getTag:
 * BIZ, TECH). No config server is reached here.
 */
package com.heytap.nearx.cloudconfig

typealias CloudConfigItem = com.heytap.nearx.cloudconfig.bean.AreaHostEntity
