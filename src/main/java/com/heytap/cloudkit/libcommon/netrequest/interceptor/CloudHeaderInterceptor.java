/*
 * Adds the device, app, account and signature headers that each cloud request carries, then passes
 * the rebuilt request on down the OkHttp chain. Process-wide values (force-allow flag, schr code,
 * trace id, init time, process state) live in static fields set through the static setters and
 * read on every intercept, so a value set once applies to all later requests from any instance.
 * The signature comes from signRequest, which builds a sorted key=value string from config, the
 * URL, an MD5 of the body head and the request time, and signs it with hmacSha1 using the app
 * secret key.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudForceAllow;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNeedEncrypt;
import com.heytap.cloudkit.libcommon.netrequest.bean.ICloudRequestBody;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.heytap.cloudkit.libcommon.account.CloudAccountManager;
import com.heytap.cloudkit.libcommon.account.TokenInfo;
import com.heytap.cloudkit.libcommon.app.AppContextProvider;
import com.heytap.cloudkit.libsync.cloudswitch.config.CloudSwitchConfig;
import com.heytap.cloudkit.libcommon.utils.StdIdProvider;
import log.Logger2;
import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;
import com.heytap.cloudkit.libcommon.utils.Md5Util;
import com.heytap.cloudkit.libcommon.utils.NetworkUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Cloud Api Header Interceptor, add the header required by the interface
 */
public class CloudHeaderInterceptor implements Interceptor {

    private static final String TAG = "Interceptor.CloudHeader";

    private static final String CLOUD_KIT_OS_VERSION = "CLOUD-KIT-OS-VERSION";
    private static final String CLOUD_KIT_OTA_VERSION = "CLOUD-KIT-OTA-VERSION";
    private static final String CLOUD_KIT_INIT_TIME = "CLOUD-KIT-INIT-TIME";
    private static final String CLOUD_KIT_TIMESTAMP = "CLOUD-KIT-TIMESTAMP";
    private static final String CLOUD_KIT_NONCE = "CLOUD-KIT-NONCE";
    private static final String APP_PACKAGE = "CLOUD-KIT-APP-PACKAGE";
    private static final String STDID_GUID = "CLOUD-KIT-STDID-GUID";
    private static final String STDID_OUID = "CLOUD-KIT-STDID-OUID";
    private static final String STDID_DUID = "CLOUD-KIT-STDID-DUID";
    private static final String OS_USER_ID = "CLOUD-KIT-OS-UID";
    private static final String TOKEN = "CLOUD-KIT-TOKEN";
    private static final String ID_DEVICEID = "CLOUD-KIT-ID-DEVICEID";
    private static final String ID_BRAND = "CLOUD-KIT-ID-BRAND";
    private static final String ID_COUNTRY = "CLOUD-KIT-ID-COUNTRY";
    private static final String ID_UID = "CLOUD-KIT-ID-UID";
    private static final String CLOUD_KIT_SCHR = "CLOUD-KIT-SCHR";
    private static final String CLOUD_KIT_APPID = "CLOUD-KIT-APP-ID"; // APP id
    private static final String CLOUD_KIT_APPPKGID = "CLOUD-KIT-APP-PKGID"; // APP PkgId
    private static final String CLOUD_KIT_SIGN_ALGORITHM = "CLOUD-KIT-SIGN-ALGORITHM"; // SIGN_ALGORITHM
    private static final String CLOUD_KIT_SIGN_ALGORITHM1 = "CLOUD-KIT-SIGN";
    private static final String CLOUD_KIT_ENVELOPE = "CLOUD-KIT-ENVELOPE"; //数据是否加密标识（版本号）
    private static final String CLOUD_KIT_FORCE_ALLOW = "CLOUD-KIT-FORCE-ALLOW"; // 强制上传标志
    private static final String CLOUD_KIT_BUILD_MODEL = "CLOUD-KIT-BUILD-MODEL";
    private static final String CLOUD_KIT_ANDROID_OS = "CLOUD-KIT-ANDROID-OS";
    private static final String CLOUD_KIT_NETSTATE = "CLOUD-KIT-NETSTATE";
    private static final String CLOUD_KIT_PROCSTATE = "CLOUD-KIT-PROCSTATE";
    private static final String CLOUD_KIT_REGION = "CLOUD-KIT-REGION";
    private static final String CLOUD_KIT_VERSION = "CLOUD-KIT-VERSION"; //SDK版本号
    private static final String CLOUD_KIT_APP_NAME = "CLOUD-KIT-APP-NAME"; //接入方APP名称
    private static final String CLOUD_KIT_APP_PKG_NAME = "CLOUD-KIT-APP-VERSIONNAME"; // APP versionName
    private static final String CLOUD_KIT_APP_VERSION = "CLOUD-KIT-APP-VERSION"; //接入方APP明文版本号
    private static final String CLOUD_KIT_OS_ROM_ID = "CLOUD-KIT-OTA-ROM-ID"; //手机ROM的版本号（displayID）
    private static final String CLOUD_KIT_OTA_ROM_NAME = "CLOUD-KIT-OTA-ROM-NAME"; //手机ROM的版本名称（displayOTA）
    private static final String CLOUD_KIT_LANGUAGE = "CLOUD-KIT-LANGUAGE"; // 系统语言
    private static final String CLOUD_KIT_LANGTAG = "CLOUD-KIT-LANGTAG"; // 返回en-US这样的语言标签
    private static final String CLOUD_KIT_MODEL = "CLOUD-KIT-MODEL"; //机型型号
    private static final String CLOUD_KIT_BRAND = "CLOUD-KIT-BRAND"; //品牌
    private static final String CLOUD_KIT_TRACEID = "CLOUD-KIT-TRACEID";

    private static final String CLOUD_KIT_SWITCH_STATE = "CLOUD-KIT-SWITCH-STATE";

    /**
     * Static and volatile, so a value set through setForceAllow on one thread is seen by requests
     * on others; it is ORed with the request's own annotation for the force-allow header.
     */
    public static volatile boolean forceAllow = false; // 强行上传标志，默认不需要
    /**
     * Sent on every request even while still empty; changed through setSchr.
     */
    public static volatile String schr = "";

    /**
     * Only sent as a header when non-empty.
     */
    public static volatile String traceId = "";

    /**
     * Read by getInitTime for the init-time header; stays 0 until setInitTime is called.
     */
    public static long initTime; // sdk初始化的时间戳

    /**
     * Sent as a decimal string on every request; 0 until setProcState is called.
     */
    public static int procState;

    public Context context;

    public CloudHeaderInterceptor(Context context) {
        // Stores the application context, which lives as long as the process, rather than the
        // context passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Requests the helper marks as skipped go on unchanged, with none of the headers below.
        if (CloudAnnotationHelper.shouldSkip(this, chain)) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Taken once so the timestamp header and the requestTime inside the signature carry
        // exactly the same string.
        String requestTime = String.valueOf(ServerTime.currentTime());

        // get annotation encrypt, forceAllow
        CloudNeedEncrypt annotationEncrypt = CloudAnnotationHelper.getAnnotation(request, CloudNeedEncrypt.class);
        CloudForceAllow annotationForceAllow = CloudAnnotationHelper.getAnnotation(request, CloudForceAllow.class);
        // Without the encrypt annotation the envelope header defaults to "v1".
        String encrypt = ((annotationEncrypt != null) ? annotationEncrypt.version() : "v1");
        boolean forceAllowFromAnno = ((annotationForceAllow != null) ? annotationForceAllow.value() : false);

        builder.addHeader(CLOUD_KIT_OS_VERSION, CloudDeviceInfoUtil.getOsRomVersion()); // 手机ROM版本
        builder.addHeader(CLOUD_KIT_OTA_VERSION, CloudDeviceInfoUtil.getOsOtaVersion());// 手机ota版本
        builder.addHeader(CLOUD_KIT_INIT_TIME, getInitTime() + "");
        builder.addHeader(CLOUD_KIT_TIMESTAMP, requestTime);

        SecureRandom nonceRandom = new SecureRandom();
        // A new SecureRandom per request; nextInt can return anything from 0 up to 99999999.
        builder.addHeader(CLOUD_KIT_NONCE, String.valueOf(nonceRandom.nextInt(100000000))); // random value below 100000000
        builder.addHeader(CLOUD_KIT_VERSION, CloudDeviceInfoUtil.getCloudKitVersionName()); // SDK版本号
        builder.addHeader(CLOUD_KIT_APP_PKG_NAME, CloudDeviceInfoUtil.getIntegrationAppVersionName(context));
        builder.addHeader(CLOUD_KIT_APP_VERSION, CloudDeviceInfoUtil.getIntegrationAppVersionCode(context));
        // Percent-encoded as UTF-8 because OkHttp rejects header values with characters outside
        // printable ASCII; app name and ROM ids below are handled the same way.
        builder.addHeader(CLOUD_KIT_MODEL, URLEncoder.encode(CloudDeviceInfoUtil.getDeviceName(), StandardCharsets.UTF_8.name())); // 系统机型型号
        builder.addHeader(CLOUD_KIT_BUILD_MODEL, CloudDeviceInfoUtil.getDeviceModel()); // 内部机型型号
        builder.addHeader(CLOUD_KIT_REGION, CloudDeviceInfoUtil.getDeviceRegionMark(context));
        builder.addHeader(CLOUD_KIT_BRAND, CloudDeviceInfoUtil.getDeviceBrand()); // 品牌
        builder.addHeader(CLOUD_KIT_LANGUAGE, CloudDeviceInfoUtil.getDeviceLocaleLanguage()); // 系统语言
        builder.addHeader(CLOUD_KIT_LANGTAG, CloudDeviceInfoUtil.getDeviceLanguageTag());
        builder.addHeader(APP_PACKAGE, CloudDeviceInfoUtil.getIntegratedAppPackagename(context)); // 包名
        builder.addHeader(STDID_GUID, StdIdProvider.getGuid(context));
        builder.addHeader(STDID_OUID, StdIdProvider.getOuid(context));
        builder.addHeader(STDID_DUID, StdIdProvider.getDuid(context));
        builder.addHeader(OS_USER_ID, String.valueOf(getOsUserId()));

        TokenInfo tokenInfo = CloudAccountManager.getInstance().getTokenInfo();
        // The token header is always added; the four id headers that follow are only added when
        // their value is non-empty.
        builder.addHeader(TOKEN, tokenInfo.getToken());
        if (!TextUtils.isEmpty(tokenInfo.getDeviceId())) {
            builder.addHeader(ID_DEVICEID, tokenInfo.getDeviceId()); //deviceId
        }
        if (!TextUtils.isEmpty(tokenInfo.getBrand())) {
            builder.addHeader(ID_BRAND, tokenInfo.getBrand()); //brand
        }
        if (!TextUtils.isEmpty(tokenInfo.getCountry())) {
            builder.addHeader(ID_COUNTRY, tokenInfo.getCountry()); //country
        }
        if (!TextUtils.isEmpty(tokenInfo.getUid())) {
            builder.addHeader(ID_UID, tokenInfo.getUid()); //uid
        }

        builder.addHeader(CLOUD_KIT_SCHR, schr); // oos相关动态schr码
        builder.addHeader(CLOUD_KIT_APPID, AppContextProvider.getConfig().getAppId()); // APP ID
        builder.addHeader(CLOUD_KIT_APPPKGID, AppContextProvider.getConfig().getAppPkgId()); // APP PkgID
        String defaultSignAlgorithm = "HMAC1_SK";
        builder.addHeader(CLOUD_KIT_SIGN_ALGORITHM, defaultSignAlgorithm); //SIGN_ALGORITHM
        // Signed over the original request rather than the builder, so none of the headers added
        // here are part of the signature; the header is empty when the URL has fewer than two path
        // segments.
        builder.addHeader(CLOUD_KIT_SIGN_ALGORITHM1, signRequest(request, defaultSignAlgorithm, requestTime)); //SIGN

        builder.addHeader(CLOUD_KIT_ENVELOPE, encrypt); // 数据是否加密标识
        // True when either the annotation or the static flag is set, for example no annotation
        // plus setForceAllow(true) gives "true".
        builder.addHeader(CLOUD_KIT_FORCE_ALLOW, (forceAllowFromAnno || isForceAllow()) + ""); // 数据是否强行上传
        builder.addHeader(CLOUD_KIT_ANDROID_OS, CloudDeviceInfoUtil.getAndroidVersion());
        builder.addHeader(CLOUD_KIT_NETSTATE, NetworkUtil.getNetworkState(AppContextProvider.getContext()) + "");
        builder.addHeader(CLOUD_KIT_PROCSTATE, procState + "");
        builder.addHeader(CLOUD_KIT_APP_NAME, URLEncoder.encode(CloudDeviceInfoUtil.getIntegratedAppName(context), StandardCharsets.UTF_8.name())); // app名称
        builder.addHeader(CLOUD_KIT_OS_ROM_ID, URLEncoder.encode(CloudDeviceInfoUtil.getRomDisplayId(), StandardCharsets.UTF_8.name()));
        builder.addHeader(CLOUD_KIT_OTA_ROM_NAME, URLEncoder.encode(CloudDeviceInfoUtil.getRomDisplayOTA(), StandardCharsets.UTF_8.name()));

        if (!TextUtils.isEmpty(traceId)) {
            builder.addHeader(CLOUD_KIT_TRACEID, traceId); // traceId 链路追踪ID
        }

        // Left out when the switch JSON is empty or its encoding failed and null came back.
        String value = getSwitchState();
        if (!TextUtils.isEmpty(value)) {
            builder.addHeader(CLOUD_KIT_SWITCH_STATE, value);
        }

        return chain.proceed(builder.build());
    }

    /**
     * Base64 of the switch JSON without line wraps; an empty or null JSON is returned unchanged,
     * and null is returned if encoding throws.
     */
    public final String getSwitchState() {
        String strSwitchState = CloudSwitchConfig.getInstance().getSwitchJson();
        Logger2.debug(TAG, "switchJson:" + strSwitchState);

        if (TextUtils.isEmpty(strSwitchState)) {
            return strSwitchState;
        }

        try {
            return Base64.encodeToString(strSwitchState.getBytes(), 2); // Base64.NO_WRAP
        } catch (Throwable e) {
            Logger2.error(TAG, "encodeToString:" + e.getMessage());
        }

        return null;
    }

    public static boolean isForceAllow() {
        return forceAllow;
    }

    public static void setForceAllow(boolean forceAllow) {
        CloudHeaderInterceptor.forceAllow = forceAllow;
    }

    public static long getInitTime() {
        return CloudHeaderInterceptor.initTime;
    }

    public static void setInitTime(long initTime) {
        CloudHeaderInterceptor.initTime = initTime;
    }

    /**
     * Integer division: a uid of 1010123 gives 1010123 / 100000 = 10, and any uid below 100000
     * gives 0.
     */
    public static int getOsUserId() {
        //android 总共支持的线程uid是100000, android 系统计算uid的方式是MULTI_USER_UID_OFFSET * userHandle + appId
        //OS中除以100000即可以拿到对应的userHandle 对应 OS UserId
        return android.os.Process.myUid() / 100000;
    }

    public static String getSchr() {
        return schr;
    }

    public static void setSchr(String schr) {
        CloudHeaderInterceptor.schr = schr;
    }

    public static void setTraceId(String traceId) {
        CloudHeaderInterceptor.traceId = traceId;
    }

    public static void setProcState(int procState) {
        CloudHeaderInterceptor.procState = procState;
    }

    // HMAC-SHA1 of the message with the given key, Base64 encoded
    public static String hmacSha1(String message, String key) {
        // Never throws: any failure, including a null key or message, is logged and becomes an
        // empty string. Otherwise the result is the 20-byte HmacSHA1 digest Base64 encoded without
        // line wraps, 28 characters long.
        String hash;
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
            hash = Base64.encodeToString(rawHmac, 2);
        } catch (Exception e) {
            Logger2.error(TAG, "hmacSHA1Encrypt Exception " + e.getMessage());
            hash = "";
        }
        return hash;
    }

    // compute MD5 for the head of the request body
    public static String calculateBodyMd5(RequestBody body) {
        // For an ICloudRequestBody the head-writing flag and a 1024 limit are set before writeTo,
        // and the flag is cleared again afterwards, also after an IOException.
        boolean isModelStat = body instanceof ICloudRequestBody;
        if (isModelStat) {
            ICloudRequestBody requestBody = (ICloudRequestBody) body;
            requestBody.setWriteForHead(true);
            requestBody.setWriteLengthForHead(1024);
        }

        byte[] bytes = null;
        if (body != null) {
            try {
                okio.Buffer sink = new okio.Buffer();
                body.writeTo(sink);
                // Only the first 1024 bytes are hashed: a 300-byte body hashes all 300, a
                // 5000-byte body only its first 1024, and an empty body hashes a zero-length
                // array.
                bytes = sink.readByteArray(Math.min(1024L, sink.size()));
                sink.close();
            } catch (IOException e) {
                Logger2.error(TAG, "calculateBodyMd5 Exception " + e.getMessage());
            }
        }

        if (isModelStat) {
            ((ICloudRequestBody) body).setWriteForHead(false);
        }

        // Stays empty when the body is null or writing it threw IOException, so signRequest still
        // gets a non-null requestBody entry.
        String md5Body = "";
        if (bytes != null) {
            md5Body = Md5Util.md5(bytes);
            Logger2.debug(TAG, "calculate " + " bytes.length:" + bytes.length + ", md5:" + md5Body);
        } else {
            Logger2.error(TAG, "calculateBodyMd5 readByteArray empty");
        }
        return md5Body;
    }

    // sorted key=value pairs joined by "&", signed with the app secret key
    public static String signRequest(Request request, String algorithm, String requestTime) {
        // resourceId is the second path segment: for /a/b/c it is "b".
        List<String> pathSegmentsList = request.url().pathSegments();
        if (pathSegmentsList.size() < 2) {
            Logger2.warn(TAG, "singStr is empty ! pathSegments < 2");
            return "";
        }
        String resourceId = pathSegmentsList.get(1);
        String appId = AppContextProvider.getConfig().getAppId();
        String appPkgId = AppContextProvider.getConfig().getAppPkgId();
        // TreeMap sorts by key, so the pairs always come out as appId, appPkgId, requestBody,
        // requestTime, resourceId, signAlgorithm, for example
        // appId=1&appPkgId=2&requestBody=<md5>&requestTime=<ms>&resourceId=b&signAlgorithm=HMAC1_SK.
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("appId", appId);
        paramsMap.put("appPkgId", appPkgId);
        paramsMap.put("signAlgorithm", algorithm);
        paramsMap.put("resourceId", resourceId);
        paramsMap.put("requestBody", calculateBodyMd5(request.body()));
        paramsMap.put("requestTime", requestTime);
        // Entries with a null value, such as an app id missing from the config, are dropped
        // entirely instead of being written as key=null.
        String singStr = paramsMap.entrySet().stream()
                .filter(map -> hasValue(map))
                .map(CloudHeaderInterceptor::formatEntry)
                .collect(Collectors.joining("&"));

        // For HMAC1_SK, matched case-insensitively, the app key is appended right after the last
        // pair with no separator; any other algorithm signs the joined pairs alone.
        String encodeData = ("HMAC1_SK".equalsIgnoreCase(algorithm) ?
                singStr + AppContextProvider.getConfig().getAppKey() : singStr);

        return hmacSha1(encodeData, AppContextProvider.getConfig().getAppSecretKey());
    }

    /**
     * Filter used by signRequest: empty strings are kept, only null values are dropped.
     */
    public static boolean hasValue(Map.Entry map) {
        return map.getValue() != null;
    }

    public static String formatEntry(Map.Entry map) {
        return map.getKey() + "=" + map.getValue();
    }
}
