package app.holiday4

import android.content.Context
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity
import log.Logger2

/**
 * Keeps a holiday config up to date: a config newer than the stored version (from the update
 * provider, the assets or a file) is stored and applied through the parser; otherwise the stored one
 * is applied.
 */
abstract class XmlUpdater {
    private var tag = "XmlUpdater"
    private var parser: XmlParser? = null

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun getTag(): String = tag

    fun setParser(parser: XmlParser) {
        this.parser = parser
    }

    abstract fun getLocalVersion(): Int

    /** The stored config as of version; null when version is older than localVersion. */
    abstract fun getLocalEntity(context: Context?, version: Int, localVersion: Int, innerUpdator: Boolean): CommonXmlEntity?

    abstract fun saveXmlContent(content: String?)

    abstract fun updateXmlVersion(version: Int)

    /** Stores the config when it is newer than the stored one and returns it; else the stored one. */
    private fun storeIfNewer(context: Context?, entity: CommonXmlEntity?, innerUpdator: Boolean): CommonXmlEntity? {
        val localVersion = getLocalVersion()
        Logger2.info(tag, "localVersion: $localVersion, version: ${entity?.version}")
        if (entity != null && entity.version > localVersion) {
            updateXmlVersion(entity.version)
            saveXmlContent(entity.content)
            entity.isNeedUpdate = innerUpdator
            return entity
        }
        return getLocalEntity(context, localVersion, localVersion, innerUpdator)
    }

    /** The newest config of the update provider or the assets, stored when newer; not applied. */
    fun checkUpdateInner(context: Context?): CommonXmlEntity? {
        val parser = parser ?: return null
        return storeIfNewer(context, parser.queryXml(context) ?: parser.parseLocalXml(context), true)
    }

    fun checkUpdate(context: Context?): Boolean {
        val parser = parser ?: return false
        return parser.updateData(context, checkUpdateInner(context), true)
    }

    fun checkUpdateFile(context: Context?, filePath: String?): Boolean {
        val parser = parser ?: return false
        val entity = filePath?.let { parser.parseXmlFile(it) }
        return parser.updateData(context, storeIfNewer(context, entity, true), false)
    }
}
