/*
 * Checks whether a downloaded holiday XML file is newer than the stored configuration, then passes
 * the chosen configuration to a parser. checkUpdateFile sets the type on a parser and runs the
 * country or religion check. That check saves the cloud version and content through the subclass
 * storage hooks only when the cloud version is strictly greater. checkUpdateFile then calls
 * applyConfig and reloads that type's holidays in ExportHolidayCalendar. Subclasses supply the
 * storage for each type's version and content, plus the parser factory.
 */
package app.holiday

import android.content.Context
import com.coloros.calendar.foundation.lunarcalendarlib.ExportHolidayCalendar
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity
import log.Logger2

abstract class HolidayUpdater {

    private var holidayType = "country"

    abstract fun getLocalCountryVersion(): Int

    abstract fun saveCountryVersion(version: Int)

    abstract fun getLocalCountryContent(): String?

    abstract fun saveCountryContent(content: String?)

    abstract fun getLocalReligionVersion(): Int

    abstract fun saveReligionVersion(version: Int)

    abstract fun getLocalReligionContent(): String?

    abstract fun saveReligionContent(content: String?)

    /**
     * Called once in each check method and once in checkUpdateFile. Only the parser created in
     * checkUpdateFile has its holidayType set.
     */
    abstract fun createParser(): HolidayParser

    /**
     * 检查国家节假日配置是否需要更新
     * @param filePath String 配置文件路径
     * @return CommonXmlEntity
     */
    fun checkCountryUpdate(filePath: String?): CommonXmlEntity {
        val parser = createParser()
        val dstEntity = CommonXmlEntity()
        val localSavedVersion = getLocalCountryVersion()
        val cloudConfigXmlEntity = parser.parseXmlFile(filePath)
        val cloudConfigVersion = cloudConfigXmlEntity.version
        Logger2.info("ExpHolidayUpdater", "Country localSavedVersion = $localSavedVersion, cloudConfigVersion = $cloudConfigVersion,")
        // The cloud copy wins only when its version is strictly newer. For example, cloud 5
        // against local 4 saves and returns the cloud entity, while cloud 4 against local 4
        // returns the stored version and content.
        if (cloudConfigVersion > localSavedVersion) {
            val cloudConfigContent = cloudConfigXmlEntity.content
            Logger2.info("ExpHolidayUpdater", "Country cloudConfigXmlEntity.content $cloudConfigContent")
            // The version is saved together with the content, so the next check compares against
            // this cloud version.
            saveCountryVersion(cloudConfigVersion)
            saveCountryContent(cloudConfigContent)
            return cloudConfigXmlEntity
        }
        dstEntity.version = localSavedVersion
        dstEntity.content = getLocalCountryContent()
        return dstEntity
    }

    /**
     * 检查宗教节假日配置是否需要更新
     *
     * @return CommonXmlEntity
     */
    fun checkReligionUpdate(filePath: String?): CommonXmlEntity {
        // Same flow as the country check, but using the religion storage hooks.
        val parser = createParser()
        val dstEntity = CommonXmlEntity()
        val localSavedVersion = getLocalReligionVersion()

        val cloudConfigXmlEntity = parser.parseXmlFile(filePath)
        val cloudConfigVersion = cloudConfigXmlEntity.version
        Logger2.info("ExpHolidayUpdater", "Religion localSavedVersion = $localSavedVersion, cloudConfigVersion = $cloudConfigVersion,")
        if (cloudConfigVersion > localSavedVersion) {
            val cloudConfigContent = cloudConfigXmlEntity.content
            Logger2.info("ExpHolidayUpdater", "Religion cloudConfigXmlEntity.content $cloudConfigContent")
            saveReligionVersion(cloudConfigVersion)
            saveReligionContent(cloudConfigContent)
            return cloudConfigXmlEntity
        }
        dstEntity.version = localSavedVersion
        dstEntity.content = getLocalReligionContent()
        return dstEntity
    }

    fun checkUpdateFile(context: Context?, filePath: String?, type: String?): Boolean {
        // A null or empty type returns false without doing anything. Any other type that is not
        // "country" or "religion" also returns false, after holidayType has been set.
        var isNeedUpdate = false
        if (type == null || type.isEmpty()) return false

        val parser = createParser()
        holidayType = type
        parser.holidayType = type
        when (type) {
            "country" -> {
                val commonXmlEntity = checkCountryUpdate(filePath)
                // isFileSource is true whenever a path was given, even when the stored
                // configuration won the version check.
                isNeedUpdate = parser.applyConfig(context, commonXmlEntity, filePath != null)
                // The holidays are reloaded after applyConfig whatever it returns.
                ExportHolidayCalendar.loadCountryHolidays()
            }
            "religion" -> {
                val commonXmlEntity = checkReligionUpdate(filePath)
                isNeedUpdate = parser.applyConfig(context, commonXmlEntity, filePath != null)
                ExportHolidayCalendar.loadReligionHolidays()
            }
        }
        Logger2.info("ExpHolidayUpdater", "checkUpdateFile:ExportCalendar.init()方法执行")
        return isNeedUpdate
    }

    companion object
}
