/*
 * Turns holiday configuration into holiday entities grouped by date. On the XML path, parseXmlFile
 * or parseXmlSource feeds parseXmlEntity, which walks the tags through parseXmlTag to fill a
 * CommonXmlEntity with a version and with the JSON text from a string element marked json_field.
 * On the JSON path, parseJsonConfig feeds parseEntitiesByDate, which groups the entries under a
 * country or religion key read from preferences. The shared holidayType field chooses that key, so
 * it must be set before parsing. Subclasses decide in applyConfig how the results are used.
 */
package app.holiday

import android.annotation.SuppressLint
import android.content.Context
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.text.TextUtils
import app.datetime.DateUtils2
import app.util.HolidayCountryRegistry
import calendar.settings.CalendarPreferences
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.ExportHolidayEntity
import com.oppo.ajson.JsonBeanReader
import com.oppo.ajson.JsonBeanReaderCreator
import com.oppo.ajson.impl.GsonBundleReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.util.Date
import java.util.Locale
import log.Logger2
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

abstract class HolidayParser {
    /**
     * Only the exact value "religion" selects the religion key in parseEntitiesByDate; any other
     * value selects the country key.
     */
    var holidayType = "country"

    /**
     * Parses date with fmt into a timestamp, then prints that timestamp with afterFmt in the China
     * locale, so with the defaults a yyyy-MM-dd string becomes its four-digit year. Null or empty
     * input returns an empty string.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatDate(date: String?, fmt: String?= "yyyy-MM-dd", afterFmt:String?= "yyyy"): String {
        var result = ""
        if (date.isNullOrEmpty()) {
            return result
        }
        val sourceDate = Date(DateUtils2.parseTimestampWithFormat(date, fmt))
        result = SimpleDateFormat(afterFmt, Locale.CHINA).format(sourceDate)
        return result
    }

    /**
     * 应用节假日配置
     */
    abstract fun applyConfig(context: Context?, xmlEntity: CommonXmlEntity?, isFileSource: Boolean): Boolean

    /**
     * 解析json配置成按日期分组的节假日数据
     * @param jsonContent String
     * @return Map<String, Map<String, ArrayList<ExportHolidayEntity>>>
     */
    fun parseJsonConfig(jsonContent: String?): Map<String, Map<String, ArrayList<ExportHolidayEntity>>> {

        // Null input returns an empty map. A reader that is not the Gson implementation also
        // returns an empty map, and a null Bundle from read returns an empty LinkedHashMap.
        var result: Map<String, Map<String, ArrayList<ExportHolidayEntity>>> = HashMap()
        if (jsonContent == null) {
            return result
        }

        val bundleReader: JsonBeanReader<Bundle> = JsonBeanReaderCreator.createBundleReader()
        val jsonReader: GsonBundleReader?
        jsonReader = if (bundleReader is GsonBundleReader) bundleReader else null
        if (jsonReader == null) {
            return result
        }

        val bundle = jsonReader.read(jsonContent) ?: return LinkedHashMap()

        // 解析json配置文件版本号
        val versionStr = bundle.getString("version")
        // The version is only parsed and logged. A missing or non-numeric value becomes 0 and has
        // no effect on the returned map.
        var version = 0
        if (versionStr != null && versionStr.isNotEmpty()) {
            version = try {
                versionStr.toInt()
            } catch (e: NumberFormatException) {
                if (Logger2.isDebug) {
                    e.printStackTrace()
                }
                0
            }
        }
        Logger2.info("ExpHolidayParser", "version = $version")

        // 解析json各字段值,拼接成一个 Map
        result = parseEntitiesByDate(bundle)

        return result
    }

    /**
     *
     * @param bundle Bundle
     * @return Map<String, Map<String, ArrayList<ExportHolidayEntity>>>
     */
    fun parseEntitiesByDate(bundle: Bundle): Map<String, Map<String, ArrayList<ExportHolidayEntity>>> {
        // The result has at most one entry, mapping the region key to a map from date to entities.
        // dataMap is stored in result before it is filled, so the entries added by the loop show
        // up in what is returned.
        val result = HashMap<String, Map<String, ArrayList<ExportHolidayEntity>>>()
        val dataMap = HashMap<String, ArrayList<ExportHolidayEntity>>()

        // The key is looked up in the registry map using the saved preference: the religious
        // holiday type when holidayType is "religion", the holiday country otherwise.
        val key: String? = when (holidayType) {
            "religion" -> {
                HolidayCountryRegistry.getReligionMap()[CalendarPreferences.getInstance().religiousHolidayType]
            }
            else -> {
                HolidayCountryRegistry.getCountryMap()[CalendarPreferences.getInstance().holidayCountry]
            }
        }
        // With no key the result is empty. With a key but no data, the key maps to an empty date
        // map.
        if (key.isNullOrEmpty()) {
            Logger2.warning("ExpHolidayParser", "countryCode or ReligionType is null")
            return result
        }
        result[key] = dataMap

        // check data 数据 是否为空
        val dataInfoArray = bundle.getParcelableArray("data")
        if (dataInfoArray == null || dataInfoArray.isEmpty()) {
            Logger2.warning("ExpHolidayParser", "data config file no data")
            return result
        }
        //遍历，进行装换，按日期存放
        dataInfoArray.forEach {
            // Each array element is cast to Bundle, so an element of any other type throws
            // ClassCastException.
            val dataInfo = (it as Bundle)
            val start = dataInfo.getString("start", "")
            val bean = parseHolidayEntity(dataInfo)
            // With formatDate's defaults the grouping key is only the start year, so all entries
            // that start in the same year share one list. An entry with no start is grouped under
            // the empty string.
            val date = formatDate(start)
            if (!dataMap.containsKey(date)) {
                val beanList = java.util.ArrayList<ExportHolidayEntity>()
                beanList.add(bean)
                dataMap[date] = beanList
            } else {
                dataMap[date]?.add(bean)
            }
        }
        Logger2.info("ExpHolidayParser", "data parser finish,map:$dataMap")
        return result
    }

    /**
     * 解析指定路径的 xml 文件
     */
    fun parseXmlFile(filePath: String?): CommonXmlEntity {
        // A null path or a file that cannot be opened returns an empty CommonXmlEntity. The stream
        // is closed in finally whether or not parsing succeeded.
        if (filePath == null) {
            return CommonXmlEntity()
        }
        var fileInputStream: FileInputStream? = null
        return try {
            fileInputStream = FileInputStream(filePath)
            // Passing null as the text makes parseXmlSource read from the stream instead.
            parseXmlSource(null, fileInputStream)
        } catch (e: IOException) {
            Logger2.error("ExpHolidayParser", e)
            CommonXmlEntity()
        } finally {
            try {
                fileInputStream?.close()
            } catch (e: IOException) {
                Logger2.error("ExpHolidayParser", e)
            }
        }
    }

    /**
     * 解析json对象成 ExportHolidayEntity
     * @param bundle Bundle 假日json文件对应的bundle数据
     */
    fun parseHolidayEntity(bundle: Bundle): ExportHolidayEntity {
        // Any missing field becomes an empty string, never null.
        val entity = ExportHolidayEntity()
        entity.summary = bundle.getString("summary", "")
        entity.description = bundle.getString("description", "")
        entity.start = bundle.getString("start", "")
        entity.end = bundle.getString("end", "")
        entity.organizer = bundle.getString("organizer", "")
        return entity
    }

    /**
     * Handles the parser's current start tag. Text in a version element is stored as an int, and
     * non-numeric text leaves the version unchanged. For a string element, only the value of the
     * first attribute is compared to json_field, whatever that attribute is named. Returns true
     * only after the content has been read, which tells the caller to stop scanning.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseXmlTag(parser: XmlPullParser, commonXmlEntity: CommonXmlEntity): Boolean {
        val tagName: String = parser.name
        var isEnd = false
        when {
            "version" == tagName -> {
                val version: String = parser.nextText()
                try {
                    commonXmlEntity.version = version.toInt()
                } catch (e: NumberFormatException) {
                    if (Logger2.isDebug) {
                        Logger2.error("ExpHolidayParser", e)
                    }
                }
            }
            "string" == tagName -> {
                val attributeValue: String = parser.getAttributeValue(0)
                if ("json_field" == attributeValue) {
                    commonXmlEntity.content = parser.nextText()
                    isEnd = true
                }
            }
        }
        return isEnd
    }

    /**
     * Walks the events from the first tag up to the end of the document and stops early once
     * parseXmlTag reports that the JSON content was found. If the XML is malformed, the error is
     * logged and the fields filled so far are returned.
     */
    @Throws(IOException::class)
    fun parseXmlEntity(parser: XmlPullParser): CommonXmlEntity {
        val commonXmlEntity = CommonXmlEntity()
        try {
            // nextTag moves to the root start tag, so the root element itself is the first tag
            // checked.
            parser.nextTag()
            var event = parser.eventType
            while (XmlPullParser.END_DOCUMENT != event) {
                if (XmlPullParser.START_TAG == event) {
                    val isEnd = parseXmlTag(parser, commonXmlEntity)
                    if (isEnd) {
                        break
                    }
                }
                event = parser.next()
            }
        } catch (e: XmlPullParserException) {
            Logger2.error("ExpHolidayParser", e)
        }
        return commonXmlEntity
    }

    /**
     * Non-empty text takes priority over the stream. If both are null, or if the parser reports an
     * error, an empty entity is returned.
     */
    fun parseXmlSource(xmlContent: String?, inputStream: InputStream?): CommonXmlEntity {
        if (xmlContent == null && inputStream == null) {
            return CommonXmlEntity()
        }
        try {
            val pullParser = XmlPullParserFactory.newInstance().newPullParser()
            when {
                !TextUtils.isEmpty(xmlContent) -> {
                    pullParser.setInput(StringReader(xmlContent))
                }
                inputStream != null -> {
                    pullParser.setInput(inputStream, "UTF-8")
                }
            }
            return parseXmlEntity(pullParser)
        } catch (e: XmlPullParserException) {
            Logger2.error("ExpHolidayParser", e)
        } catch (e: IOException) {
            Logger2.error("ExpHolidayParser", e)
        }
        return CommonXmlEntity()
    }

    companion object
}
