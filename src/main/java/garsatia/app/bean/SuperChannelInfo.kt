/*
 * Bundles card view details with an optional service proxy, JSON payload and server business
 * handle; only the card view info is required.
 */
package garsatia.app.bean

import androidx.annotation.Keep
import com.oplus.channel.server.IServerBusiness
import org.json.JSONObject
import garsatia.app.manager.ServiceManagerProxy

@Keep
data class SuperChannelInfo(
    val cardViewInfo: CardViewInfo,
    val proxy: ServiceManagerProxy?,
    val jsonObject: JSONObject?,
    val serverBusiness: IServerBusiness?

)
