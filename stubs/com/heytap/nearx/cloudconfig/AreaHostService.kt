// Stand-in for the remote configuration SDK's AreaHostService (com.heytap.nearx.cloudconfig): the config
// service whose rows are the area hosts (AreaHostEntity); the tracking SDK subscribes to it by class.
package com.heytap.nearx.cloudconfig

interface AreaHostService
