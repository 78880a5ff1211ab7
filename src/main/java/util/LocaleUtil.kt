package util

import java.util.Locale

object LocaleUtil {
    /** The locale as the questionnaire texts are keyed: "zh-CN", "en-US". */
    @JvmStatic
    fun getLanguageTag(locale: Locale): String = locale.toLanguageTag()
}
