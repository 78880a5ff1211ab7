package com.oplus.todotaskability.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.oplus.todotaskability.TodoColor
import res.R

class CheckColorCircleLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private fun CheckColorCircleLayout.computeCircleViewSize(): Int {
            return resources.getDimension(R.dimen.dp_32).toInt()
        }

        private fun CheckColorCircleLayout.computeCircleViewMargin(): Float {
            return resources.getDimension(R.dimen.dp_2)
        }


        /**
         * Clicking the swatch that is already selected does nothing and does not fire the
         * listener. Otherwise every swatch is compared with the clicked view, and only the match
         * is selected and reported.
         */
        private fun CheckColorCircleLayout.onCircleViewClick(view: View) {
            if (view.isSelected) return
            circleViews.forEach {
                it.isSelected = it == view
                if (it.isSelected) {
                    itemChangeListener?.invoke(it.todoColor)
                }
            }
        }

    }

    private val circleViews = mutableListOf<CheckCircleView>()
    private var selectedView: CheckCircleView? = null
    private val circleViewSize by lazy { computeCircleViewSize() }
    private val circleViewMargin by lazy { computeCircleViewMargin() }
    /**
     * Called only for user clicks that change the selection, never from selectColor or from the
     * initial default.
     */
    var itemChangeListener: ((todoColor: TodoColor) -> Unit)? = null
    private val clickListener = OnClickListener { view ->
        onCircleViewClick(view)
    }

    init {
        resources.getColor(R.color.color_A3000000_single, null)
        var bg = R.drawable.shape_0a000000_round_20

        context?.let {
            it.obtainStyledAttributes(attrs, R.styleable.CheckColorCircleLayout, 0, 0).apply {
                getColor(R.styleable.CheckColorCircleLayout_child_out_border_color, 0)
                // The background drawable attribute falls back to the built-in rounded shape when
                // it is not given.
                bg = getResourceId(R.styleable.CheckColorCircleLayout_layout_background, bg)

                recycle()
            }
        }

        setBackgroundResource(bg)
        orientation = HORIZONTAL
        TodoColor.entries.forEach {
            // Each child gets the parent's attrs, so CheckCircleView attributes in the same XML
            // element, such as the border color list, apply to every swatch.
            val circleView = CheckCircleView(context, attrs, defStyleAttr)
            circleView.apply {
                withColor(it)
                // The ring color matches the swatch's fill color, so a selected swatch shows a
                // ring in its own color unless a gradient list was given.
                setBorderColor(resources.getColor(it.color, null))
                isSelected = false
                val params = LayoutParams(circleViewSize, circleViewSize).apply {
                    // Half the margin on each side gives a full dp_2 gap between neighbors and
                    // half of it at the row's ends.
                    setMargins((circleViewMargin / 2).toInt(), 0, (circleViewMargin / 2).toInt(), 0)
                }
                circleViews.add(this)
                addView(this, params)
                setOnClickListener(clickListener)
            }
        }
        selectedView = circleViews.lastOrNull()
        selectedView?.apply {
            isSelected = true
        }
    }

    /**
     * If no swatch has this color, all of them end up unselected.
     */
    fun selectColor(todoColor: TodoColor) {
        circleViews.forEach {
            it.isSelected = it.todoColor == todoColor
        }
    }

}
