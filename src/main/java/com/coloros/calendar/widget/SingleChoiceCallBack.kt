/*
 * A fun interface, so a Kotlin lambda can implement it.
 */
package com.coloros.calendar.widget

/**
 * 单选对话框的选择回调，参数为选中项的位置
 */
fun interface SingleChoiceCallBack {
    fun onItemSelected(position: Int)
}
