/*
 * Adapts the account SDK to the cloud sync library's account interface by turning account data
 * into TokenInfo objects and handing them to a TokenCallback. getSignInAccount reads the stored
 * account entity and converts it before returning. reqSignInAccount starts a sign-in request, and
 * its result reaches the callback through OnReqAccountCallbackImpl. Both paths look up the account
 * under the same fixed package name, using the application context captured at construction.
 */
package com.coloros.calendar.framework.cloudsyncability.config

import android.content.Context

import com.heytap.cloudkit.libcommon.account.CloudAccountAgent
import com.heytap.cloudkit.libcommon.account.TokenCallback
import com.heytap.cloudkit.libcommon.account.TokenInfo

import com.heytap.cloudkit.libcommon.provider.LogoutDeleteDataResult
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.AccountEntity
import com.heytap.usercenter.accountsdk.model.SignInAccount

import log.Logger2

class CloudAccountAgentImpl(context: Context) : CloudAccountAgent {

    /**
     * The application context is kept rather than the given one, so this agent, which is held by
     * the sync manager, does not keep an Activity alive.
     */
    private val mContext: Context = context.applicationContext

    override fun getSignInAccount(callback: TokenCallback) {
        callback.onResult(convertToCloudAccount(AccountAgent.getAccountEntity(mContext, PACKAGE_NAME)))
    }

    override fun deleteSyncDataByLogout(isDeleteData: Boolean): LogoutDeleteDataResult? {
        return null
    }

    override fun refreshTokenWhenTokenExpire(callback: TokenCallback) {
        // Not handled.
    }

    /**
     * A null entity yields a TokenInfo marked logged out, with no token, user name or ssoid set.
     * Any non-null entity is marked logged in, whatever its token holds.
     */
    private fun convertToCloudAccount(accountEntity: AccountEntity?): TokenInfo {
        val cloudAccount = TokenInfo()
        if (accountEntity == null) {
            cloudAccount.setLogin(false)
            return cloudAccount
        }
        cloudAccount.setLogin(true)
        cloudAccount.setToken(accountEntity.authToken)
        cloudAccount.setUserName(accountEntity.accountName)
        cloudAccount.setSsoid(accountEntity.ssoid)
        return cloudAccount
    }

    /**
     * The callback is not called here; it is called from onReqFinish once the SDK delivers a
     * SignInAccount.
     */
    fun reqSignInAccount(callback: TokenCallback) {
        AccountAgent.reqSignInAccount(mContext, PACKAGE_NAME, OnReqAccountCallbackImpl(callback))
    }

    class OnReqAccountCallbackImpl(private val callback: TokenCallback) : AccountNameTask.onReqAccountCallback<SignInAccount> {
        override fun onReqLoading() {
            Logger2.debug(TAG, "onReqLoading")
        }

        override fun onReqStart() {
            Logger2.debug(TAG, "onReqStart")
        }

        /**
         * Login flag, token, result code and message are always copied, so an unsuccessful request
         * still reports its code. User fields are copied only when userInfo is non-null.
         */
        override fun onReqFinish(signInAccount: SignInAccount) {
            val info = signInAccount.userInfo
            Logger2.info(TAG, "login success, username is :${info?.userName}")
            val tokenInfo = TokenInfo()
            tokenInfo.setToken(signInAccount.token)
            tokenInfo.setLogin(signInAccount.isLogin)
            tokenInfo.setResultCode(signInAccount.resultCode)
            tokenInfo.setResultMsg(signInAccount.resultMsg)
            if (info != null) {
                tokenInfo.setSsoid(info.ssoid)
                tokenInfo.setUserName(info.userName)
                tokenInfo.setAvatarUrl(info.avatarUrl)
                tokenInfo.setStatus(info.status)
            }
            callback.onResult(tokenInfo)
        }
    }

    companion object {
        private const val TAG = "CloudAccountAgentImpl"
        private const val PACKAGE_NAME = "com.coloros.calendar"
    }
}
