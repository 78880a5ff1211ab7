package com.heytap.ipswitcher.config

import com.heytap.nearx.cloudconfig.observable.Observable

/**
 * The cloud config service of the hosts' ip strategies, made by CloudConfigCtrl.create.
 */
interface HostService {
    fun queryHosts(): Observable<List<HostEntity>>
}

/**
 * One host and the ip strategy its connections use.
 */
data class HostEntity(val host: String = "", val strategy: String = "")
