/*
 * Builds a HeyCenter set up for HTTP DNS from the caller's DnsSettings, or returns null when no
 * settings are given. It first builds the logger. It then registers process-wide services through
 * the static HeyCenter.a and per-center services through center.o. Next it builds an HttpDnsCore
 * from the settings, a DAO and shared preferences, and registers it as HttpDnsService. Last it
 * attaches the version registry and header provider. Order matters because the core's config reads
 * a service that must already be registered.
 */
package net.zalrorix

import android.content.Context
import app.datacache.CloudLogger
import carrier.CarrierInfo
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.DefaultValueUtil
import com.heytap.common.util.j_2
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.EnvConfig
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.webkit.extension.api.DnsSettings
import com.heytap.nearx.taphttp.core.HeyCenter
import runtime.SdkRuntime
import service.ApkInfoProvider
import service.ExtensionService
import service.HeaderProvider
import service.HttpDnsService
import service.NetworkClient
import service.VersionRegistry
import java.util.Locale

object HttpDnsBuilder {

    fun create(context: Context, config: DnsSettings?): HeyCenter? {
        if (config == null) {
            return null
        }

        // The log level comes from config.g; when config.h is set, the caller's hook receives each
        // log call through the adapter built by toLogger.
        val logger = CloudLogger(toLogLevel(config.g))
        if (config.h != null) {
            logger.setLogHook(toLogger(config.h!!))
        }

        val center = HeyCenter(context, logger)
        // These HeyCenter.a calls are made on the class, not on this center instance; the network
        // client is registered only when config.d is present.
        HeyCenter.a(ExtensionService::class.java, DnsExtensionService())
        if (config.d != null) {
            HeyCenter.a(NetworkClient::class.java, toNetInterceptor(config.d!!))
        }
        // ApkInfoProvider must be registered before HttpDnsCore is built, because its config reads
        // the package name through HeyCenter.getService.
        HeyCenter.a(ApkInfoProvider::class.java, ApkInfo(context, logger))

        // The carrier info service is bound to this center and gets config.b and config.i.
        center.o(
            CarrierInfo::class.java,
            com.heytap.common.manager.TelephonyCarrierInfo(context, logger, config.b, config.i)
        )

        // Both values derive from config.a: for "cn" the suffix is "_cn" and the tag is "cn",
        // while a null or blank config.a adds nothing to either.
        val suffix = if (config.a.isNullOrBlank()) "" else "_" + config.a
        val tag = if (config.a.isNullOrBlank()) "" else config.a
        val processProperties = ProcessProperties(context, logger, tag)

        // The preferences name and DAO database name come from ProcessProperties built with the
        // tag, and the DAO also takes the suffix.
        val sp = context.getSharedPreferences(processProperties.f(), Context.MODE_PRIVATE)
        val dao = HttpDnsDao.a(context, logger, processProperties.g(), suffix)
        val env = toApiEnv(config.f)
        // config.c goes uppercased into EnvConfig but unchanged into HttpDnsConfig.
        val httpDns = HttpDnsCore(
            center,
            EnvConfig(env, config.c.uppercase(Locale.getDefault())),
            HttpDnsConfig(
                true,
                config.c,
                DefaultValueUtil.orEmpty(HeyCenter.getService(ApkInfoProvider::class.java)?.getPackageName()),
                true,
                config.e
            ),
            com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig(false, ""),
            dao,
            sp,
            null,
            null
        )
        SdkRuntime.init(context, logger)
        if (j_2.a()) {
            httpDns.r()
        }
        // Once registered here, the core can be reached through the returned center.
        center.o(HttpDnsService::class.java, httpDns)

        VersionRegistry.register(center, DnsVersionInfo.getVersion())
        // every request carries the dns version in the GSLB-OKHTTP header
        center.d(object : HeaderProvider {
            override fun getHeaders(url: String): Map<String, String> {
                return mapOf("GSLB-OKHTTP" to DnsVersionInfo.getVersion())
            }
        })
        return center
    }

}
