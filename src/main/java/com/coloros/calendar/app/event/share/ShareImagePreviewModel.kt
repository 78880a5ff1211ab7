package com.coloros.calendar.app.event.share

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.oplus.calendar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import log.Logger2 as Logger
import repository.CalendarRepository

/**
 * The event drawn as an image: light (1) or dark (2), saved to the cache to be shared through the
 * FileProvider, or saved to the gallery.
 */
class ShareImagePreviewModel(application: Application, model: CalendarRepository) :
    OBaseViewModel(application, model) {

    val checkedType = MutableLiveData<Int>()

    /** The event of the intent as the details screen loads it; the card draws its title, date, time and calendar. */
    val eventInfo = EventInfoViewModel(application, model)

    /** The preview opens light. */
    fun initData(intent: Intent) {
        Logger.info(TAG, "initData: ${intent.data}")
        checkedType.value = 1
        eventInfo.initData(intent)
    }

    /** The view as it is laid out now. */
    fun createBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** cache/image/[fileName].png, or null when it cannot be written. */
    suspend fun saveBitmapToCache(context: Context, bitmap: Bitmap, fileName: String): File? = withContext(Dispatchers.IO) {
        try {
            val dir = File(context.cacheDir, "image")
            dir.mkdirs()
            val file = File(dir, "$fileName.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        } catch (e: IOException) {
            Logger.error(TAG, "saveBitmapToCache, error: ${e.message}")
            null
        }
    }

    fun shareImage(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.setDataAndType(uri, "image/png")
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_label)))
    }

    /** Pictures/[fileName].png through the media store; false when it cannot be written. */
    suspend fun saveBitmapToGallery(context: Context, bitmap: Bitmap, fileName: String): Boolean = withContext(Dispatchers.IO) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@withContext false
        try {
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
        } catch (e: IOException) {
            Logger.error(TAG, "saveBitmapToGallery, error: ${e.message}")
            resolver.delete(uri, null, null)
            false
        }
    }

    companion object {
        private const val TAG = "ShareImagePreviewModel"
    }
}
