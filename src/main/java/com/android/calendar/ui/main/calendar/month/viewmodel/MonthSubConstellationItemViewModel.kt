/*
 * Month-list card view model for a constellation the user has subscribed to. Construction binds
 * the content model and a title to LiveData, and the one command reports a card-show event after
 * forwarding the click to the parent. applyLayout scales the card's padding, margins and star size
 * for a position and writes them straight into the view's layout params. It keeps no size state
 * between calls.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import command.ClickCommand as BindingCommand
import com.android.calendar.module.subscription.horoscope.ConstellationChooser
import com.android.calendar.module.subscription.horoscope.SimpleRatingBar
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse
import com.oplus.calendar.R
import log.Logger2
import app.util.AppContextHolder
import app.util.DimenScale

class MonthSubConstellationItemViewModel(
    viewModel: MonthFragmentViewModel,
    private val model: SubscribeContentResponse.ConstellationContentModel,
    val itemId: String,
    val serviceId: String,
    val constellationIndex: Int
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    companion object {
        fun onEventClicked(model: MonthFragmentViewModel, item: MonthSubConstellationItemViewModel) {
            // The parent handles the click first, then a card-show event is reported with the
            // fixed labels for constellation and subscription services.
            model.onEventClick(item)
            DataReport.reportCardShowParams(
                AppContextHolder.getAppContext(),
                "constellation",
                "subscription services"
            )
        }
    }

    val smallTextSizeRes = R.dimen.sp_12
    val largeTextSizeRes = R.dimen.sp_16
    private val extraLargeTextSizeRes = R.dimen.sp_40
    val modelLiveData = MutableLiveData<SubscribeContentResponse.ConstellationContentModel>()
    val titleLiveData = MutableLiveData<String>()
    val visibleFlag = ObservableBoolean(true)

    init {
        // This init block must stay below the LiveData fields, because Kotlin runs initializers in
        // source order and bindModel writes to them.
        this.itemType = 304
        bindModel(model, constellationIndex)
    }

    /**
     * It is declared after the init block, which is fine because bindModel does not use it.
     */
    val moreCommand = BindingCommand<Any>({ onEventClicked(viewModel, this) })

    override fun getDisplayName(): String {
        return super.getDisplayName() + this
    }

    /**
     * This method is public, so it can rebind later. With a 1-based index, 3 reads getNames()[2].
     * An index of zero or below leaves the previous title in place, and an index above the array
     * size throws.
     */
    fun bindModel(model: SubscribeContentResponse.ConstellationContentModel, constellationIndex: Int) {
        modelLiveData.value = model
        if (constellationIndex - 1 >= 0) {
            titleLiveData.value = "\u661f\u5ea7 | " + OPlusCalendarApplication.getApplicationInstance().getString(
                ConstellationChooser.getNames()[constellationIndex - 1]
            )
        }
    }

    /**
     * Every size is local, so each call fully reapplies the layout for the given pos. A missing
     * card layout only logs a message and changes nothing.
     */
    fun applyLayout(context: Context, v: View, pos: Int) {
        val layout = v.findViewById<ConstraintLayout>(R.id.layout_sub_constellation)
        if (layout == null) {
            Logger2.info("MonthSubConstellationItemViewModel", "current layout is null")
            return
        }
        val luckyTopMargin = DimenScale.scaleBy4(context, pos)
        val sizeHorizontal = DimenScale.scaleBy8(context, pos)
        // The same scale call is made again below for the star size.
        val sizeTop = DimenScale.scaleBy12(context, pos)
        val nameIconSize = DimenScale.scaleBy18(context, pos)

        val padding = DimenScale.scaleBy16(context, pos)
        layout.setPadding(padding, padding, padding, padding)

        val nameIcon = v.findViewById<ImageView>(R.id.pre_constellation_name_icon)
        val nameIconLp = nameIcon.layoutParams
        nameIconLp.width = nameIconSize
        nameIconLp.height = nameIconSize
        nameIcon.setLayoutParams(nameIconLp)

        val contentText = v.findViewById<TextView>(R.id.pre_constellation_name)
        // This cast, and the three below it, assume each view's direct parent is a
        // ConstraintLayout; any other parent type throws ClassCastException.
        val contentLp = contentText.layoutParams as ConstraintLayout.LayoutParams
        contentLp.marginStart = sizeHorizontal
        contentText.setLayoutParams(contentLp)

        val allTag = v.findViewById<TextView>(R.id.tv_all_tag)
        val allTagLp = allTag.layoutParams as ConstraintLayout.LayoutParams
        allTagLp.topMargin = sizeTop
        allTag.setLayoutParams(allTagLp)

        val simpleRating = v.findViewById<SimpleRatingBar>(R.id.rating_bar_month)
        val ratingLp = simpleRating.layoutParams as ConstraintLayout.LayoutParams
        // The rating bar shares the name text's start margin, so the two stay indented by the same
        // amount.
        ratingLp.marginStart = sizeHorizontal
        simpleRating.setLayoutParams(ratingLp)

        val ratingSize = DimenScale.scaleBy12(context, pos)
        simpleRating.setRatingSize(ratingSize)

        val lucky = v.findViewById<TextView>(R.id.tv_lucky)
        val luckyLp = lucky.layoutParams as ConstraintLayout.LayoutParams
        luckyLp.topMargin = luckyTopMargin
        lucky.setLayoutParams(luckyLp)
    }

    override fun toString(): String {
        return "MonthSubConstellationItemViewModel(model=$model, id='$itemId', serviceId='$serviceId', constellationId=$constellationIndex)"
    }
}
