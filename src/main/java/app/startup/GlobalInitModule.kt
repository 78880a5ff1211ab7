/*
 * Sets up the user-unlock manager first and then the static content SDK from one context proxy.
 * When the proxy yields a user context, the SDK is started with it; otherwise it is started with
 * the proxy's plain context, and the support flag is passed through as the child-thread option in
 * both cases.
 */
package app.startup

import app.support.ContextProxy
import com.garsatia.server.content.sdk.StaticSdk
import garsatia.foundation.userunlock.UserUnlockManager
import garsatia.foundation.utils.LogConstants

object GlobalInitModule {

    @JvmStatic
    fun init(contextProxy: ContextProxy, support: Boolean) {
        LogConstants.info("GlobalInitModule","begin to init other sdks.")
        // Runs before either SDK branch, so unlock handling is initialised whichever context is
        // used.
        UserUnlockManager.init(contextProxy)
        val userContext = contextProxy.getUserContext()
        if (null != userContext) {
            val uid = userContext.userId
            LogConstants.info("GlobalInitModule",
                "begin init StaticSdk with userContext = $userContext,uid = $uid,isSupportChildThread=$support")
            StaticSdk.getInstance().initWithUserContext(userContext, isSupportChildThread = support)
        } else {
            LogConstants.info("GlobalInitModule",
                "begin init StaticSdk with common context,isSupportChildThread=$support")
            StaticSdk.getInstance().initWithContext(contextProxy.getContext(), isSupportChildThread = support)
        }
    }
}
