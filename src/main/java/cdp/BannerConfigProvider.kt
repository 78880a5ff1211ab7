package cdp

import android.content.Context
import com.oplus.questionnaire.data.bean.BannerColorInfo
import com.oplus.questionnaire.data.bean.BannerStyleInfo
import com.oplus.questionnaire.data.bean.CardColorInfo
import com.oplus.questionnaire.data.bean.CardStyleInfo

/**
 * How the questionnaire space shows its card and banner.
 */
object BannerConfigProvider {
    private lateinit var context: Context
    private var appId = ""
    private var appSecret = ""

    /** The app and its questionnaire server account, as the host hands them in when the space starts. */
    @JvmStatic
    fun init(context: Context, appId: String, appSecret: String) {
        this.context = context.applicationContext
        this.appId = appId
        this.appSecret = appSecret
    }

    @JvmStatic
    fun getContext(): Context = context

    @JvmStatic
    fun getAppId(): String = appId

    @JvmStatic
    fun getAppSecret(): String = appSecret

    /** The card opens and closes its room with a height animation. */
    @JvmStatic
    fun isHeightAnimEnabled(): Boolean = true

    /** The host's banner and card colours and styles: this app gives none, so the views keep their resources. */
    @JvmStatic
    fun getBannerColorInfo(): BannerColorInfo? = null

    @JvmStatic
    fun getBannerStyleInfo(): BannerStyleInfo? = null

    @JvmStatic
    fun getCardColorInfo(): CardColorInfo? = null

    @JvmStatic
    fun getCardStyleInfo(): CardStyleInfo? = null

    /** -1: no button text colour given (the card then uses its neutral resource colour). */
    @JvmStatic
    fun getButtonTextColor(): Int = -1
}
