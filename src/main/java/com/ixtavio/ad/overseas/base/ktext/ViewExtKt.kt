@file:JvmName("ViewExtKt")

package com.ixtavio.ad.overseas.base.ktext

import android.view.View
import com.ixtavio.ad.overseas.base.utils.viewTags
import com.oplus.calendar.R

/** The time of the view's last accepted click (doOnClick), kept in a view tag. */
var View.lastClickTime: Long? by viewTags(R.id.ov_ad_last_click_time)
