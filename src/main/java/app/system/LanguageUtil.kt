/*
 * Answers questions about the current language from the first locale of the context's
 * configuration, mostly by matching its language, country or language tag against fixed codes.
 * Each method checks for a null context first, and all but getLanguage wrap the lookup in a try
 * that returns a fixed fallback instead of throwing. The fallbacks differ: hasPlurals and
 * isChinese return true, getLanguage returns an empty string, and the rest return false. isChinese
 * also combines the locale with a region read from OplusSystemPropertiesUtils.
 */
package app.system

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import log.Logger2
import java.util.Locale

/**
 * 获取当前语种工具类
 */
object LanguageUtil {

    /**
     * 获取当前全局语言环境
     */
    @JvmStatic
    @SuppressLint("ObsoleteSdkInt")
    fun getLanguage(context: Application?): String {
        if (context == null) {
            Logger2.h("LanguageUtil", "getLanguage context == null ")
            return ""
        }
        // This lookup is not inside a try, so a failure here propagates to the caller.
        return context.resources.configuration.locales[0]?.let {
            return it.language ?: "" // 语言部分（如en-US中的en）
        } ?: ""
    }

    /**
     * 获取当前语种是否开启复数特性
     */
    @JvmStatic
    @SuppressLint("ObsoleteSdkInt")
    fun hasPlurals(context: Context?): Boolean {
        if (context == null) {
            Logger2.h("LanguageUtil", "hasPlurals context == null ")
            return true
        }
        return try {
            var result = true
            val config = context.resources.configuration
            val locale = config.locales[0]
            val language = locale.language
            val country = locale.country
            // A Chinese or Tibetan language with a CN, TW or HK country turns plurals off: zh-CN
            // gives false, while zh-SG skips this block and stays true.
            if (country == "CN" || country == "TW" || country == "HK") {
                result = !(language.contains("zh") || language.contains(
                    "bo"
                ))
            }
            // Matching uses contains on the language code, so ko-KR gives false and en-US gives
            // true.
            if (result) {
                // 泰语、韩语下不使用复数
                result = (!language.contains("th") && !language.contains("ko"))
            }
            result
        } catch (th: Throwable) {
            Logger2.o("LanguageUtil", "hasPlurals error, ${th.message}")
            true
        }
    }

    /**
     * 判断当前环境是否是中文语种
     */
    @JvmStatic
    @SuppressLint("ObsoleteSdkInt")
    fun isChinese(context: Context?): Boolean {
        // context为空时默认按中文处理
        if (context == null) {
            Logger2.h("LanguageUtil", "isChinese context == null ")
            return true
        }
        // These defaults survive a failure: if the locale lookup throws, isLang stays true, and if
        // getRegion throws, region stays CN, so the result depends on what was computed before the
        // throw.
        var isLang = true
        var region = "CN"
        try {
            context.resources.configuration.locales[0].let {
                isLang = it.country == "CN" || it.country == "TW" || it.country == "HK"
            }
            region = OplusSystemPropertiesUtils.getRegion()
        } catch (th: Throwable) {
            Logger2.o("LanguageUtil", "isChinese error, ${th.message}")
        }
        // Both conditions are needed: an en-US locale with region CN gives false, as does zh-TW
        // with any region other than CN or OC.
        return (region == "CN" || region == "OC") && isLang
    }

    /**
     * 判断当前语种是否中文
     */
    @JvmStatic
    @SuppressLint("ObsoleteSdkInt")
    fun isChineseLocale(context: Context?): Boolean {
        if (context == null) {
            Logger2.h("LanguageUtil", "isChineseLocale context == null ")
            return false
        }
        return try {
            val config = context.resources.configuration
            val locale = config.locales[0]
            val language = locale.language
            val country = locale.country
            val isChineseRegion = country == "CN" || country == "TW" || country == "HK"
            // Only a CN, TW or HK country is accepted, so zh-SG gives false; this return leaves
            // the function directly from inside the try.
            if (isChineseRegion) {
                return language.contains("zh")
            }
            false
        } catch (th: Throwable) {
            Logger2.o("LanguageUtil", "isChineseLocale error, ${th.message}")
            false
        }
    }

    /**
     * 判断当前语种是否英文
     */
    @JvmStatic
    fun isEnglishLocale(context: Context?): Boolean {
        if (context == null) {
            Logger2.h("LanguageUtil", "isEnglishLocale context == null ")
            return false
        }
        return try {
            val config = context.resources.configuration
            val locale: Locale = config.locales.get(0)
            // A substring check on the language code, so en-GB and en-US both give true.
            locale.language.contains("en")
        } catch (th: Throwable) {
            Logger2.o("LanguageUtil", "isEnglishLocale error, ${th.message}")
            false
        }
    }

    /**
     * 判断当前语言标签是否以指定的语言前缀之一开头
     */
    @JvmStatic
    fun isLatinInputLanguage(context: Context?): Boolean {
        if (context == null) {
            Logger2.h("LanguageUtil", "isSimplifiedChinese context == null ")
            return false
        }
        return try {
            val config = context.resources.configuration
            val locale: Locale = config.locales.get(0)
            // Each prefix ends in a hyphen, so fr-FR matches ignoring case, while a tag with no
            // region such as fr does not.
            val tag = locale.toLanguageTag()
            return listOf<String>("zh-", "en-", "ms-", "fil-", "fr-", "id-").any {
                tag?.startsWith(it, true) ?: false
            }
        } catch (th: Throwable) {
            Logger2.o("LanguageUtil", "isPinyinHasLetters error, ${th.message}")
            false
        }
    }

    /**
     * 判断当前语种是否简体中文
     */
    @JvmStatic
    @SuppressLint("ObsoleteSdkInt")
    fun isSimplifiedChinese(context: Context?): Boolean {
        if (context == null) {
            Logger2.h("LanguageUtil", "isSimplifiedChinese context == null ")
            return false
        }
        return try {
            val config = context.resources.configuration
            val locale = config.locales[0]
            val tag = locale.toLanguageTag()
            // startsWith is case-sensitive, so zh-Hans-CN matches; zh-CN, zh-SG and zh-MY must
            // equal the whole tag, ignoring case.
            tag.startsWith("zh-Hans") || tag.equals("zh-CN", ignoreCase = true) || tag.equals(
                "zh-SG",
                ignoreCase = true
            ) || tag.equals(
                "zh-MY", ignoreCase = true
            )
        } catch (th: Throwable) {
            Logger2.o("LanguageUtil", "isSimplifiedChinese error, ${th.message}")
            false
        }
    }

    /**
     * 判断当前语种是否匹配指定语言前缀，默认缅甸语
     */
    @JvmStatic
    fun isLanguageMatch(context: Context?, targetLanguage: String = "my-"): Boolean {
        if (context == null) {
            Logger2.h("LanguageUtil", "isMyaLanguige context == null ")
            return false
        }
        return try {
            val config = context.resources.configuration
            val locale: Locale = config.locales.get(0)
            val tag = locale.toLanguageTag()
            // Case-sensitive prefix match: with the default, my-MM matches but a bare my tag does
            // not.
            tag.startsWith(targetLanguage)
        } catch (th: Throwable) {
            Logger2.o("LanguageUtil", "isMyaLanguige error, ${th.message}")
            false
        }
    }

    /**
     * 判断当前语种是否繁体中文
     */
    @JvmStatic
    @SuppressLint("ObsoleteSdkInt")
    fun isTraditionalChinese(context: Context?): Boolean {
        if (context == null) {
            Logger2.h("LanguageUtil", "isTraditionalChinese context == null ")
            return false
        }
        return try {
            val config = context.resources.configuration
            val locale = config.locales[0]
            val tag = locale.toLanguageTag()
            // zh-Hant-TW, zh-HK and zh-TW give true; zh-MO gives false because it is neither a
            // zh-Hant tag nor listed.
            tag.startsWith("zh-Hant") || tag.equals("zh-HK", ignoreCase = true) || tag.equals(
                "zh-TW",
                ignoreCase = true
            )
        } catch (th: Throwable) {
            Logger2.o("LanguageUtil", "isTraditionalChinese error, ${th.message}")
            false
        }
    }

}
