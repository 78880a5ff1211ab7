/*
 * Bubble view that inflates its own layout, binds its content container, dismiss icon and text,
 * and places itself at a given box. Construction inflates the layout and then binds the views, so
 * the lateinit fields are set before any setter runs.
 */
package ui.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.oplus.calendar.R

class BottomCenterBubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseBubbleView(context, attrs, defStyleAttr) {
    lateinit var contentLayout: LinearLayout
    lateinit var ivDismiss: ImageView
    lateinit var tvContent: TextView

    /**
     * Inflating with attachToRoot set to true puts the layout's children inside this view.
     * initViews must come after, because its lookups search those children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.bottom_center_bubble_layout, this, true)
        initViews()
    }

    /**
     * Places this view at the parent coordinates, then stretches the content layout over the whole
     * area in local coordinates. For example, 100,200,400,300 gives a 300 by 100 content box at
     * 0,0.
     */
    override fun layoutContent(left: Int, top: Int, right: Int, bottom: Int) {
        layout(left, top, right, bottom)
        contentLayout.layout(0, 0, right - left, bottom - top)
    }

    override fun setContent(resId: Int) {
        tvContent.text = context.getText(resId)
    }

    fun initViews() {
        contentLayout = findViewById(R.id.content_layout)
        ivDismiss = findViewById(R.id.iv_dismiss)
        tvContent = findViewById(R.id.tv_content)
    }

    fun setContent(content: String) {
        tvContent.text = content
    }

    override fun setDismissClick(clickListener: View.OnClickListener) {
        ivDismiss.setOnClickListener(clickListener)
    }
}
