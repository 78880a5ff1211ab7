package com.android.calendar.ui.activity

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.networklib.sharenet.factory.UrlFactory
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig

/**
 * Initializes the account SDK for the given environment and refreshes the network URLs.
 *
 * @param envIndex environment (0: release, 1: test1, 2: dev, 3: pre)
 */
fun initAccountSdk(envIndex: Int) {
    // Any other index, including a negative one, selects release.
    val selectedEnv: AccountSDKConfig.ENV = when (envIndex) {
        1 -> AccountSDKConfig.ENV.ENV_TEST_1
        2 -> AccountSDKConfig.ENV.ENV_DEV
        3 -> AccountSDKConfig.ENV.ENV_PRE
        else -> AccountSDKConfig.ENV.ENV_RELEASE
    }
    // Uses the application context rather than a caller-supplied one.
    val sdkConfig = AccountSDKConfig.Builder()
        .context(OPlusCalendarApplication.getApplicationInstance())
        .env(selectedEnv)
        .create()
    AccountAgentClient.get().init(sdkConfig)
    // Runs after the account SDK is initialized with the new environment.
    UrlFactory.updateEnv()
}
