/*
 * Panel fragment base that, after the parent sets up the panel view, paints it with the
 * coui_color_background_elevatedWithCard colour; the panel view must be a LinearLayout.
 */
package com.coloros.calendar.foundation.utillib.widget

import android.view.View
import android.widget.LinearLayout
import com.garberex.appcompat.panel.COUIPanelFragment
import app.ui.res.R

open class BaseCOUIPanelFragment: COUIPanelFragment() {
    override fun initView(panelView: View){
        super.initView(panelView)
        val view = panelView as LinearLayout
        view.setBackgroundColor(resources.getColor(R.color.coui_color_background_elevatedWithCard))
    }
}
