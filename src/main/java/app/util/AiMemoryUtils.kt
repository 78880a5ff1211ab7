/*
 * Builds an explicit intent that opens a detail page in another app for the given id, or returns
 * null when the isSupportCalendar flag is off.
 */
package app.util

import android.content.Context
import android.content.Intent
import log.Logger2

object AiMemoryUtils {
    @JvmStatic
    fun getMemoryDetailIntent(context: Context, idInfo:String):Intent?{
        // Callers must handle null, since nothing is built in that case.
        if(!MetaDataUtils.isSupportCalendar){
            Logger2.log("AiMemoryUtils","getMemoryDetailIntent() not support")
            return null
        }
        var intent = Intent()
        intent.action = "com.oplus.aimemory.action.VIEW_DETAIL" // 设置Intent操作
        intent.setPackage("com.oplus.aimemory") // 设置目标包名
        intent.putExtra("pageType", "detail") // 添加额外参数
        // For example, an idInfo of 42 gives a pageId of detail-42.
        intent.putExtra("pageId", String.format("detail-%s",idInfo)) // 添加额外参数
        intent.putExtra("id", idInfo) // 添加额外参数

        return intent
    }
}
