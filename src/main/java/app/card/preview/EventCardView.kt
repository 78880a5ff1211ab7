/*
 * Declares what every preview card offers the controller: a root layout to attach, data binding,
 * background styling, a click hook, an empty flag and optional subviews. Title, header, subtitle
 * and footer default to null; the other views must be implemented.
 */
package app.card.preview

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventcard.model.CovertDataModel
import com.coloros.calendar.app.event.eventcard.CardBackGroundStyle

/**
 * 自定义卡片接口
 */
interface EventCardView {

    val rootLayout: ConstraintLayout?

    fun bindData(covertDataModel: CovertDataModel)

    fun setBackgroundStyle(style: CardBackGroundStyle)

    val titleView: TextView?
        get() = null

    val timeView: TextView?

    val locationView: TextView?

    val coverView: View?

    val headerView: View?
        get() = null

    val subtitleView: TextView?
        get() = null

    val contentView: View?

    val footerView: View?
        get() = null

    /**
     * 日期视图
     */
    val dateView: TextView?

    val descriptionView: TextView?

    val isEmptyView: Boolean

    fun setOnClickListener(click: (View) -> Unit)
}
