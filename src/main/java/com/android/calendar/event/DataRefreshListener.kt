package com.android.calendar.event

/*
 * 数据刷新监听接口
 */
interface DataRefreshListener {
    // 数据刷新通知
    fun onDataChanged()
}
