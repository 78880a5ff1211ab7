package com.ixtavio.acs.base.core.download

import android.annotation.SuppressLint
import android.content.Context
import com.ixtavio.acs.base.core.entity.DLAdEntity
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

/**
 * Prefetches the brand ads' pictures. Ad services are not rebuilt here (no ad is shown), so this is
 * a plain stand-in: nothing is fetched.
 */
class MatDownloadTool private constructor() {

    fun doDownloadAsyncTask(entities: List<DLAdEntity>, preFetchCount: Int, timeoutMs: Long, posId: String?) {
        AdLogUtils.d(TAG, "doDownloadAsyncTask posId:$posId count:${entities.size}: no ad material is fetched")
    }

    companion object {
        private const val TAG = "MatDownloadTool"

        @SuppressLint("StaticFieldLeak")
        private val instance = MatDownloadTool()

        @JvmStatic
        fun getInstance(context: Context?): MatDownloadTool = instance
    }
}
