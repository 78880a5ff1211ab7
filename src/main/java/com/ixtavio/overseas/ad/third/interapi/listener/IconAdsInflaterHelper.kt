/*
 * Keeps a pool of pre-inflated views for each layout resource id: preInflate fills it in the
 * background, and obtainView takes one view out, or returns null when the pool is empty or was
 * never filled.
 */
package com.ixtavio.overseas.ad.third.interapi.listener

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.ixtavio.overseas.ad.biz.third.nv.R
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object IconAdsInflaterHelper {

    private val viewPools = ConcurrentHashMap<Int, LinkedBlockingDeque<View>>()

    // inflates views in the background into a pool of at most 10 per layout
    @JvmStatic
    fun preInflate(context: Context, layoutRes: Int, count: Int) {
        // A non-positive layoutRes falls back to the default template, whose pool is keyed by that
        // template's id, so obtainView must be given that id.
        val tmpRes = if (layoutRes > 0) layoutRes else R.layout.templatead_iconads_google
        CoroutineScope(Dispatchers.IO).launch {
            viewPools.putIfAbsent(tmpRes, LinkedBlockingDeque(10))
            viewPools[tmpRes]?.let { dq ->
                for (i in 0 until count) {
                    if (dq.size < 10) {
                        // With count 15 on an empty pool, ten views are added and the rest are
                        // skipped.
                        dq.offer(LayoutInflater.from(context).inflate(tmpRes, null))
                    }
                }
            }
        }
    }

    @JvmStatic
    fun obtainView(layoutRes: Int): View? {
        if (layoutRes <= 0) return null
        return viewPools[layoutRes]?.poll()
    }
}
