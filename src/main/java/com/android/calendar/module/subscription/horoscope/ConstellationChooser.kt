/*
 * Shows a bottom sheet grid of twelve constellations and reports the one the user taps. Callers
 * use show, which picks the column count, stores the callback and context, converts the 1-based
 * selection to a zero-based index, then builds a fresh dialog through createDialog,
 * setupRecyclerView and initItems in that order. The adapter and view holder read the shared items
 * list and selectedIndex. Every dismissal, including the one after a tap, posts an update message
 * on the LiveDataBus.
 */
package com.android.calendar.module.subscription.horoscope

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.oplus.calendar.R
import com.platform.usercenter.BaseApp
import app.util.OplusCompatUtils
import log.Logger2 as Logger

class ConstellationChooser {

    /**
     * Readable from outside but set only by createDialog, so each call to show replaces it with a
     * new dialog.
     */
    var dialog: BottomSheetDialog? = null
        private set
    private var context: Context? = null
    private var items: ArrayList<ConstellationItem>? = null
    /**
     * Zero-based index into items; show stores the caller's 1-based value minus one here.
     */
    private var selectedIndex: Int = 0 // 初始选择白羊座
    private var recyclerView: COUIRecyclerView? = null

    /**
     * 星座条目类
     */
    inner class ConstellationItem(
        val iconRes: Int,
        val nameRes: Int,
        val timeRes: Int
    )

    /**
     * The four arrays share one order, so the same index gives one constellation's icon, name and
     * date range; the getters return these same array instances, not copies.
     */
    companion object {
        /**
         * 星座图标资源id
         */
        private val constellationIcons = intArrayOf(
            R.drawable.aries_icon,
            R.drawable.taurus_icon,
            R.drawable.gemini_icon,
            R.drawable.cancer_icon,
            R.drawable.leo_icon,
            R.drawable.virgo_icon,
            R.drawable.libra_icon,
            R.drawable.scorpio_icon,
            R.drawable.sagittarius_icon,
            R.drawable.capricorn,
            R.drawable.aquarius_icon,
            R.drawable.pisces_icon
        )

        private val bigConstellationIcons = intArrayOf(
            R.drawable.big_aries_icon,
            R.drawable.big_taurus_icon,
            R.drawable.big_gemini_icon,
            R.drawable.big_cancer_icon,
            R.drawable.big_leo_icon,
            R.drawable.big_virgo_icon,
            R.drawable.big_libra_icon,
            R.drawable.big_scorpio_icon,
            R.drawable.big_sagittraius_icon,
            R.drawable.big_capricorn_icon,
            R.drawable.big_aquarius_icon,
            R.drawable.big_pisces_icon
        )

        private val constellationNames = intArrayOf(
            R.string.constellation_aries,
            R.string.constellation_taurus,
            R.string.constellation_gemini,
            R.string.constellation_cancer,
            R.string.constellation_leo,
            R.string.constellation_virgo,
            R.string.constellation_libra,
            R.string.constellation_scorpio,
            R.string.constellation_sagittarius,
            R.string.constellation_capricorn,
            R.string.constellation_aquarius,
            R.string.constellation_pisces
        )

        private val constellationTimes = intArrayOf(
            R.string.constellation_aries_time,
            R.string.constellation_taurus_time,
            R.string.constellation_gemini_time,
            R.string.constellation_cancer_time,
            R.string.constellation_leo_time,
            R.string.constellation_virgo_time,
            R.string.constellation_libra_time,
            R.string.constellation_scorpio_time,
            R.string.constellation_sagittarius_time,
            R.string.constellation_capricorn_time,
            R.string.constellation_aquarius_time,
            R.string.constellation_pisces_time
        )

        fun getBigIcons(): IntArray {
            return bigConstellationIcons
        }

        fun getNames(): IntArray {
            return constellationNames
        }

        fun getTimes(): IntArray {
            return constellationTimes
        }
    }


    /**
     * 星座日期范围文案资源id
     */
    private val constellationTimeIds = intArrayOf(
        R.string.constellation_aries_time,
        R.string.constellation_taurus_time,
        R.string.constellation_gemini_time,
        R.string.constellation_cancer_time,
        R.string.constellation_leo_time,
        R.string.constellation_virgo_time,
        R.string.constellation_libra_time,
        R.string.constellation_scorpio_time,
        R.string.constellation_sagittarius_time,
        R.string.constellation_capricorn_time,
        R.string.constellation_aquarius_time,
        R.string.constellation_pisces_time
    )

    /**
     * 获取展开状态下默认模式
     */
    private val defaultFoldingMode: Int = 0

    /**
     * 获取展开状态下默认key
     */
    private val foldingModeKey = "oplus_system_folding_mode"

    /**
     * 展开状态下value
     */
    private val unfoldedModeValue = 1

    /**
     * Gives false at once when the feature flag is present, because the return inside the inline
     * runCatching leaves the whole method. Otherwise it reads a global setting that defaults to 0
     * and treats only the value 1 as unfolded.
     */
    fun isScreenRealUnfold(): Boolean {
        var result = defaultFoldingMode
        runCatching {
            val hasFeature =
                OplusCompatUtils.hasFeature3("oplus.software.fold_remap_display_disabled")
            if (hasFeature) {
                return false
            }
            result = Settings.Global.getInt(
                BaseApp.mContext.applicationContext.contentResolver, foldingModeKey,
                defaultFoldingMode
            )
        }.onFailure {
            // After an exception, result still holds the default 0, so the method returns false.
            Logger.e(
                "ChooseConstellationHelper",
                "isScreenRealUnfold, err: ${it.message}"
            )
        }
        return result == unfoldedModeValue
    }

    /**
     * 网格的列数
     */
    private var spanCount: Int = 3

    /**
     * 弹框初始化的方法
     */
    fun createDialog(context: Context, joinForHoroscope: Boolean) {
        // A new dialog is built on every call; nothing is reused from an earlier one.
        val dialog = COUIBottomSheetDialog(context, R.style.DefaultBottomSheetDialog)
        dialog.setContentView(dialog.layoutInflater.inflate(R.layout.dialog_choose_constellation, null))
        // The header text is shown only when joinForHoroscope is true; otherwise it is GONE and
        // takes no space.
        dialog.contentView.findViewById<TextView>(R.id.tv).apply {
            if (joinForHoroscope) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        dialog.setIsShowInMaxHeight(false)
        // The grid is set up before the dialog is stored in the field, so the spanCount chosen by
        // show must already be in place.
        setupRecyclerView(dialog.contentView)
        this.dialog = dialog
    }

    /**
     * 设置星座列表，使用GridLayoutManager展示
     */
    fun setupRecyclerView(contentView: View) {
        // Items must exist before the adapter is attached, because getItemCount reads them.
        initItems()
        recyclerView = contentView.findViewById(R.id.constellation_recycler)
        recyclerView?.apply {
            // spanCount is read only here, so changing it after the dialog is built has no effect
            // on the open grid.
            layoutManager = GridLayoutManager(context, spanCount)
            adapter = ConstellationAdapter()
        }
    }

    /**
     * 初始化星座内容
     */
    fun initItems() {
        // The list is rebuilt on each call. It is filled only when context is non-null, which show
        // sets beforehand; without it the grid stays empty.
        items = ArrayList()
        context?.let {
            // Index i reads the same position in all three arrays, so each entry pairs its own
            // icon, name and date text.
            for (i in 0 until 12) {
                val item = ConstellationItem(
                    constellationIcons[i],
                    constellationNames[i],
                    constellationTimeIds[i]
                )
                items?.add(item)
            }
        }
    }

    /**
     * 选中item回调方法
     */
    private var onConstellationSelected: ((Int) -> Unit)? = null

    /**
     * 外部调用的方法
     */
    fun show(
        context: Context,
        selected: Int = 1,
        joinForHoroscope: Boolean = true,
        onConstellationSelected: ((Int) -> Unit)? = null
    ) {
        // Reset on every call so that four columns from an earlier show do not carry over.
        spanCount = 3
        (context as? Activity)?.let {
            val currentOrientation = it.resources.configuration.orientation
            Logger.i(
                "ChooseConstellationHelper",
                "currentOrientation:$currentOrientation"
            )
            // Example: a tablet in landscape, or a device whose folding setting reads 1, gets 4
            // columns; a phone in portrait keeps 3. A non-Activity context always keeps 3.
            if (isScreenRealUnfold() || (CommonUtils.isTablet() && currentOrientation ==
                        Configuration.ORIENTATION_LANDSCAPE)
            ) {
                spanCount = 4
            }
        }
        this.onConstellationSelected = onConstellationSelected
        this.context = context
        // Dismissing the old dialog also fires its dismiss listener, so this posts one update
        // message before the new dialog opens.
        dialog?.let { dia ->
            if (dia.isShowing) dia.dismiss()
        }
        runCatching {
            // Example: selected = 5 gives selectedIndex 4. A value below 1 leaves the previous
            // selection unchanged.
            if (selected >= 1) {
                selectedIndex = selected - 1
            }
        }.onFailure {
            Logger.e(
                "ChooseConstellationHelper",
                "getDefaultCollection, error: ${it.message}"
            )
        }
        createDialog(context, joinForHoroscope)
        dialog?.let { dia ->
            dia.show()
            // Runs on every dismissal, whether by tap, back press or the dismiss in show, so
            // subscribers refresh each time.
            dia.setOnDismissListener {
                val data = LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)
                data!!.postValue("updateFormSubscribe")
            }
        }
    }

    inner class ConstellationAdapter :
        RecyclerView.Adapter<ConstellationViewHolder>() {

        /**
         * Gives zero while items is still null, so an early layout pass binds nothing.
         */
        override fun getItemCount(): Int = items?.size ?: 0

        override fun onBindViewHolder(holder: ConstellationViewHolder, position: Int) {
            // A null item skips the view text and image but still sets the highlight.
            holder.bind(items?.get(position))
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ConstellationViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_choose_constellation, null, false)
            return ConstellationViewHolder(view)
        }

    }

    inner class ConstellationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        private val iconView: ImageView = itemView.findViewById(R.id.constellation_image)
        private val nameView: TextView = itemView.findViewById(R.id.constellation_name)
        private val timeView: TextView = itemView.findViewById(R.id.constellation_time)
        private val rootView: LinearLayout = itemView.findViewById(R.id.constellation_root_view)

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(item: ConstellationItem?) {
            item?.let {
                iconView.setImageResource(it.iconRes)
                nameView.setText(it.nameRes)
                timeView.setText(it.timeRes)
            }
            // Only the row whose adapter position matches selectedIndex gets the selected
            // background. Clearing it on the other rows matters because holders are recycled and
            // could keep an old highlight.
            if (selectedIndex == bindingAdapterPosition) {
                rootView.setBackgroundResource(R.drawable.constellation_select_bc)
            } else {
                rootView.background = null
            }
        }

        override fun onClick(v: View) {
            // Stores the zero-based position, but the callback gets it plus one; for example,
            // tapping the first cell reports 1.
            selectedIndex = bindingAdapterPosition
            onConstellationSelected?.invoke(bindingAdapterPosition + 1)
            // Rebinds all rows so the highlight moves before the dialog closes.
            bindingAdapter?.notifyDataSetChanged()
            // Dismissing here also triggers the bus update set up in show.
            dialog?.dismiss()
        }
    }

}
