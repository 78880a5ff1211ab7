package sdk.bridge

import android.content.Context

public interface SdkBridge {
    /** Initialize the SDK. */
    public fun initSdk(context: Context)

    /** Release the SDK. */
    public fun releaseSdk()

    /** Exchange SDK version metadata. */
    public fun exchangeVersion(sdkVersionName: String, sdkVersionCode: String): List<String>
}
