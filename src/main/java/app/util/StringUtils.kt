/*
 * Holds stateless string helpers for stripping spaces and line breaks, turning index lists into
 * comma strings, masking phone numbers and scoring similarity. formatNumber2 chains removeSpaces,
 * isPhoneNumber and maskMiddleDigits. similarity turns the result of levenshteinDistance into a
 * percentage.
 */
package app.util

import android.text.TextUtils
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min
import log.Logger2

/**
 * String工具类
 *
 */
object StringUtils {

    private const val TAG = "StringUtils"

    /**
     * Accepts an optional leading plus followed by 5 to 15 ASCII digits and nothing else, so
     * dashes, brackets or spaces make the match fail.
     */
    private val PHONE_PATTERN =
        Pattern.compile("^[+]?[0-9]{5,15}\$")

    //去掉字符串中的空格
    @JvmStatic
    fun removeSpaces(oldString: String): String {
        var newStr = oldString
        if (newStr.isNotEmpty()) {
            newStr = newStr.replace(" ", "")
        }
        return newStr
    }

    /**
     * 去掉字符串中的换行，将各行拼接成一行
     *
     * @param str 旧字符串
     * @return 返回字符串
     */
    @JvmStatic
    fun rebuildString(str: String): String {
        val newStringBuilder = StringBuilder()
        // lines() splits on \n, \r\n and \r, and the pieces are joined with no separator, so
        // "a\r\nb" becomes "ab".
        for (line in str.lines()) {
            newStringBuilder.append(line)
        }
        return newStringBuilder.toString()
    }

    @JvmStatic
    fun indexesToString(indexList: ArrayList<Int>?): String? {
        if (indexList == null) {
            return null
        }

        val indexBuilder = StringBuilder()
        try {
            for (index in indexList) {
                // Each index is lowered by one, so [1, 3] becomes "0,2" and [0] becomes "-1"; an
                // empty list gives an empty string.
                indexBuilder.append(index - 1).append(",")
            }
            // Drops the trailing comma; every element adds at least a digit and a comma, so any
            // non-empty list reaches this.
            if (indexBuilder.length >= 2) {
                indexBuilder.replace(
                    indexBuilder.length - 1,
                    indexBuilder.length, ""
                )
            }
        } catch (e: Throwable) {
            Logger2.print(TAG, "indexes2String, failed: ${e.message}")
        }
        return indexBuilder.toString()
    }

    @JvmStatic
    fun isPhoneNumber(phoneNumber: String): Boolean {
        return PHONE_PATTERN.matcher(phoneNumber).matches()
    }

    /**
     * 脱敏处理手机号
     *
     * @param number 手机号
     */
    @JvmStatic
    fun formatNumber2(number: String): String {
        var originalNumber: String = number
        // Remove spaces first;
        val removedPhone: String = removeSpaces(originalNumber)
        Logger2.debug(TAG, "formatNumber() length=${removedPhone.length}")
        // When the space-free text is a phone number, the masked space-free form is returned;
        // otherwise the input comes back unchanged, spaces included.
        if (isPhoneNumber(removedPhone)) {
            originalNumber = maskMiddleDigits(removedPhone) ?: return originalNumber
        }
        Logger2.debug(TAG, "formatNumber() result=$originalNumber")
        return originalNumber
    }

    /**
     * 将手机号字符串
     * 格式相符，[中间],中间的数变为*,其余保持原样;
     * 格式不符,则返回原字符串,不做处理;
     */
    @JvmStatic
    fun maskMiddleDigits(phoneNumber: String?): String? {
        var newString = phoneNumber
        // Null or blank strings, and strings shorter than 6 characters, are returned as given.
        if (phoneNumber.isNullOrEmpty() || phoneNumber.isBlank() || phoneNumber.length < 6) {
            return phoneNumber
        }
        // Below 11 characters the middle third is masked: for 9 characters that is indices 3 to 5,
        // so "123456789" becomes "123***789".
        var maskStart: Int = phoneNumber.length / 3
        var maskEnds: Int = maskStart * 2
        if (phoneNumber.length >= 11) {
            // 不少于11位时,脱敏后4位之前的4位;
            maskStart = phoneNumber.length - 8
            maskEnds = phoneNumber.length - 4
        }
        val newStringBuilder: StringBuilder = StringBuilder()
        for (index in 0 until phoneNumber.length) {
            if (index >= maskStart && index < maskEnds) {
                newStringBuilder.append("*")
            } else {
                newStringBuilder.append(phoneNumber[index])
            }
        }
        newString = newStringBuilder.toString()
        return newString
    }

    /**
     * 计算字符串相似度
     */
    @JvmStatic
    fun similarity(s1: String, s2: String): Float {
        val distance: Int = levenshteinDistance(s1, s2)
        // The denominator is the longer length, so "abc" vs "abd" (distance 1) gives (1 - 1/3) *
        // 100 ≈ 66.7. Two empty strings score 100.
        val maxLength = max(s1.length, s2.length)
        return if (maxLength == 0) {
            100f
        } else (1 - distance.toFloat() / maxLength) * 100
    }

    /**
     * 计算两个字符串的莱文斯坦距离（编辑距离）
     */
    @JvmStatic
    fun levenshteinDistance(str1: String, str2: String): Int {
        // 创建一个二维数组来存储编辑距离
        val dp = Array(str1.length + 1) { IntArray(str2.length + 1) }

        // 初始化第一行和第一列
        for (i in 0..str1.length) {
            // dp[i][j] is the distance between the first i characters of str1 and the first j of
            // str2. Against an empty prefix, the distance is just the other length.
            dp[i][0] = i
        }
        for (j in 0..str2.length) {
            dp[0][j] = j
        }

        // 计算编辑距离
        for (i in 1..str1.length) {
            for (j in 1..str2.length) {
                val cost =
                    if (str1[i - 1] == str2[j - 1]) 0 else 1
                // Takes the cheapest of a deletion, an insertion or a substitution, which costs
                // nothing when the characters match; "kitten" to "sitting" ends at 3.
                dp[i][j] = min(
                    dp[i - 1][j] + 1,
                    min(dp[i][j - 1] + 1, dp[i - 1][j - 1] + cost)
                )
            }
        }

        // 返回编辑距离
        return dp[str1.length][str2.length]
    }

    /**
     * 安全移除字符串中的"null"子串
     *
     * 需要先对字符串进行非空判空，否则可能会跑出空指针
     *
     * @param str 原始字符串
     * @return 移除"null"字串之后的字符串，入参为null或null字串均返回空串""
     */
    @JvmStatic
    fun removeNullText(str: String?): String {
        // Every occurrence is removed, even inside words, so "nullable" becomes "able".
        return if (TextUtils.isEmpty(str)) "" else str!!.replace("null", "")
    }
}
