/*
 * Gives callers one entry point to three holiday data sources (custom, special and legal) by
 * forwarding each call to the matching manager, updater or parser singleton. Delegates that need a
 * Context receive the shared application context from AppContextHolder, so callers never pass one.
 * Most methods write a fixed log line first; the two date lookups do not log. File arguments are
 * reduced to their absolute path before being forwarded. Results come back from the delegate
 * without any change, so nullability follows each delegate's return type.
 */
package app.holiday4

import android.content.ContentValues
import android.os.Bundle
import app.util.AppContextHolder
import calendar.customholiday.CustomHolidayManager
import calendar.customholiday.CustomHolidayUpdater
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity
import legalholiday.LegalHolidayParser
import legalholiday.LegalHolidayUpdater
import holiday.SpecialHolidayManager
import holiday.SpecialHolidayParser
import holiday.SpecialHolidayUpdater
import java.io.File
import log.Logger2

/**
 * 名称：HolidayAbilityHelper
 * 功能描述：外部调用节日能力汇总类
 */
object HolidayAbilityHelper {

    /**
     * 检测自定义节日数据更新
     */
    fun checkCustomHolidayUpdate() {
        Logger2.info(TAG, "customHolidayCheckUpdate")
        // The update check runs on the application context, so it can be triggered from anywhere
        // without a UI context being alive.
        CustomHolidayUpdater.INSTANCE.checkUpdate(AppContextHolder.context)
    }

    /**
     * 检测自定义节日数据更新（指定文件）
     *
     * @param file 指定文件
     */
    fun checkCustomHolidayUpdateFile(file: File?) {
        Logger2.info(TAG, "customHolidayCheckUpdateFile")
        // A null file becomes a null path through the safe call instead of throwing here; the
        // updater receives that null as it is.
        CustomHolidayUpdater.INSTANCE.checkUpdateFile(AppContextHolder.context, file?.absolutePath)
    }

    /**
     * 获取自定义节日数据
     *
     * @return 节日数据
     */
    fun getCustomHolidayByName(name: String?): SpecialHolidayEntity? {
        Logger2.info(TAG, "getCustomHolidayByName")
        // The name, possibly null, is used directly as the lookup key; custom and special lookups
        // share the SpecialHolidayEntity result type.
        return CustomHolidayManager.INSTANCE.findByKey(name)
    }

    /**
     * 获取自定义节日日期
     *
     * @param year 年
     * @param month 月
     * @param day 日
     * @return 节日名称列表
     */
    fun getCustomHolidayDates(year: Int, month: Int, day: Int): List<String> =
        CustomHolidayManager.INSTANCE.getHolidaysForDate(year, month, day)

    /**
     * 获取特殊节日数据
     *
     * @param name 节日名称
     * @return 节日数据
     */
    fun getSpecialHolidayByName(name: String?): SpecialHolidayEntity? {
        Logger2.info(TAG, "getSpecialHolidayByName")
        // Same key lookup as the custom variant, but against the special holiday manager, reached
        // through its lowercase instance accessor.
        return SpecialHolidayManager.instance.findByKey(name)
    }

    /**
     * 获取特殊节日日期
     *
     * @param year 年
     * @param month 月
     * @param day 日
     * @return 节日名称列表
     */
    fun getSpecialHolidayDates(year: Int, month: Int, day: Int): List<String> =
            SpecialHolidayManager.instance.getAllHolidays(year, month, day)

    /**
     * 检测法定节日数据更新
     */
    fun checkLegalHolidayUpdate() {
        Logger2.info(TAG, "legalHolidayCheckUpdate")
        LegalHolidayUpdater.instance.checkUpdate(AppContextHolder.context)
    }

    /**
     * 检测法定节日数据更新（指定文件）
     *
     * @param file 指定文件
     */
    fun checkLegalHolidayUpdateFile(file: File?) {
        Logger2.info(TAG, "legalHolidayCheckUpdateFile")
        // As with the other file-based checks, only the path string reaches the updater, and a
        // null file yields a null path.
        LegalHolidayUpdater.instance.checkUpdateFile(AppContextHolder.context, file?.absolutePath)
    }

    /**
     * 检测法定节日数据更新
     */
    fun checkLegalHolidayUpdateInner(): CommonXmlEntity? {
        Logger2.info(TAG, "legalHolidayCheckUpdateInner")
        // Unlike checkLegalHolidayUpdate, this variant hands the updater's CommonXmlEntity back to
        // the caller, and that result may be null.
        return LegalHolidayUpdater.instance.checkUpdateInner(AppContextHolder.context)
    }

    /**
     * 解析法定节日数据
     */
    fun parseLegalHolidayLeafBundle(tempBundle: Bundle): MutableList<ContentValues> {
        Logger2.info(TAG, "legalHolidayParseLeafBundle")
        // The bundle goes to the parser untouched and without a context; each returned
        // ContentValues is one parsed row.
        return LegalHolidayParser.instance.parseLeafBundle(tempBundle)
    }

    /**
     * 解析法定节日数据
     * @return 法定节日数据
     */
    fun parseLegalHolidayLocalXml(): CommonXmlEntity? {
        Logger2.info(TAG, "legalHolidayParseLocalXmlEntity")
        // Parses the locally stored legal holiday XML using the application context; a null result
        // is passed on unchanged.
        return LegalHolidayParser.instance.parseLocalXml(AppContextHolder.context)
    }

    /**
     * 保存节日版本
     */
    fun saveLegalHolidayXmlVersion(versionNumber: Int) {
        Logger2.info(TAG, "legalHolidaySaveXmlVersion")
        // Only the legal updater exposes a version setter in this object; special and custom data
        // have no matching call here.
        LegalHolidayUpdater.instance.updateXmlVersion(versionNumber)
    }

    /**
     * 检测特殊节日数据更新
     */
    fun checkSpecialHolidayUpdate() {
        Logger2.info(TAG, "specialHolidayCheckUpdate")
        SpecialHolidayUpdater.instance.checkUpdate(AppContextHolder.context)
    }

    /**
     * 检测特殊节日数据更新（指定文件）
     *
     * @param file 指定文件
     */
    fun checkSpecialHolidayUpdateFile(file: File?) {
        Logger2.info(TAG, "specialHolidayCheckUpdateFile")
        SpecialHolidayUpdater.instance.checkUpdateFile(AppContextHolder.context, file?.absolutePath)
    }

    /**
     * 解析特殊节日数据
     * @return 特殊节日数据
     */
    fun parseSpecialHolidayLocalXml(): CommonXmlEntity? {
        Logger2.info(TAG, "specialHolidayParseLocalXmlEntity")
        return SpecialHolidayParser.instance.parseLocalXml(AppContextHolder.context)
    }

    /**
     * Shared tag for every log line written by this object.
     */
    private const val TAG = "HolidayAbility_Helper"
}
