/*
 * Decides whether the account needs extra verification, then runs it. initAccountSdk registers the
 * app id and key with AcAccountManager, and later calls fetch clients by that id.
 * checkLoginAndVerify2 reports success at once when shouldCheckVerify says no check is needed.
 * Otherwise it moves to a pool thread, reads the account token, and logs in first when the account
 * is not authorized. checkAndVerify2 then passes a usable token to startVerify, which opens the
 * verification flow. onVerifyResult maps its result code to onSuccess or onFail.
 */
package app.account.verify

import android.app.Activity
import app.util.VersionUtil
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor
import app.packages.PackageUtils
import com.platform.usercenter.account.ams.AcAccountConfig
import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.sdk.verifysystembasic.AcVerifyAgent
import com.platform.usercenter.sdk.verifysystembasic.data.AcVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyParam
import log.Logger2

/** OS13系统 账号验证帮助类 */
object VerifyConfirmHelper {

    private const val TAG = "VerifyConfirmHelper"

    /** 账号验证id */
    private const val ACCOUNT_APP_ID = "YOUR_APP_ID"

    /** 账号验证key */
    private const val ACCOUNT_APP_KEY = "YOUR_APP_KEY"

    private const val ACCOUNT_BIZS = "YOUR_BIZS"

    private const val ACCOUNT_BUSINESS_ID = "YOUR_BUSINESS_ID" //业务渠道id

    private const val ACCOUNT_OPERATE_TYPE = "VERIFY_TYPE"

    private const val CALENDAR_SDK_ACCOUNT_PACKAGE_NAME = "com.oplus.account"

    /**
     * Minimum version code of the account package for verification to apply. For example, 903999
     * skips verification and 904000 requires it.
     */
    private const val CALENDAR_SDK_ACCOUNT_VERSION_CODE = 904000L

    /**
     * A version lookup equal to this value counts as absent, so verification is skipped.
     */
    private const val VERSION_CODE_NOT_EXIST = -1L

    fun initAccountSdk() {
        val configBuild = AcAccountConfig.Builder()
            .setAppId(ACCOUNT_APP_ID)
            .setAppKey(ACCOUNT_APP_KEY)
            .create()
        AcAccountManager.init(OPlusCalendarApplication.getApplicationInstance(), configBuild)
    }

    fun checkLoginAndVerify2(activity: Activity, callback: VerifyCallback?) {
        //判断当前OS版本以及是否需要进行验证
        if (!shouldCheckVerify()) {
            Logger2.info(TAG, "checkLoginAndVerify() shouldCheckVerify false")
            callback?.onSuccess()
            return
        }
        // getAccountToken returns its response directly, so the work runs on a pool thread. From
        // here on, callbacks may fire on that thread or on SDK callback threads rather than the
        // caller's.
        DefaultPoolExecutor.getInstance().execute { loginAndVerify(activity, callback) }
    }

    private fun loginAndVerify(activity: Activity, callback: VerifyCallback?) {
        var tokenResponse = AcAccountManager.getClient(ACCOUNT_APP_ID).getAccountToken()
        // Only ERROR_NOT_AUTH triggers a login. Any other code, including other errors, goes
        // straight to checkAndVerify2, which fails it unless the response succeeded with a token.
        if (tokenResponse.code == ResponseEnum.ERROR_NOT_AUTH.code) {
            Logger2.warn(TAG, "checkLoginAndVerify() ERROR_NOT_AUTH")
            // The login response goes through the same token check as a direct token read.
            AcAccountManager.getClient(ACCOUNT_APP_ID).login(
                OPlusCalendarApplication.getApplicationInstance(),
                false
            ) { response -> checkAndVerify2(response, activity, callback) }
        } else {
            checkAndVerify2(tokenResponse, activity, callback)
        }
    }

    /**
     * Returns true only when the fold override is off, the Oplus version is at least 27, and the
     * account package is installed at version 904000 or later. Any thrown error also yields false.
     */
    fun shouldCheckVerify(): Boolean {
        try {
            if (CommonUtils.isFoldOverride()) {
                Logger2.info(TAG, "shouldCheckVerify() isExpApp OR not OS13.1")
                return false
            }

            if (!VersionUtil.isOplusVersionAtLeast27()) {
                Logger2.info(TAG, "shouldCheckVerify() isExpApp OR not OS13.1")
                return false
            }

            //判断是否需要弹出验证弹框
            val lVersionCode = PackageUtils.getPackageVersionCode(OPlusCalendarApplication.getApplicationInstance(),
                                                     CALENDAR_SDK_ACCOUNT_PACKAGE_NAME)
            Logger2.debug(TAG, "shouldCheckVerify() ucVersion=$lVersionCode")
            return lVersionCode != VERSION_CODE_NOT_EXIST && lVersionCode >= CALENDAR_SDK_ACCOUNT_VERSION_CODE
        } catch (e: Throwable) {
            Logger2.error(TAG, "shouldCheckVerify() error=$e")
        }

        return false
    }

    fun checkAndVerify2(
        response: AcApiResponse<AcAccountToken>?, activity: Activity, callback: VerifyCallback?
    ) {
        val token = response?.data?.accessToken
        Logger2.debug(TAG, "checkAndVerify() response: ${response?.code}, ${!token.isNullOrBlank()}")
        // A successful response with a null or blank access token still fails.
        if (response != null && response.isSuccess && !token.isNullOrBlank()) {
            startVerify(token, activity, callback)
        } else {
            callback?.onFail()
        }
    }

    fun startVerify(token: String, activity: Activity, callback: VerifyCallback?) {
        // The result arrives asynchronously through onVerifyResult.
        AcVerifyAgent.startVerifyForResult(
            activity, VerifyParam.Builder()
                .userToken(token)
                .bizk(ACCOUNT_APP_KEY)
                .bizs(ACCOUNT_BIZS)
                .businessId(ACCOUNT_BUSINESS_ID)
                .appId(ACCOUNT_APP_ID)
                .operateType(ACCOUNT_OPERATE_TYPE)
                .create()
        ) { resultData -> onVerifyResult(callback, resultData) }
    }

    private fun onVerifyResult(callback: VerifyCallback?, resultData: AcVerifyResultData?) {
        Logger2.debug(TAG, "startVerify resultData=$resultData")
        // A null result or any code other than SUCCESS reports failure.
        if (resultData != null && resultData.code == ResponseEnum.SUCCESS.code) {
            callback?.onSuccess()
        } else {
            callback?.onFail()
        }
    }
}
