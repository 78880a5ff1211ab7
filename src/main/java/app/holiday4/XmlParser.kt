package app.holiday4

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity
import com.google.gson.Gson
import com.google.gson.JsonParser
import log.Logger2
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.File
import java.io.StringReader

/**
 * Reads a holiday config: the file that ships in the assets, a file handed in, or the row that the
 * system's update provider keeps for the config (its version and xml columns, [getKeys], chosen by
 * [getWhereString]). A config is XML: a version tag and a string tag with the holiday JSON.
 */
abstract class XmlParser {
    private var tag = "XmlParser"

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun getTag(): String = tag

    abstract fun getAssetsFileName(): String

    abstract fun getXmlUri(): Uri

    abstract fun getDocumentUri(): Uri

    abstract fun getKeys(): Array<String>?

    abstract fun getWhereString(): String

    /** Applies the config; fromInner: it came from the update provider or the assets, not from a file. */
    abstract fun updateData(context: Context?, xmlEntity: CommonXmlEntity?, fromInner: Boolean): Boolean

    /** The config that ships in the assets; null when there is none. */
    fun parseLocalXml(context: Context?): CommonXmlEntity? = runCatching {
        context?.assets?.open(getAssetsFileName())?.bufferedReader()?.use { parseXml(it.readText()) }
    }.onFailure { Logger2.warn(tag, "parseLocalXml: ${it.message}") }.getOrNull()

    fun parseXmlFile(filePath: String): CommonXmlEntity? = runCatching {
        parseXml(File(filePath).readText())
    }.onFailure { Logger2.warn(tag, "parseXmlFile: ${it.message}") }.getOrNull()

    /** The update provider's config, from the new provider or else the old one; null when neither has it. */
    fun queryXml(context: Context?): CommonXmlEntity? {
        val resolver = context?.contentResolver ?: return null
        for (uri in arrayOf(getXmlUri(), getDocumentUri())) {
            val xml = runCatching {
                resolver.query(uri, getKeys(), getWhereString(), null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow("xml")) else null
                }
            }.onFailure { Logger2.warn(tag, "queryXml $uri: ${it.message}") }.getOrNull()
            if (xml != null) {
                return parseXml(xml)
            }
        }
        return null
    }

    fun parseXml(xml: String): CommonXmlEntity {
        val entity = CommonXmlEntity()
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(StringReader(xml))
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "version" -> entity.version = parser.nextText().trim().toIntOrNull() ?: entity.version
                    "string" -> entity.content = parser.nextText()
                }
            }
            event = parser.next()
        }
        return entity
    }

    /**
     * The holiday JSON: each list of the object (data_cn, data_tw, {data_cn}_{spec_date}...) becomes a
     * map of its holidays by name.
     */
    fun parseHoliday(content: String?): Map<String, Map<String, SpecialHolidayEntity>> {
        val result = HashMap<String, Map<String, SpecialHolidayEntity>>()
        if (content.isNullOrEmpty()) {
            return result
        }
        runCatching {
            val gson = Gson()
            for ((key, value) in JsonParser.parseString(content).asJsonObject.entrySet()) {
                if (value.isJsonArray) {
                    result[key] = value.asJsonArray.map { gson.fromJson(it, SpecialHolidayEntity::class.java) }
                        .filter { it.name != null }.associateBy { it.name!! }
                }
            }
        }.onFailure { Logger2.warn(tag, "parseHoliday: ${it.message}") }
        return result
    }

    /** The rows of each list in the bundle (its Bundle arrays), their values as columns. */
    fun parseLeafBundle(bundle: Bundle): MutableList<ContentValues> {
        val rows = ArrayList<ContentValues>()
        for (key in bundle.keySet()) {
            val leaves = bundle.getParcelableArray(key) ?: continue
            for (leaf in leaves) {
                val values = ContentValues()
                (leaf as? Bundle)?.let { row -> row.keySet().forEach { values.put(it, row.getString(it)) } }
                rows.add(values)
            }
        }
        return rows
    }

    companion object {
        @JvmField
        val NEW_CALENDAR_LEGAL_HOLIDAY_NEAR_ME_URI: Uri = Uri.parse("content://com.nearme.calendar.holiday.provider/update_list")

        @JvmField
        val OLD_CALENDAR_LEGAL_HOLIDAY_NEAR_ME_URI: Uri = Uri.parse("content://com.nearme.calendar.holiday/update_list")
    }
}
