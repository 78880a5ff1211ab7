// Stand-in for the remote configuration SDK's CloudConfigCtrl (com.heytap.nearx.cloudconfig), under the
// short member names that the ad SDK calls. The configuration server is not reached here: a
// subscription never delivers rows, so the ad SDK keeps its built-in hosts and settings.
package com.heytap.nearx.cloudconfig

import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.nearx.cloudconfig.api.AreaCode

class CloudConfigCtrl private constructor() {

    /** The builder: environment, log level, product, area, device, then the context builds it. */
    class a_2 {
        fun a(env: Env): a_2 = this

        fun k(logLevel: LogLevel): a_2 = this

        fun n(productId: String): a_2 = this

        fun b(areaCode: AreaCode): a_2 = this

        fun o(device: com.heytap.nearx.cloudconfig.device.a_2): a_2 = this

        fun d(context: Context): CloudConfigCtrl = CloudConfigCtrl()
    }

    /** A query of the config with this code. */
    fun z(configCode: String): ConfigQuery = ConfigQuery()

    /** A service's query of the config with this code and version. */
    fun <T> s(service: Class<T>, configCode: String, version: Int): ServiceQuery = ServiceQuery()

    class ConfigQuery {
        fun f(params: Map<String, String>): ConfigQuery = this

        fun <T> d(entity: Class<T>): Rows<T> = Rows()
    }

    class ServiceQuery {
        fun a(): Rows<Nothing> = Rows()
    }

    /** Rows that the server would push; none arrive here. */
    class Rows<T> {
        fun subscribe(onNext: (List<T>) -> Unit, onError: (Throwable) -> Unit) {
        }
    }
}
