package network

import android.net.SSLCertificateSocketFactory
import android.net.SSLSessionCache
import java.security.KeyStore
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS for the statistics uploads: the platform's trust manager, and a socket factory that trusts it
 * and keeps its sessions in the given cache.
 */
object SslFactories {

    @JvmStatic
    fun getTrustManager(): X509TrustManager? = runCatching {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
    }.getOrNull()

    @Suppress("DEPRECATION")
    @JvmStatic
    fun createSocketFactory(trustManager: X509TrustManager, cache: SSLSessionCache?): SSLSocketFactory? = runCatching {
        (SSLCertificateSocketFactory.getDefault(0, cache) as SSLCertificateSocketFactory).apply {
            setTrustManagers(arrayOf(trustManager))
        }
    }.getOrNull()
}
