/*
 * Builds signed requests for the server's anti-fatigue and space-data endpoints and runs them
 * synchronously through a Retrofit client. Each fetch method calls its build method, which
 * assembles the body, serialises it with Gson and passes the JSON to buildHeader. buildHeader adds
 * device and app fields, plus a SHA-256 sign over the body, appId, secret and timestamp. Space
 * requests report the service versions the app already holds, taken from the in-memory list or the
 * repository's local copy. Both fetches block the calling thread and return null on any failure.
 */
package service

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

import api.CdpApi

import com.coloros.feedback.env.EnvironmentApi
import com.google.gson.Gson
import com.oplus.questionnaire.data.bean.AntiFatigueRequestBody
import com.oplus.questionnaire.data.bean.AntiFatigueResponse
import com.oplus.questionnaire.data.bean.SpaceDataRequestBody
import com.oplus.questionnaire.data.bean.SpaceDataResponse
import com.oplus.questionnaire.data.entity.SpaceDataEntity

import com.heytap.cloudkit.libcommon.netrequest.converter.CloudGsonConverterFactory as ConverterFactoryProvider

import device.DeviceInfo

import httpclient.HttpClientManager

import log.Logger2 as Logger

import processor.CdpDataProcessor

import java.security.MessageDigest
import java.util.Locale

import retrofit2.Retrofit

import util.NpsIdProvider
import app.packages.PackageUtils as VersionProvider

/**
 * 后台接口的请求类
 */
object CdpHttpService {

    /**
     * Built on first use. The base URL is read from the environment at that moment, and later
     * changes to it are not picked up by this instance.
     */
    val apiService: Lazy<CdpApi> = lazy {
        //终端服务器地址
        val cdpServerUrl = EnvironmentApi.getCDPServerUrl()
        Retrofit.Builder().baseUrl(cdpServerUrl)
            .client(HttpClientManager.okHttpClient.value)
            .addConverterFactory(ConverterFactoryProvider.create())
            .build()
            .create(CdpApi::class.java)

    }
    fun fetchAntiFatigue(context: Context, appId: String, appSecret: String): AntiFatigueResponse? {
        return try {
            // buildAntiFatigueRequest returns the body first and the header second, the reverse of
            // buildSpaceRequest, and the destructuring here follows that order.
            val (requestBody, header) = buildAntiFatigueRequest(appId, context, appSecret)
            // execute blocks until the response arrives, and body() is null for a non-success
            // response. Any thrown error is logged and also yields null.
            apiService.value
                .getAntiFatigueStrategy(appId, EnvironmentApi.getCDPMode(), header, requestBody)
                .execute()
                .body()
        } catch (t: Throwable) {
            Logger.e("HttpService", "getAntiFatigueStrategy has error -> $t")
            null
        }
    }
    fun buildHeader(
        appContext: Context,
        jsonStr: String,
        ouid: String?,
        appId: String,
        appSecret: String,
        contentCategory: String?
    ): HashMap<String, String> {
        val header = HashMap<String, String>()

        // Seconds, not milliseconds. This one string is both sent as the ts header and appended to
        // the sign input, so the two always match.
        val ts = (System.currentTimeMillis() / 1000).toString()
        header["ts"] = ts

        header["oplusOSVersion"] = DeviceInfo.getOsVersion()
        header["androidVersion"] = DeviceInfo.androidVersion.value

        header["model"] = DeviceInfo.model.value

        header["clientVersionCode"] =VersionProvider.getVersionCode(appContext).toString()

        header["clientPackage"] = appContext.packageName

        header["appId"] = appId
        header["openId"] = ouid ?: ""

        // Placeholder until the digest is computed at the end, so the debug log below shows an
        // empty sign.
        header["sign"] = ""

        header["brand"] = Build.BRAND ?: ""
        header["uLang"] = Locale.getDefault().language
        header["otaVersion"] = DeviceInfo.otaVersion.value

        // Same value as clientVersionCode, sent again under a second key.
        val packageInfo = VersionProvider.getVersionCode(appContext)
        header["appVersion"] = packageInfo.toString()
        header["secret"] = appSecret
        header["contentCategory"] = contentCategory ?: ""

        // endNum 取标识字符串的最后一个字符
        val endNum = NpsIdProvider.getId(appContext)
        // Example: an id of "ab39" gives endNum "9". A null or empty id gives "".
        if (!endNum.isNullOrEmpty()) {
            header["endNum"] = endNum.last().toString()
        } else {
            header["endNum"] = ""
        }

        // Every header except the secret is logged.
        Logger.d("BuildHeader", "header -> ${header.filterKeys { it != "secret" }}")
        // 签名：SHA-256(请求体&appId=appSecret&ts) 的十六进制串
        val signStr = StringBuffer()
            .append(jsonStr)
            .append("&")
            .append(appId)
            .append("=")
            .append(appSecret)
            .append("&")
            .append(header["ts"])
            .toString()
        // Example: body {"x":1}, appId "A", secret "S" and ts "100" are hashed as the text
        // {"x":1}&A=S&100. The 32 digest bytes become 64 lowercase hex characters, with a negative
        // byte such as -1 printing as "ff".
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest(signStr.toByteArray())
        var nowSign = ""
        for (b in bytes) {
            nowSign += String.format("%02x", b)
        }
        header["sign"] = nowSign
        return header
    }
    fun buildSpaceRequest(
        context: Context,
        appId: String,
        appSecret: String,
        ouid: String?,
        contentCategory: String?
    ): Pair<HashMap<String, String>, SpaceDataRequestBody> {
        Logger.d("HttpService", "getQuestionnairesFromServer ouid =$ouid")
        // Falls back to the repository's stored data only when the in-memory list is null or
        // empty.
        val spaceData: List<SpaceDataEntity>? = if (CdpDataProcessor.spaceDataList.isNullOrEmpty())
            CdpDataProcessor.repository.value.getLocalSpaceData()
        else
            CdpDataProcessor.spaceDataList

        // With no known spaces, the body carries a fixed module id and no service list or
        // timestamp.
        val requestBody: SpaceDataRequestBody = if (spaceData.isNullOrEmpty()) {
            // 如果 spaceData 为空或空集合，创建一个默认的 SpaceDataRequestBody 对象
            SpaceDataRequestBody(
                "030301",
                null,
                null
            )
        } else {
            // 如果 spaceData 不为空，创建一个包含 ServiceInfo 列表的 SpaceDataRequestBody 对象
            val serviceInfos = spaceData.map {
                SpaceDataRequestBody.ServiceInfo(
                    it.serviceId.toString(),
                    it.version
                )
            }.toMutableList()

            // Module id and timestamp come from the first entry only, and differing values in
            // later entries are not sent. A timestamp that is not numeric becomes null.
            val moduleId = spaceData[0].moduleId
            val timestamp = spaceData[0].timestamp.toLongOrNull()

            SpaceDataRequestBody(
                moduleId,
                serviceInfos,
                timestamp
            )
        }
        // Holds the JSON text of the body, not a hash. buildHeader signs this exact text.
        val md5 = Gson().toJson(requestBody)

        val header = buildHeader(context, md5, ouid, appId, appSecret, contentCategory)

        return Pair(header, requestBody)
    }

    fun buildAntiFatigueRequest(
        appId: String,
        context: Context,
        secret: String
    ): Pair<AntiFatigueRequestBody, HashMap<String, String>> {
        // A failed label lookup leaves the app name empty rather than stopping the request.
        var appName: CharSequence = ""
        try {
            val packageManager: PackageManager = context.packageManager
            val packageInfo =
                packageManager.getPackageInfo(context.packageName, 0)
            val applicationInfo: ApplicationInfo? = packageInfo.applicationInfo
            appName = if (applicationInfo != null) {
                applicationInfo.loadLabel(packageManager)
            } else {
                ""
            }
        } catch (e: java.lang.Exception) {
            appName = ""
            Logger.e("feedbackh", e.message)
        }
        var appVersionName: String = ""
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersionName = if (info != null) {
                info.versionName ?: ""
            } else {
                ""
            }
        } catch (e: java.lang.Exception) {
            appVersionName = ""
            Logger.e("feedbackh", e.message)
        }
        val appVersionCode = VersionProvider.getVersionCode(context)
        // Milliseconds here, unlike the seconds-based ts in the header.
        val timestamp = System.currentTimeMillis().toString()

        val requestBody: AntiFatigueRequestBody =
            AntiFatigueRequestBody("030301", appId, appName.toString(), appVersionName, appVersionCode, timestamp)
        val md5 = Gson().toJson(requestBody)
        // No openId or content category for this request, so both headers are sent as empty
        // strings.
        val header = buildHeader(context, md5, null, appId, secret, null)
        return Pair(requestBody, header)
    }

    fun fetchSpaceData(
        context: Context,
        appId: String,
        appSecret: String,
        ouid: String?,
        contentCategory: String?,
    ): SpaceDataResponse? {
        return try {
            val (header, requestBody) = buildSpaceRequest(
                context, appId, appSecret, ouid, contentCategory
            )

            // Same blocking call and null-on-failure behaviour as fetchAntiFatigue.
            apiService.value
                .getSpaceData(appId, EnvironmentApi.getCDPMode(), header, requestBody)
                .execute()        // 阻塞执行
                .body()
        } catch (t: Throwable) {
            Logger.e("HttpService", "getSpaceData has error -> $t")
            null
        }
    }
}
