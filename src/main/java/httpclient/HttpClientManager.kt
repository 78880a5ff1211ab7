package httpclient

import okhttp3.OkHttpClient

/**
 * The questionnaire's HTTP client, made on first use.
 */
object HttpClientManager {
    val okHttpClient: Lazy<OkHttpClient> = lazy { OkHttpClient() }
}
