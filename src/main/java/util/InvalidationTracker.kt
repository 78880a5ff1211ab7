package util

import android.content.Context
import com.oplus.questionnaire.data.AppDatabase
import com.oplus.questionnaire.data.entity.UserOperationEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * What makes a questionnaire lapse for the user: how often its card was seen, and what the user did
 * with it (closed it, took part).
 */
object InvalidationTracker {
    /** How many times the card of [serviceId] was seen. */
    @JvmStatic
    fun getExposureSumTime(context: Context, serviceId: Int): Int =
        SharedPrefs.getInt(context, key = "${serviceId}_exposureSumTime", defValue = 0)

    /**
     * Keeps the user's [operation] on the questionnaire and makes it the last one; the previous
     * last operation ([lastOperation] on [lastContentTypeId]) is what it replaces.
     */
    @JvmStatic
    fun saveUserOperation(
        context: Context,
        serviceId: Int,
        contentTypeId: Int,
        operation: Int,
        lastOperation: Int,
        lastContentTypeId: Int,
        time: Long
    ) {
        val readable = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(time))
        AppDatabase.db.userOperationDao().insertUserOperation(
            UserOperationEntity(null, serviceId, contentTypeId, operation, time, readable)
        )
        SharedPrefs.putInt(context, key = "last_user_operation", value = operation)
        SharedPrefs.putInt(context, key = "last_operation_content_type_id", value = contentTypeId)
    }
}
