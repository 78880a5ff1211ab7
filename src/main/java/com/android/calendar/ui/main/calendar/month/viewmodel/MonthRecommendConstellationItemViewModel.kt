/*
 * Month-list card view model for a recommended constellation subscription. Construction pushes the
 * content model and a title into LiveData for binding. Clicks forward to the parent
 * MonthFragmentViewModel, and the card and subscribe clicks also send a DataReport event.
 * applyDimensions scales sizes for a position and applies them to the bound view. It stores the
 * padding and rating sizes in fields that applyRatingSize and applyButtonPadding then read, so
 * those two give zero sizes unless applyDimensions has filled the fields.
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

class MonthRecommendConstellationItemViewModel(
    viewModel: MonthFragmentViewModel,
    private val model: SubscribeContentResponse.ConstellationContentModel,
    val itemId: String?,
    val serviceId: String,
    val constellationIndex: Int

) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    companion object {
        fun onSubscribeItemClicked(model: MonthFragmentViewModel, item: MonthRecommendConstellationItemViewModel) {
            // The parent handles the click first, then a card-show event is reported with the
            // fixed labels for constellation and recommended services.
            model.onSubscribeItemClick(item)
            DataReport.reportCardShowParams(
                AppContextHolder.getAppContext(),
                "constellation",
                "recommended services"
            )
        }

        fun onSubscribeClicked(model: MonthFragmentViewModel, item: MonthRecommendConstellationItemViewModel) {
            model.onSubscribeClick(item)
            // Reports the click with this item's serviceId and fixed flag values after the parent
            // has handled the subscribe.
            DataReport.reportCardClickWithState(
                AppContextHolder.getAppContext(),
                "constellation",
                item.serviceId,
                "1",
                null,
                "1"
            )
        }

        fun onCloseClicked(model: MonthFragmentViewModel, item: MonthRecommendConstellationItemViewModel) {
            model.onCloseClick(item)
        }

        fun onMoreClicked(model: MonthFragmentViewModel, item: MonthRecommendConstellationItemViewModel) {
            model.onSubscribeMoreClick(item)
        }
    }

    override fun getDisplayName(): String {
        // Appends toString(), so the display name carries the model, ids and constellation index.
        return super.getDisplayName() + this
    }

    /**
     * These hold dimension resource ids for the layout to resolve, not pixel sizes.
     */
    val largeTextSizeRes = R.dimen.sp_16
    val smallTextSizeRes = R.dimen.sp_12
    private val extraLargeTextSizeRes = R.dimen.sp_32

    val modelLiveData = MutableLiveData<SubscribeContentResponse.ConstellationContentModel>()
    val titleLiveData = MutableLiveData<String>()
    private val visibleFlag = ObservableBoolean(true)

    val subscribeItemCommand = BindingCommand<Any>({ onSubscribeItemClicked(viewModel, this) })
    val subscribeCommand = BindingCommand<Any>({ onSubscribeClicked(viewModel, this) })
    val closeCommand = BindingCommand<Any>({ onCloseClicked(viewModel, this) })
    val moreCommand = BindingCommand<Any>({ onMoreClicked(viewModel, this) })

    // Scaled sizes, filled in by applyDimensions
    private var paddingVertical = 0
    private var sizeS = 0
    private var sizeM = 0
    private var horizontalPadding = 0
    private var sizeL = 0
    private var ratingSize = 0
    private var sizeXl = 0
    private var sizeXxl = 0
    private var sizeXxxl = 0

    init {
        // This init block must stay below the LiveData declarations: Kotlin runs property
        // initializers and init blocks in source order, so bindModel would otherwise write to
        // fields that are not yet initialized.
        itemType = 202
        bindModel(model, constellationIndex)
    }

    private fun bindModel(model: SubscribeContentResponse.ConstellationContentModel, constellationIndex: Int) {
        modelLiveData.value = model
        // constellationIndex is 1-based, so 1 reads getNames()[0]. Zero or below leaves
        // titleLiveData unset, and the index must not exceed the array size.
        if (constellationIndex - 1 >= 0) {
            // The title is a fixed prefix followed by the localized name string that
            // ConstellationChooser gives for this index.
            titleLiveData.value = "\u661f\u5ea7 | " + OPlusCalendarApplication.getApplicationInstance().getString(
                ConstellationChooser.getNames()[constellationIndex - 1]
            )
        }
    }

    /**
     * If the card layout is not found, the method returns before any field is set, so the sizes
     * from an earlier call, or zeros, stay in place. Every size is scaled with the same context
     * and pos.
     */
    fun applyDimensions(context: Context, v: View, pos: Int) {
        val layout = v.findViewById<ConstraintLayout>(R.id.layout_recommend_constellation)
        if (layout == null) {
            Logger2.info("MonthSubConstellationItemViewModel", "current layout is null")
            return
        }
        // The stored fields outlive this call; applyButtonPadding reads paddingVertical and
        // horizontalPadding, and applyRatingSize reads ratingSize.
        paddingVertical = DimenScale.scaleBy4(context, pos)
        sizeS = DimenScale.scaleBy6(context, pos)
        sizeM = DimenScale.scaleBy7(context, pos)
        horizontalPadding = DimenScale.scaleBy8(context, pos)
        sizeL = DimenScale.scaleBy10(context, pos)
        // Kept local because only the name text's start margin uses it.
        val sizeStartMargin = DimenScale.scaleBy11(context, pos)
        ratingSize = DimenScale.scaleBy12(context, pos)
        sizeXl = DimenScale.scaleBy15(context, pos)
        sizeXxl = DimenScale.scaleBy22(context, pos)
        sizeXxxl = DimenScale.scaleBy37(context, pos)

        val nameIconSize = DimenScale.scaleBy18(context, pos)
        DimenScale.scaleBy20(context, pos)

        val padding = DimenScale.scaleBy16(context, pos)
        // The same scaled value goes on all four sides of the card.
        layout.setPadding(padding, padding, padding, padding)

        val nameIcon = v.findViewById<ImageView>(R.id.pre_constellation_name_icon)
        // The layout params are changed in place and then set again so the icon takes the new size
        // on the next layout pass.
        val nameIconLp = nameIcon.layoutParams
        nameIconLp.width = nameIconSize
        nameIconLp.height = nameIconSize
        nameIcon.setLayoutParams(nameIconLp)

        val contentText = v.findViewById<TextView>(R.id.pre_constellation_name)
        // The cast assumes the name text sits directly in a ConstraintLayout; any other parent
        // type throws ClassCastException.
        val contentLp = contentText.layoutParams as ConstraintLayout.LayoutParams
        contentLp.marginStart = sizeStartMargin
        contentText.setLayoutParams(contentLp)


        // These run last because they read the fields assigned above.
        applyRatingSize(v)

        applyButtonPadding(context, v)
    }

    fun applyButtonPadding(context: Context, v: View) {
        // If applyDimensions has not run, or returned early, both buttons get zero padding here.
        v.findViewById<TextView>(R.id.tv_constellation_subscribe).setPadding(horizontalPadding, paddingVertical, horizontalPadding, paddingVertical)
        v.findViewById<TextView>(R.id.tv_more).apply {
            setPadding(horizontalPadding, paddingVertical, horizontalPadding, paddingVertical)
        }
    }

    fun applyRatingSize(v: View) {
        // Uses the ratingSize field, which stays zero until applyDimensions has stored it.
        v.findViewById<SimpleRatingBar>(R.id.rating_bar_month).setRatingSize(ratingSize)
    }

    override fun toString(): String {
        // The display name includes this text, so changing the format changes what getDisplayName
        // returns.
        return "MonthRecommendConstellationItemViewModel(model=$model, id='$itemId', serviceId='$serviceId', constellationId=$constellationIndex)"
    }
}
