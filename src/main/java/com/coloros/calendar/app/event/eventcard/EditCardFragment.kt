/*
 * Shows the panel for editing an event card: a live preview plus style, background,
 * count-up/count-down and event pickers, all backed by the activity-scoped EventCardTrayViewModel.
 * initView inflates the layout, and the calendar permission flow then decides whether the editor
 * or a permission prompt is shown; onResume re-reads the permission, so coming back from settings
 * switches the view. The editor connects the adapters to the view model and subscribes to its
 * flows and LiveData. Each of those handlers pushes the current card, style and background into
 * the lazily built preview controller. Save and cancel finish the host activity 100 ms after they
 * are tapped, and two back presses close it too.
 */
package com.coloros.calendar.app.event.eventcard

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Outline
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.android.calendar.customviews.PermissionSettingView
import com.oplus.calendar.R
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.FragmentEditCardBinding
import com.coloros.calendar.mvvmbase.base.ViewModelFactory
import com.coloros.calendar.widget.ListPopupWindowView
import com.coloros.calendar.widget.ViewInfo
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setOnClickDelay
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.garberex.appcompat.panel.COUINavigationBarUtil
import com.garberex.appcompat.panel.COUIPanelFragment
import app.card.preview.CardPreviewController
import app.eventcard.model.CovertDataModel
import app.system.PermissionUtils
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import log.Logger2
import toast.ToastHelper

/**
 * 该类为事件卡片编辑界面
 */
class EditCardFragment : COUIPanelFragment() {

    companion object {
        const val TAG = "EditCardFragment"
        /**
         * Longest gap in milliseconds between two back presses for the second press to close the
         * panel; dismissCarFragment compares against it.
         */
        private const val CLICK_INTERVAL_TIME = 2000 //2s
        /**
         * Delay in milliseconds before the cancel and save items finish the activity.
         */
        private const val INTERVAL_100 = 100L
        /**
         * Corner radius in dp for the preview when the source is the quick entry; setCardType
         * converts it to pixels.
         */
        private const val ROUND_NUM = 16f
        /**
         * Opacity given to the preview outline, which controls how strong the shadow cast from it
         * is.
         */
        private const val OUTLINE_ALPHA = 0.2f
    }

    /**
     * Stays null until initView inflates the layout; every view access goes through ?. so calls
     * made before then do nothing.
     */
    private var binding: FragmentEditCardBinding? = null

    /**
     * Kept from onCreate so initContentView can tell a fresh start from a restore.
     */
    private var savedInstanceState: Bundle? = null

    private val cardBgAdapter: CardBgAdapter by lazy {
        CardBgAdapter(context)
    }

    private val cardStyleAdapter: CardStyleAdapter by lazy {
        // Built on first use with the view model's source, so the view model is resolved before
        // this adapter.
        CardStyleAdapter(context, activityVieModel.source)
    }

    /**
     * Fragment Activity ViewModel
     */
    internal val activityVieModel by lazy {
        // Resolved against requireActivity(), so it shares one view model with the host activity,
        // and first access needs the fragment to be attached.
        val instance =
            ViewModelFactory.getInstance(OPlusCalendarApplication.getApplicationInstance())
        ViewModelProvider(requireActivity(), instance)[EventCardTrayViewModel::class.java]
    }

    private var mSaveItem: MenuItem? = null

    /**
     * Built once, on first access. It stays null for good if serviceId is null, the id maps to no
     * CardType, or binding is not yet inflated, so the first use must come after initView.
     */
    private val cardViewController by lazy {
        activityVieModel.serviceId?.let { id ->
            CardType.fromServiceId(id)?.let { cardType ->
                binding?.countDownView?.let { view ->
                    CardPreviewController(
                        view,
                        cardType,
                        activityVieModel.version,
                        activityVieModel.source
                    ).apply {
                        // Tapping the empty preview opens the same flow as the select-date row.
                        setEmptyClickListener {
                            toSelectEvent()
                        }
                    }
                }
            }
        }
    }
    /**
     * Time of the last back press that showed the toast; 0 means no press yet.
     */
    private var mLastClickBackKeyTime: Long = 0


    /**
     * Picks the prompt text for the current card type. It gives an empty string for any other
     * service id and null if the fragment has no context.
     */
    private fun getSelectTitleById(): String? {
        return when {
            activityVieModel.serviceId == CardType.BIRTHDAY.serviceId -> context?.getString(R.string.select_birthday)
            activityVieModel.serviceId == CardType.ANNIVERSARY.serviceId -> context?.getString(
                R.string.select_anniversary
            )
            activityVieModel.serviceId == CardType.COUNTDOWN.serviceId -> context?.getString(R.string.select_count_down)
            activityVieModel.serviceId == CardType.HOLIDAYS.serviceId -> context?.getString(R.string.select_holiday)
            else -> ""
        }
    }

    /**
     * Binds the background list and routes a picked background to the view model, whose
     * backGroundStyle flow then updates the preview.
     */
    private fun initBgRecyclerView() {
        binding?.let { bindings ->
            bindings.rcvBgView.adapter = cardBgAdapter
            cardBgAdapter.setOnCardSelectedListener { model ->
                activityVieModel.refreshBackGround(model.backGroundStyle)
            }
            // Shows any list already loaded at once; later lists arrive through the cardBgList
            // observer in initListener.
            activityVieModel.cardBgList.value?.let {
                cardBgAdapter.setCards(it)
            }

            // The background group is hidden only when hostId is 5 and shown for any other value.
            bindings.bgGroup.visibility = if (activityVieModel.hostId == 5) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Switches to the editor and wires it up. Listeners must be registered before
     * findCardCountdown so the card it loads reaches the observers.
     */
    private fun initContentView() {
        binding?.contentView.setVisible()
        binding?.permissionSettingsView.setGone()
        initStyleRecyclerView()
        initBgRecyclerView()
        updateFunction()
        initListener()
        // A card is looked up again only on a fresh start or when no card survived the restore, so
        // a restored selection is not overwritten.
        if (savedInstanceState == null || activityVieModel.nowCardInfo.value == null) {
            activityVieModel.findCardCountdown(true)
        }
        setCardType()
    }

    private fun initListener() {
        // Opens the count mode popup. A choice whose text equals the positive_number string
        // selects ORDER, and any other text selects COUNTDOWN.
        binding?.selectCountDown?.setOnClickDelay {
            activity?.let {
                val viewInfo = ViewInfo(0, 0, 0, 0, binding?.tvCountDownType)
                ListPopupWindowView.showCountDownPopup(
                    it,
                    viewInfo,
                    activityVieModel.countDownType.value ?: CountDownType.COUNTDOWN
                ) { countDownTypeValue ->
                    activityVieModel.refreshCountDown(
                        if (countDownTypeValue == resources.getString(R.string.positive_number)) {
                            CountDownType.ORDER
                        } else {
                            CountDownType.COUNTDOWN
                        }
                    )
                }
            } ?: run {
                Logger2.i(TAG, "initListener, act is null")
            }
        }
        binding?.selectDate?.setOnClickDelay {
            toSelectEvent()
        }
        // Rounds the preview with a 24 dp corner and a faint shadow; the null checks leave the
        // outline untouched when either argument is missing.
        binding?.countDownView?.outlineProvider = object : ViewOutlineProvider() {

            override fun getOutline(view: View?, outline: Outline?) {
                view ?: return
                outline ?: return
                outline.setRoundRect(
                    0, 0, view.width,
                    view.height,
                    resources.getDimension(R.dimen.dp_24)
                )
                outline.alpha = OUTLINE_ALPHA
            }
        }
        // When the count mode changes, the current card is re-rendered and the date label
        // refreshed, because both depend on the mode.
        activityVieModel.countDownType.onEach { type ->
            activityVieModel.nowCardInfo.value?.let { dataModel ->
                cardViewController?.setContent(dataModel)
                updateSelectDate(dataModel)
            } ?: run {
                Logger2.d(TAG, "initListener, content is null")
            }
            binding?.tvCountDownType?.text = resources.getString(type.nameRes)
        }.launchIn(lifecycleScope)
        // When the style changes, the controller gets the new style before the content is set
        // again, so the card is drawn in that style. With no card, the empty layout is shown
        // instead.
        activityVieModel.styleType.onEach { style ->
            cardViewController?.setStyleType(style)
            activityVieModel.nowCardInfo.value?.let { dataModel ->
                cardViewController?.setContent(dataModel)
            } ?: run {
                setEmptyLayout()
            }

            // heartStyleStatue equal to 2 selects cardStyleList2; any other value keeps
            // cardStyleList. The current style is then marked in the list.
            if (activityVieModel.heartStyleStatue == 2) {
                Logger2.i(TAG, "initListener, no need to show heart style")
                cardStyleAdapter.setStyles(activityVieModel.cardStyleList2)
            } else {
                cardStyleAdapter.setStyles(activityVieModel.cardStyleList)
            }
            cardStyleAdapter.updateSelection(style)
        }.launchIn(lifecycleScope)
        // The background is applied to the preview and marked in the adapter before the card
        // content is pushed again.
        activityVieModel.backGroundStyle.onEach { backgroundStyle ->
            cardViewController?.setBackgroundStyle(backgroundStyle)
            cardBgAdapter.updateSelection(backgroundStyle)
            activityVieModel.nowCardInfo.value?.let { dataModel ->
                cardViewController?.setContent(dataModel)
            }
        }.launchIn(lifecycleScope)

        // Central handler for the chosen card. It toggles the count mode selector, stamps the
        // current style and background onto the model, and enables save only while a card is
        // present.
        activityVieModel.nowCardInfo.observe(viewLifecycleOwner) { dataModel ->
            if (dataModel != null) {
                // A past date can only count down. For example, daysUntil = -3 forces COUNTDOWN,
                // disables the selector and greys its text.
                if (dataModel.daysUntil < 0) {
                    dataModel.isCountDown = true
                    // 设置为倒数模式，不能再选择正数
                    binding?.selectCountDown?.isEnabled = false
                    binding?.tvCountDownType?.setTextColor(resources.getColor(R.color.black_30))
                    activityVieModel.refreshCountDown(CountDownType.COUNTDOWN)
                } else {
                    binding?.selectCountDown?.isEnabled = true
                    binding?.tvCountDownType?.setTextColor(resources.getColor(R.color.black_60))
                }
                // The model carries the style and background that are selected now, so the preview
                // and a later save use the same values.
                dataModel.style = (activityVieModel.styleType.value).toString()
                dataModel.background = activityVieModel.backGroundStyle.value.name
                cardViewController?.setContent(dataModel)
                mSaveItem?.isEnabled = true
            } else {
                // With no card, the preview is emptied and, except for holiday cards, the
                // candidate list is loaded so the date row can show a prompt.
                activityVieModel.serviceId?.let {
                    setEmptyLayout()
                    if (CardType.fromServiceId(it) != CardType.HOLIDAYS) {
                        activityVieModel.findCardCountdownList()
                    }
                }
                Logger2.w(TAG, "nowCardInfo is null")
                binding?.selectCountDown?.isEnabled = false
                binding?.tvCountDownType?.setTextColor(resources.getColor(R.color.black_30))
                mSaveItem?.isEnabled = false
            }
            updateSelectDate(dataModel)
        }
        // The label changes only while no card is chosen. A non-empty list asks the user to pick
        // one; an empty list shows the holiday prompt for holiday cards and a no-event message for
        // the rest.
        activityVieModel.checkCountDownList.observe(
            viewLifecycleOwner
        ) { datas ->
            binding?.selectDate?.isEnabled = true
            if (activityVieModel.nowCardInfo.value == null) {
                if (datas.isNotEmpty()) {
                    binding?.tvSelectDate?.text = getSelectTitleById()
                } else {
                    if (activityVieModel.serviceId == CardType.HOLIDAYS.serviceId) {
                        binding?.tvSelectDate?.setText(R.string.select_holiday)
                    } else {
                        binding?.tvSelectDate?.setText(R.string.not_event_to_create)
                    }
                }
            }
        }
        // Makes sure one background is selected: if none is checked, the last entry is checked
        // before the adapter gets the list.
        activityVieModel.cardBgList.observe(viewLifecycleOwner) { dataList ->
            if (dataList == null) return@observe
            if (!dataList.any { it.checked }) {
                dataList.last().checked = true
            }
            cardBgAdapter.setCards(dataList)
        }
        lifecycleScope.launch {
            // Collects date changes only while the lifecycle is at least STARTED, so cards are not
            // refreshed in the background.
            activityVieModel.dateChangedFlow.stateIn(this).flowWithLifecycle(lifecycle).collect {
                Logger2.d(TAG, "date change")
                activityVieModel.refreshCardInfoDBChange()
            }
        }
        // A burst of database changes leads to one refresh, 500 ms after the last change.
        activityVieModel.dbEventsChangedFlow.debounce(500).onEach {
            activityVieModel.refreshCardInfoDBChange()
        }.launchIn(lifecycleScope)
        //联系人权限关闭时，联系人卡片需要重新选择
        activityVieModel.hasContacts.onEach { hasPermission ->
            Logger2.d(TAG, "hasContacts: $hasPermission")
            val dataModel = activityVieModel.nowCardInfo.value
            if (dataModel == null) {
                return@onEach
            }
            // A contacts-based card cannot stay once the contacts permission is gone, so the view
            // model replaces it.
            if (!hasPermission && dataModel.isContacts) {
                activityVieModel.forceReplaceEventCard()
            }
        }.launchIn(lifecycleScope)
        //节假日的状态刷新
        activityVieModel.hasHoliday.onEach { state ->
            if (activityVieModel.serviceId != CardType.HOLIDAYS.serviceId) {
                return@onEach
            }
            Logger2.d(TAG, "hasHoliday: $state")
            val hasCard = activityVieModel.nowCardInfo.value != null
            val hasPermission = state.hasPermission()
            if (hasCard and !hasPermission) {
                activityVieModel.forceReplaceEventCard()
            } else if (hasPermission and !hasCard) {
                activityVieModel.findCardCountdown()
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Binds the style list. Picking a style also applies that style's checked background, or its
     * last background if none is checked.
     */
    private fun initStyleRecyclerView() {
        binding?.let { bindings ->
            bindings.rcyStyleView.apply {
                adapter = cardStyleAdapter
            }
            cardStyleAdapter.setOnItemClickListener { model ->
                activityVieModel.refreshStyleType(model.styleType, model.backGroundModels)
                val backgroundStyleModel = model.backGroundModels.firstOrNull { it.checked }
                    ?: model.backGroundModels.lastOrNull()
                backgroundStyleModel?.let {
                    activityVieModel.refreshBackGround(backgroundStyleModel.backGroundStyle)
                }
            }
            cardStyleAdapter.setStyles(activityVieModel.cardStyleList)
        }
    }

    /**
     * Hides the editor and shows the permission prompt without its image.
     */
    private fun initPermissionView() {
        binding?.contentView.setGone()
        binding?.permissionSettingsView.setVisible()
        binding?.permissionSettingsView?.setImgGone(true)
    }

    /**
     * Sets up the panel toolbar with a title from the card type and cancel/save items.
     */
    private fun initToolbar() {
        toolbar.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_6)
                bottomMargin = 0
            }
            setVisible()
            activityVieModel.serviceId?.let {
                CardType.fromServiceId(it)?.let { type ->
                    title = context.getString(type.nameRes)
                }
            }
            setIsTitleCenterStyle(true)
            inflateMenu(R.menu.fragment_color_floating_menu)
            // Cancel finishes the activity with finishType 2 after INTERVAL_100 ms.
            menu.findItem(R.id.cancel).apply {
                isEnabled = true
                setOnMenuItemClickListener {
                    postDelayed({
                        (activity as? EventCardTrayActivity)?.let {
                            activityVieModel.finishType = 2
                            it.finish()
                        }
                    }, INTERVAL_100)
                    true
                }
            }
            menu.findItem(R.id.save).apply {
                // Save starts disabled and is kept in mSaveItem, so the nowCardInfo observer can
                // enable it only while a card is selected.
                isEnabled = false
                mSaveItem = this
                setOnMenuItemClickListener {
                    // The model is cached before the delayed finish, which then sets finishType 1.
                    activityVieModel.saveCardModelToCache()
                    postDelayed({
                        (activity as? EventCardTrayActivity)?.let {
                            activityVieModel.finishType = 1
                            it.finish()
                        }
                    }, INTERVAL_100)
                    true
                }
            }

        }
    }

    /**
     * 快捷入口来源时使用固定的卡片宽高和圆角
     */
    private fun setCardType() {
        // Only the "type_quick" source changes the preview: it becomes 148 × 54 dp with 16 dp
        // corners. Any other source keeps the layout's size.
        if (activityVieModel.source == "type_quick") {
            val layoutParams = binding?.countDownView?.layoutParams
            layoutParams?.width = DeviceHelper.dpToPx(requireContext(), 148f).toInt()
            layoutParams?.height = DeviceHelper.dpToPx(requireContext(), 54f).toInt()
            binding?.countDownView?.layoutParams = layoutParams
            binding?.countDownView?.setRound(DeviceHelper.dpToPx(requireContext(), ROUND_NUM))
        }
    }

    private fun setEmptyLayout() {
        cardViewController?.setEmptyLayout()
    }

    /**
     * 去选择时间
     */
    private fun toSelectEvent() {
        // Goes to date selection when a card exists, the card is a holiday card, or candidate
        // events exist; otherwise it goes to event creation.
        val dataModel = activityVieModel.nowCardInfo.value
        val hasDataModelByAllDate = !activityVieModel.checkCountDownList.value.isNullOrEmpty()
        val isHoliday = activityVieModel.serviceId == CardType.HOLIDAYS.serviceId
        Logger2.d(TAG, "dataModel != null ${dataModel != null}  isHoliday $isHoliday hasDataModelByAllDate $hasDataModelByAllDate")
        if (dataModel != null || isHoliday || hasDataModelByAllDate) {
            activityVieModel.replaceSelectDate()
        } else {
            activityVieModel.replaceCreateEvent()
        }
    }

    /**
     * Only birthday and anniversary cards show the count mode row and the divider, with the date
     * and count rows at group positions 1 and 3. Other types hide both and put the date row at
     * position 4.
     */
    private fun updateFunction() {
        activityVieModel.serviceId?.apply {
            val cardType = CardType.fromServiceId(this)

            binding?.selectCountDown?.apply {
                visibility = if (cardType == CardType.BIRTHDAY || cardType == CardType.ANNIVERSARY) {
                    binding?.selectDate?.setPositionInGroup(1)
                    binding?.selectCountDown?.setPositionInGroup(3)
                    binding?.viewDivider.setVisible()
                    View.VISIBLE
                } else {
                    binding?.selectDate?.setPositionInGroup(4)
                    binding?.viewDivider.setGone()
                    View.GONE
                }
            }
        }

        // With no service id the row visibility is left as it is; only the group positions are
        // set, to 1 and 3.
        if (activityVieModel.serviceId == null) {
            binding?.selectDate?.setPositionInGroup(1)
            binding?.selectCountDown?.setPositionInGroup(3)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateSelectDate(dataModel: CovertDataModel?) {
        Logger2.w(TAG, "updateSelectDate $dataModel")
        dataModel?.apply {
            binding?.selectDate?.isEnabled = true
            if (type == CardType.BIRTHDAY.type) {
                binding?.tvSelectDate?.run {
                    text =
                        if (yearDiff > 0 && isCountDown && !isToday) this@EditCardFragment.context?.resources?.getQuantityString(
                            R.plurals.birthday_date_years2, yearDiff, title3, yearDiff
                        ) else title3
                }
            } else if (type == CardType.ANNIVERSARY.type) {
                binding?.tvSelectDate?.run {
                    text =
                        if (yearDiff > 0 && isCountDown && !isToday) this@EditCardFragment.context?.resources?.getQuantityString(
                            R.plurals.birthday_date_years_year, yearDiff, title3, yearDiff
                        ) else title3
                }
            } else {
                binding?.tvSelectDate?.text = title3
            }
        }
        // Without a card, the row stays tappable only for holiday cards, which show the select
        // prompt.
        if (dataModel == null) {
            if (activityVieModel.serviceId == CardType.HOLIDAYS.serviceId) {
                binding?.tvSelectDate?.setText(R.string.select_holiday)
                binding?.selectDate?.isEnabled = true
            } else {
                binding?.selectDate?.isEnabled = false
            }
        }
    }

    /**
     * Double press to close. A press at t = 10000 ms with no earlier press shows the toast; a
     * press at t = 11500 ms finishes, because the gap of 1500 ms is not above 2000.
     */
    fun dismissCarFragment() {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - mLastClickBackKeyTime > CLICK_INTERVAL_TIME) {

            ToastHelper.showToast(R.string.panel_back_toast)
            mLastClickBackKeyTime = currentClickTime
        } else {
            (activity as? EventCardTrayActivity)?.let { act ->
                act.finish()
            }
        }
    }

    override fun initView(panelView: View?) {
        super.initView(panelView)
        initToolbar()
        dragView.setGone()
        // The layout is attached into the panel's content container, and binding owns it from here
        // on.
        binding = FragmentEditCardBinding.inflate(layoutInflater, contentView as? ViewGroup, true)
        binding?.lifecycleOwner = viewLifecycleOwner
        // Only the key-up event of the back key is handled, so one press runs the close check
        // once.
        setDialogOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                //执行返回操作
                dismissCarFragment()
                return@OnKeyListener true
            }
            false
        })
        // The same close check runs for system back, but only under gesture navigation.
        setOnBackInvokedLocalListener {
            if (COUINavigationBarUtil.isGestureNavigation(context)) {
                dismissCarFragment()
            }
        }
        binding?.tvSelectDateLabel?.text = getSelectTitleById()

        // Chooses the editor or the permission prompt whenever the permission value is emitted;
        // onResume updates that value.
        activityVieModel.hasPermission.onEach { isPermission ->
            Logger2.d(TAG, "hasPermission: $isPermission")
            if (isPermission) {
                initContentView()
            } else {
                initPermissionView()
            }
        }.launchIn(lifecycleScope)
        // With no permission at this point, the prompt is set up for calendar access.
        if (!activityVieModel.hasPermission.value) {
            binding?.permissionSettingsView?.setPermissionType(PermissionSettingView.PERMISSION_TYPE.TYPE_CALENDAR)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the count mode popup so it does not outlive the view it was anchored to.
        ListPopupWindowView.dismissAndReset()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the prompt view, which handles the grant.
        binding?.permissionSettingsView?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Checks the permission again on every resume, which lets the hasPermission collector
        // switch views after the user comes back from settings.
        activityVieModel.hasPermission.value = PermissionUtils.hasCalendarPermission()
    }
}
