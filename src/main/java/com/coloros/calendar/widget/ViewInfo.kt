/*
 * Holds tap coordinates and the tapped view used to position popup menus.
 */
package com.coloros.calendar.widget

import android.view.View

data class ViewInfo(var x: Int, var y: Int, var rawX: Int, var rawY: Int, var clickView: View?)
    : Cloneable {

    public override fun clone(): ViewInfo {
        return super.clone() as ViewInfo
    }
}
