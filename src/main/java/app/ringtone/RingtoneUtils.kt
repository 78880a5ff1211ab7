/*
 * Loads the ringtone list from the internal audio MediaStore collection and resolves the calendar
 * ringtone setting to a URI or file. loadInternalRingtones builds its WHERE clause from a type
 * bitmask via buildMediaTypeSelectionList and buildSelectionClause. It then filters rows against
 * the electronic and nature name lists and against a file-to-display-name map from
 * getBrandRingtoneNames, and puts master keys first; the item lookups below all search that list.
 * getCalendarRingtone reads the system setting and, when an external media URI points at a missing
 * file, rewrites the setting from the default. The remaining helpers inspect URIs or apply haptic
 * muting to a MediaPlayer.
 */
package app.ringtone

import android.content.ContentProvider
import android.content.ContentUris
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import com.coloros.calendar.utils.OPlusCalendarUtils
import log.Logger2
import model.RingtoneItem
import app.util.OplusCompatUtils
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * 日历铃声工具类。
 */
object RingtoneUtils {
    /**
     * isMasterRingtone matches these keys exactly, and rows with these keys are inserted at the
     * front of the loaded ringtone list.
     */
    @JvmField
    val MASTER_SOUND_KEYS = arrayOf<String>(
        "ringtone_master",
        "alarm_master",
        "sms_master",
        "notification_master"
    )
    /**
     * isElectronicSound checks these as substrings, and any internal ringtone whose name contains
     * one is left out of the loaded list.
     */
    @JvmField
    val ELECTRONIC_SOUND_NAMES = arrayOf<String>(
        "Electronic",
        "ClassHarp",
        "Marimba",
        "ClassicGuitar"
    )
    /**
     * isDynamicNotificationSound checks these as substrings, and matching names are also excluded
     * from the loaded list.
     */
    @JvmField
    val NATURE_SOUND_NAMES = arrayOf<String>(
        "CuttingPaper",
        "KeyboardPresses",
        "PencilWriting",
        "ThrowingDice"
    )
    /**
     * Each pair names two string-array resources: the first holds file names and the second their
     * display names. buildNameMap zips each pair into the name map.
     */
    @JvmField
    val VOICE_PACK_PAIRS = arrayOf(
        Pair("aquatic_ringtone_peace_voice_files", "aquatic_ringtone_peace_voice"),
        Pair("aquatic_ringtone_natural_vitality_files", "aquatic_ringtone_natural_vitality"),
        Pair("aquatic_notification_peace_voice_files", "aquatic_notification_peace_voice"),
        Pair("aquatic_notification_natural_vitality_files", "aquatic_notification_natural_vitality"),
        Pair("aquatic_mms_peace_voice_files", "aquatic_mms_peace_voice"),
        Pair("aquatic_mms_natural_vitality_files", "aquatic_mms_natural_vitality"),
        Pair("aquatic_alarm_peace_voice_files", "aquatic_alarm_peace_voice"),
        Pair("aquatic_alarm_natural_vitality_files", "aquatic_alarm_natural_vitality")
    )
    /**
     * Column 0 must stay _id because loadInternalRingtones reads the row id with getLong(0). The
     * other columns are looked up by name.
     */
    @JvmField
    val INTERNAL_PROJECTION = arrayOf<String>(
        "_id",
        "title",
        "title",
        "title_key",
        "_display_name"
    )

    /**
     * Pairs entries by index up to the shorter array, so surplus entries are dropped. A null array
     * adds nothing, and a repeated key keeps its last value.
     */
    @JvmStatic
    fun putArrayPairs(arr1: Array<String>?, arr2: Array<String>?, map: MutableMap<String, String>) {
        val len1: Int = arr1?.size ?: 0
        val len2: Int = arr2?.size ?: 0
        val len = Math.min(len1, len2)
        if (arr1 == null || arr2 == null || len <= 0) {
            return
        }
        for (i in 0..<len) {
            map[arr1[i]] = arr2[i]
        }
    }

    @JvmStatic
    fun buildSelectionClause(mediaTypeSelection: List<String>?): String? {
        if (mediaTypeSelection == null) {
            return null
        }
        // Items are appended in reverse order, each followed by " or ". ["is_ringtone",
        // "is_notification"] gives "(is_notification=1 or is_ringtone=1)" once the trailing
        // 4-character " or " is cut. An empty list gives "()".
        val selectClause = StringBuilder("(")
        var i = mediaTypeSelection.size - 1
        while (i >= 0) {
            selectClause.append(mediaTypeSelection.get(i)).append("=1 or ")
            i--
        }
        if (mediaTypeSelection.size > 0) {
            selectClause.setLength(selectClause.length - 4)
        }
        selectClause.append(")")
        return selectClause.toString()
    }

    @JvmStatic
    fun stripQuery(uri: Uri?): Uri? {
        if (uri == null) {
            return null
        }
        val uriStr = uri.toString()
        val queryIndex = uriStr.indexOf("?")
        return if (queryIndex > 0) Uri.parse(uriStr.substring(0, queryIndex)) else uri
    }

    @JvmStatic
    fun loadDefaultCalendarSound(context: Context): String? {
        val sound = Settings.System.getString(context.contentResolver, "calendar_default_sound")
        // Copies the default into the calendar_sound setting, so later getCalendarRingtone calls
        // see the default instead of the missing file.
        OplusCompatUtils.putSettingString(context, "calendar_sound", sound)
        return sound
    }

    @JvmStatic
    fun getFilePath(context: Context, ringUri: String): String? {
        var str: String? = null
        // An empty URI skips the query. A query failure, a null cursor or an empty cursor all
        // leave the result null, which isRingtoneFileExists treats as not existing.
        if (!TextUtils.isEmpty(ringUri)) {
            val result = runCatching {
                context.contentResolver.query(Uri.parse(ringUri), arrayOf<String>("_data"), null, null, null)?.use {
                    if (it.moveToFirst()) {
                        str = it.getString(0)
                    }
                }
            }
            if (result.isFailure) {
                Logger2.e("OppoRingtoneUtils", "[Exception]getFilePath: $ringUri")
            }
        }
        Logger2.d("OppoRingtoneUtils", "getFilePath: $ringUri, path: $str")
        return str
    }

    @JvmStatic
    fun getFileInfo(context: Context, uri: Uri?): SoundFileInfo {
        // Null or empty URIs return the shared EMPTY instance. Otherwise a fresh instance is
        // returned, and its fields stay unset when the query fails or finds no row.
        if (uri == null || uri.toString() == "") {
            return SoundFileInfo.EMPTY
        }
        val fileInfo = SoundFileInfo()
        val result = runCatching {
            context.contentResolver.query(uri, arrayOf<String>("title", "_data"), null, null, null)?.use {
                if (it.moveToFirst()) {
                    fileInfo.title = it.getString(0)
                    fileInfo.filePath = it.getString(1)
                }
            }
        }
        if (result.isFailure) {
            Logger2.i("OppoRingtoneUtils", "getContentResolver().query  error")
        }
        return fileInfo
    }

    @JvmStatic
    fun getCalendarRingtone(context: Context): String? {
        var ringUri = Settings.System.getString(context.contentResolver, "calendar_sound")
        // An empty or unset setting is returned as is, so the caller gets null or an empty string.
        if (TextUtils.isEmpty(ringUri)) {
            Logger2.w("OppoRingtoneUtils", "getRingtone, ringUri is null.")
            return ringUri
        }
        // Only external media URIs are checked on disk; internal URIs are returned without
        // verification. ringUri is non-null here because the emptiness check above passed.
        if (isExternalMediaUri(ringUri) && !isRingtoneFileExists(context, ringUri!!)) {
            Logger2.d("OppoRingtoneUtils", "getRingtone, Current external Ringtone not exist, use default ringtone.")
            return loadDefaultCalendarSound(context)
        }
        return ringUri
    }

    @JvmStatic
    fun getRingtoneForType(context: Context?, ciyinRing: Boolean): String? {
        if (context == null) {
            Logger2.w("OppoRingtoneUtils", "getRingtone, context is null !")
            return ""
        }
        // On SDK Q and below with ciyinRing set, the calendar setting is used; above Q it comes
        // from getNormalRingtone. When ciyinRing is false, both branches use getBrivaVikRingtone.
        // A null context yields an empty string rather than null.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ciyinRing) getCalendarRingtone(context) else OPlusCalendarUtils.getBrivaVikRingtone(context)
        } else if (ciyinRing) {
            OPlusCalendarUtils.getNormalRingtone(context)
        } else {
            OPlusCalendarUtils.getBrivaVikRingtone(context)
        }
    }

    @JvmStatic
    fun findDefaultRingtone(
        ringtoneItems: List<RingtoneItem?>?,
        ringtoneType: Int
    ): RingtoneItem? {
        if (ringtoneItems == null) {
            return null
        }
        // Returns the first item in list order whose key or file name matches the type's default.
        // Type 1 accepts ringtone_021 or Fluttering, and type 2 accepts notification_003 or Cozy.
        // Any other type, or no match, gives null. Null items are tolerated because key and
        // fileName are read with safe calls.
        for (item in ringtoneItems) {
            val key = item?.key
            val fileName = item?.fileName
            when (ringtoneType) {
                1 -> if (TextUtils.equals(
                        key,
                        "ringtone_021"
                    ) || TextUtils.equals(
                        fileName,
                        "ringtone_021.ogg"
                    ) || TextUtils.equals(
                        key,
                        "Fluttering"
                    ) || TextUtils.equals(fileName, "fluttering.ogg")
                ) {
                    return item
                }

                2 -> if (TextUtils.equals(
                        key,
                        "notification_003"
                    ) || TextUtils.equals(
                        fileName,
                        "notification_003.ogg"
                    ) || TextUtils.equals(key, "Cozy") || TextUtils.equals(
                        fileName,
                        "cozy.ogg"
                    )
                ) {
                    return item
                }
                else -> {}
            }
        }
        return null
    }

    @JvmStatic
    fun getDefaultRingtoneItem(context: Context, ringtoneType: Int): RingtoneItem {
        val items = getRingtoneItems(context, ringtoneType)
        // Falls back to an item with an empty title and a null URI, so callers always get a
        // non-null item.
        return findDefaultRingtone(items, ringtoneType) ?: RingtoneItem("", null)
    }

    @JvmStatic
    fun findRingtoneItem(context: Context, ringtoneType: Int, key: String?): RingtoneItem {
        val items = getRingtoneItems(context, ringtoneType)
        if (items == null) {
            Logger2.i("OppoRingtoneUtils", "getRingtoneItem, ringtoneItems is null")
            return RingtoneItem("", null)
        }
        for (item in items) {
            // TextUtils.equals treats two nulls as equal, so a null key matches the first item
            // whose key is also null.
            if (TextUtils.equals(item.key, key)) {
                return item
            }
        }
        return RingtoneItem("", null)
    }

    @JvmStatic
    fun getUriWithoutUserId(userId: Uri?): Uri? {
        if (userId == null) {
            return null
        }
        var uri: Uri? = null
        val result = runCatching {
            // The static ContentProvider.getUriWithoutUserId is invoked by reflection with a null
            // receiver. Any failure, including a missing method or a failed cast, is logged and
            // leaves null.
            val getUriWithoutUserIdMethod = ContentProvider::class.java.getMethod("getUriWithoutUserId", Uri::class.java)
            uri = getUriWithoutUserIdMethod.invoke(null, userId) as Uri
        }
        result.exceptionOrNull()?.let {
            Logger2.e("OppoRingtoneUtils", "getUriWithoutUserId error,: $it")
        }
        return uri
    }

    @JvmStatic
    fun isRingtoneFileExists(context: Context, ringUri: String): Boolean {
        val ringPath = getFilePath(context, ringUri) ?: return false
        val ringFile = File(ringPath)
        // Returns true only for an existing regular file; a directory at that path counts as
        // missing.
        return ringFile.exists() && ringFile.isFile
    }

    @JvmStatic
    fun isExternalMediaUri(ringUri: String?): Boolean {
        // This is a containment test rather than a prefix test, so the marker may appear anywhere
        // in the string.
        return ringUri != null && ringUri.contains("content://media/external")
    }

    @JvmStatic
    fun isDynamicNotificationSound(rawDynamicNotificationSoundName: String): Boolean {
        for (name in NATURE_SOUND_NAMES) {
            if (rawDynamicNotificationSoundName.contains(name)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isInternalFileUri(data: Uri?): Boolean {
        val uri = getUriWithoutUserId(data)
        Logger2.d("OppoRingtoneUtils", "isInternalFileUri, uriWithoutUserId = $uri")
        // Null input or a failed reflective call makes this false.
        return uri?.toString()?.contains("content://media/internal") ?: false
    }

    @JvmStatic
    fun isInternalMediaPath(ringUri: String?): Boolean {
        return ringUri != null && ringUri.startsWith("media/internal/")
    }

    @JvmStatic
    fun isMasterRingtone(ringtoneUri: String?): Boolean {
        for (str in MASTER_SOUND_KEYS) {
            // The comparison is exact and case-sensitive, and a null argument never matches.
            if (str == ringtoneUri) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isElectronicSound(rawDynamicNotificationSoundName: String): Boolean {
        for (name in ELECTRONIC_SOUND_NAMES) {
            if (rawDynamicNotificationSoundName.contains(name)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun getRingtoneItems(context: Context, ringtoneType: Int): List<RingtoneItem> {
        return loadInternalRingtones(context, ringtoneType, true)
    }

    @JvmStatic
    fun loadInternalRingtones(
        context: Context,
        ringtoneType: Int,
        includeSilent: Boolean
    ): List<RingtoneItem> {
        val manager = RingtoneManager(context)
        manager.setType(ringtoneType)
        val contentResolver = context.contentResolver
        val uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI
        // ringtoneType is a bitmask. For example, type 3 selects rows where is_ringtone=1 or
        // is_notification=1, sorted by title_key.
        val selectClause = buildSelectionClause(buildMediaTypeSelectionList(ringtoneType))
        var cursor: Cursor? = null
        val result = runCatching {
            cursor = contentResolver.query(uri, INTERNAL_PROJECTION, selectClause, null, "title_key")
            if (cursor != null) {
                // The map is never null. When it is empty no row is filtered by name; otherwise
                // only rows whose key is in the map are kept.
                val filterNameMap = getBrandRingtoneNames(context)
                val list = ArrayList<RingtoneItem>()
                cursor!!.moveToFirst()

                // Loop until the cursor is after the last element.
                while (!cursor!!.isAfterLast) {
                    var col = cursor!!.getColumnIndex(MediaStore.Audio.Media.TITLE)
                    val id = cursor!!.getLong(0)
                    val displayNameCol = cursor!!.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)
                    // The key comes from the title column, treated as a path: the text after the
                    // last separator with the extension removed, so "Cozy.ogg" becomes "Cozy".
                    val fileNameWithoutExtension = FileManagerUtils.getFileNameWithoutExtension(cursor!!.getString(col))
                    val isElectronic = isElectronicSound(fileNameWithoutExtension ?: "")
                    val key = fileNameWithoutExtension ?: ""
                    val isDynamic = isDynamicNotificationSound(key)
                    // Each branch advances the cursor exactly once, which the loop relies on to
                    // terminate.
                    if (isElectronic || isDynamic) {
                        cursor!!.moveToNext()
                    } else {
                        if (!filterNameMap.isNullOrEmpty() && (fileNameWithoutExtension == null || filterNameMap[fileNameWithoutExtension] == null)) {
                            cursor!!.moveToNext()
                        } else {
                            // The display title is the mapped name when the map has the key,
                            // otherwise the key itself.
                            val title = if (filterNameMap != null && fileNameWithoutExtension != null && filterNameMap[fileNameWithoutExtension] != null) filterNameMap[fileNameWithoutExtension] else fileNameWithoutExtension
                            val withAppendedId = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, id)
                            val item = RingtoneItem(title, withAppendedId)
                            item.key = fileNameWithoutExtension
                            item.displayName = cursor!!.getString(displayNameCol)
                            // Each master item is inserted at index 0, so later master rows end up
                            // ahead of earlier ones.
                            if (isMasterRingtone(item.key)) {
                                list.add(0, item)
                                cursor!!.moveToNext()
                            } else {
                                list.add(item)
                                cursor!!.moveToNext()
                            }
                        }
                    }
                }
                cursor?.close()
                // This is a non-local return from the inline runCatching lambda. It is reached
                // only when the cursor is non-null and no exception occurred.
                return list   // Return the loaded ringtones.
            }
        }
        result.exceptionOrNull()?.let {
            Logger2.e("OppoRingtoneUtils", "loadInternalRingtones error = $it")
        }
        // Reached on a null cursor or after an exception. The cursor is closed here because the
        // success path has already returned.
        cursor?.close()
        return emptyList()
    }

    @JvmStatic
    fun buildNameMap(context: Context, arrayName: String, newArrayName: String): MutableMap<String, String> {
        var list1: Array<String>? = null
        var list2: Array<String>? = null
        try {
            val resources = context.resources
            // getIdentifier returns 0 for an unknown name, and getStringArray(0) throws
            // Resources.NotFoundException. If the second lookup fails, the first array is kept,
            // but pairing it with a null array adds nothing.
            val identifier = resources.getIdentifier(arrayName, "array", "oplus")
            list1 = resources.getStringArray(identifier)
            val identifier3 = resources.getIdentifier(newArrayName, "array", "oplus")
            list2 = resources.getStringArray(identifier3)
        } catch (ex: Resources.NotFoundException) {
            Logger2.e("OppoRingtoneUtils", ex.message)
        }
        val map = HashMap<String, String>()
        putArrayPairs(list1, list2, map)
        return map
    }

    @JvmStatic
    fun getBrandRingtoneNames(context: Context): MutableMap<String, String> {
        var localNameIndex1: Array<String>? = null
        var localNameIndex2: Array<String>? = null
        // Tries three resource pairs in turn, each only after the previous one threw
        // NotFoundException. If every attempt fails, an array can stay null; no brand pairs are
        // then added and only voice-pack names are returned.
        try {
            val resources: Resources = context.getResources()
            localNameIndex1 =
                resources.getStringArray(resources.getIdentifier("brand_select_ringtone_files", "array", "oplus"))
            localNameIndex2 =
                resources.getStringArray(resources.getIdentifier("brand_select_ringtone_names", "array", "oplus"))
        } catch (e: Resources.NotFoundException) {
            Logger2.e("OppoRingtoneUtils", e.message)
            try {
                val resources: Resources = context.getResources()
                localNameIndex1 =
                    resources.getStringArray(resources.getIdentifier("oppo_select_ringtone_old", "array", "oplus"))
                localNameIndex2 =
                    resources.getStringArray(resources.getIdentifier("oppo_select_ringtone_new", "array", "oplus"))
            } catch (ex: Resources.NotFoundException) {
                Logger2.e("OppoRingtoneUtils", ex.message)
                try {
                    val resources: Resources = context.getResources()
                    localNameIndex1 =
                        resources.getStringArray(resources.getIdentifier("oppo_select_ringtone_old", "array", "oppo"))
                    localNameIndex2 =
                        resources.getStringArray(resources.getIdentifier("oppo_select_ringtone_new", "array", "oppo"))
                } catch (ex: Resources.NotFoundException) {
                    Logger2.e("OppoRingtoneUtils", ex.message)
                }
            }
        }

        val names: MutableMap<String, String> = HashMap<String, String>()
        // Voice-pack names are added first, so a brand pair with the same file name overwrites
        // them below.
        for (pair in VOICE_PACK_PAIRS) {
            names.putAll(buildNameMap(context, pair.first, pair.second))
        }

        if (localNameIndex1 != null && localNameIndex2 != null) {
            // Pairs entries by index up to the shorter array, as putArrayPairs does.
            val len = Math.min(localNameIndex1.size, localNameIndex2.size)
            for (i in 0..<len) names.put(localNameIndex1[i], localNameIndex2[i])
        }
        return names
    }

    @JvmStatic
    fun buildMediaTypeSelectionList(ringtoneType: Int): MutableList<String> {
        val list = ArrayList<String>()
        // Bit 1 selects is_ringtone, bit 2 is_notification and bit 4 is_alarm. For example, 5
        // gives [is_ringtone, is_alarm] and 0 gives an empty list.
        if ((ringtoneType and 1) != 0) {
            list.add("is_ringtone")
        }
        if ((ringtoneType and 2) != 0) {
            list.add("is_notification")
        }
        if ((ringtoneType and 4) != 0) {
            list.add("is_alarm")
        }
        return list
    }

    @JvmStatic
    fun setHapticAttributes(context: Context?, mediaPlayer: MediaPlayer?) {
        if (context == null || mediaPlayer == null) {
            Logger2.w("OppoRingtoneUtils", "setVibrate  context" + context + ", mediaPlayer = " + mediaPlayer)
            return
        }
        // Nothing is changed unless the device reports the haptic-channel feature.
        val hasFeatureHapticChannel3 = OplusCompatUtils.hasFeature3("oplus.software.audio.haptic_channel_support")
        Logger2.d("OppoRingtoneUtils", "isHapticRingtoneSupport $hasFeatureHapticChannel3")
        if (!hasFeatureHapticChannel3) {
            return
        }
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The preference defaults to true, so attributes are replaced only when reminder vibration
        // was turned off. They then use the alarm stream with haptic channels muted; otherwise the
        // player's attributes are left as they are.
        if (preferences != null && !preferences.getBoolean("key_default_reminder_vibration", true) && hasFeatureHapticChannel3) {
            Logger2.d("OppoRingtoneUtils", " stop vibrate")
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_ALARM)
                    .setHapticChannelsMuted(true)
                    .build()
            )
        }
    }
}
