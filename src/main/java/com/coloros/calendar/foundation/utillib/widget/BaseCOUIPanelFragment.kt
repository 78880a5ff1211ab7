package com.coloros.calendar.foundation.utillib.widget

import android.view.View
import android.widget.LinearLayout
import com.garberex.appcompat.panel.COUIPanelFragment
import fo.f_2
import app.ui.res.e_2

open class BaseCOUIPanelFragment: COUIPanelFragment() {
    override fun initView(panelView: View){
        super.initView(panelView)
        // This runs after super.initView has built the panel, so this background replaces whatever
        // the base setup applied.
        val view = contentView.rootView.findViewById<LinearLayout>(f_2.coui_panel_content_layout)
        view.setBackgroundColor(resources.getColor(e_2.coui_color_background_elevatedWithCard))
    }
}
