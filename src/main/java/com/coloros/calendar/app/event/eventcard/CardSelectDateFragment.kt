/*
 * Shows a panel listing candidate dates for an event card, so the user can pick one to fill the
 * card being edited or, for event cards, jump to creating a new event. The card kind comes from
 * serviceId on the activity-scoped EventCardTrayViewModel, which drives the toolbar title, the
 * optional create menu and the empty-state text. The fragment asks the view model to load through
 * findCardCountdownList, and results come back through the checkCountDownList LiveData. There each
 * item gets its group position and selected flag before reaching CardListAdapter. Date, database,
 * contact and holiday flows each trigger another load.
 */
package com.coloros.calendar.app.event.eventcard

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.COUIRecyclerView
import com.android.calendar.module.subscription.subscribeAndSync.SubscribeActivity
import com.android.calendar.oppo.preferences.CalendarDisplayItemActivity
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.FragmentCardSelectDateBinding
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setOnClickDelay
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.mvvmbase.base.ViewModelFactory
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.PreferenceUtils2
import com.garberex.appcompat.panel.COUIPanelFragment
import app.eventcard.model.CheckCardDateModel
import app.util.ThemeAnimationUtils
import com.oplus.calendar.R
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import log.Logger2

class CardSelectDateFragment : COUIPanelFragment() {
    companion object {

        const val TAG = "CardSelectDateFragment"
    }

    /**
     * Null until initView inflates it, so every access uses safe calls.
     */
    private var binding : FragmentCardSelectDateBinding? = null
    /**
     * Kept from onCreate so initView can skip the initial load when the fragment is restored.
     */
    private  var savedInstanceState : Bundle? = null
    /**
     * Assigned only when isEventCard is true, so holiday panels never touch it.
     */
    private lateinit var createEventMenu : MenuItem
    /**
     * Lazy because requireActivity throws until the fragment is attached.
     */
    private val adapter : CardListAdapter by lazy { CardListAdapter(requireActivity())  }
    /**
     * Limits the empty-view theme animation to the first resume that finds the image visible.
     */
    private var isFirstEnterEmptyView = true
    /**
     * Set to false only for holiday cards in initToolbar. The list observer reads it to decide
     * whether an empty list shows the empty layout.
     */
    private var isEventCard = true
    /**
     * Scoped to the activity, so the state is shared with other panels hosted there; factory!!
     * throws if getInstance returns null.
     */
    internal val activityVieModel: EventCardTrayViewModel by lazy {
        val application = OPlusCalendarApplication.getApplicationInstance()
        val factory = ViewModelFactory.getInstance(application)
        ViewModelProvider(requireActivity(), factory!!)[EventCardTrayViewModel::class.java]
    }

    /**
     * Gives the create-menu label for the current serviceId. Holidays and unknown ids get an empty
     * string, and a detached fragment gets null.
     */
    private fun getMenuById() : String? {
        return if (activityVieModel.serviceId == CardType.BIRTHDAY.serviceId) {
            context?.getString(R.string.new_create_birthday)
        } else if (activityVieModel.serviceId == CardType.ANNIVERSARY.serviceId) {
            context?.getString(R.string.new_create_anniversary)
        } else if (activityVieModel.serviceId == CardType.COUNTDOWN.serviceId) {
            context?.getString(R.string.new_create_count_down)
        } else {
            ""
        }
    }

    /**
     * Same mapping as getMenuById, but holidays also have a title here.
     */
    private fun getTitleById() : String? {
        return if (activityVieModel.serviceId == CardType.BIRTHDAY.serviceId) {
            context?.getString(R.string.select_birthday)
        } else if (activityVieModel.serviceId == CardType.ANNIVERSARY.serviceId) {
            context?.getString(R.string.select_anniversary)
        } else if (activityVieModel.serviceId == CardType.COUNTDOWN.serviceId) {
            context?.getString(R.string.select_count_down)
        } else if (activityVieModel.serviceId == CardType.HOLIDAYS.serviceId) {
            context?.getString(R.string.select_holiday)
        } else {
            ""
        }
    }

    private fun initToolbar() {
        toolbar.run {
            val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val upDrawable = AppCompatResources.getDrawable(context, R.drawable.coui_back_arrow)
            // Flips the back arrow to point the other way in right-to-left layouts.
            if (isRtl) upDrawable?.setAutoMirrored(true)
            setNavigationIcon(upDrawable)
            // Navigation goes back to the card editor instead of dismissing the panel.
            setNavigationOnClickListener {
                activityVieModel.backSelectDateToEditCard()
            }

            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.dp_6)
                bottomMargin = 0
            }

            toolbar.setVisible()

            setTitle(getTitleById())
            setIsTitleCenterStyle(false)
            setTitleTextAppearance(context, R.style.textAppearanceSecondTitle)

            // Holiday cards have no "create" menu entry
            isEventCard = true
            // A null serviceId leaves isEventCard true, so the create menu is still shown.
            activityVieModel.serviceId?.let {
                val type = CardType.fromServiceId(it)
                if (type == CardType.HOLIDAYS) {
                    isEventCard = false
                }
            }
            if (isEventCard) {
                inflateMenu(R.menu.fragment_color_arrow_menu)
                createEventMenu = menu.findItem(R.id.create_event)
                createEventMenu.title = getMenuById()
                createEventMenu.setOnMenuItemClickListener {
                    // Returning true marks the click as consumed.
                    activityVieModel.replaceCreateEvent()
                    true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
    }

    /**
     * Checks sync first, so its message wins even when holidays are also unsubscribed; when both
     * are enabled the existing texts stay unchanged.
     */
    private fun updateEmptyLayout() {
        if (!PreferenceUtils2.isSubscribeAndSyncEnabled()) {
            binding?.tvEmptyTitle?.text = getString(R.string.open_subscribe_and_sync_title)
            binding?.tvEmptyDesc?.text = getString(R.string.subscribe_description)
            binding?.tvSubscribe?.text = getString(R.string.perm_setting)
        } else if (!PreferenceUtils2.isHolidaySubscribed()) {
            binding?.tvEmptyTitle?.text = getString(R.string.un_subscribe_holiday)
            binding?.tvEmptyDesc?.text = getString(R.string.un_subscribe_holiday_card_desc)
            binding?.tvSubscribe?.text = getString(R.string.subscribe)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lays out the empty view again, since its size depends on the new configuration.
        CommonUtils.dealEmptyViewNew(binding?.root, binding?.emptyLayout, binding?.img)
    }

    override fun onResume() {
        super.onResume()
        activity?.let { fragmentActivity ->
            binding?.img?.apply {
                // The animation picks a dark or light raw resource to match the theme.
                if (visibility == View.VISIBLE && isFirstEnterEmptyView) {
                    binding?.img?.let {
                        ThemeAnimationUtils.applyThemeAnimation(it, R.raw.async_no_open_dark, R.raw.async_no_open_light, fragmentActivity)
                    }
                    isFirstEnterEmptyView = false
                }
            }

        }
    }

    override fun initView(panelView: View) {
        super.initView(panelView)
        initToolbar()
        dragView.setGone()
        // Attaches to contentView; if contentView is not a ViewGroup, the cast yields a null
        // parent.
        binding = FragmentCardSelectDateBinding.inflate(layoutInflater, contentView as? ViewGroup, true)
        // Acts only on ACTION_UP, so one press of back navigates once, and the key-down event
        // returns false.
        setDialogOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                activityVieModel.backSelectDateToEditCard()
                return@setDialogOnKeyListener true
            }
            return@setDialogOnKeyListener false
        }
        // The predictive-back path leads to the same return to the editor.
        setOnBackInvokedLocalListener {
            activityVieModel.backSelectDateToEditCard()
        }
        binding?.recyclerView?.apply {
            // With no item animator, list updates show without change animations.
            itemAnimator = null
            adapter = this@CardSelectDateFragment.adapter
            addItemDecoration(COUIRecyclerView.COUIDividerItemDecoration(requireContext()))
        }
        CommonUtils.dealEmptyViewForActivity(
            binding?.root,
            binding?.emptyLayout,
            binding?.img,
            activity)
        // A tv_subscribe click inside an item opens subscriptions. Any other click stores a clone
        // of the item's model as the card info and returns to the editor, so the card holds a copy
        // rather than the list's object.
        this.adapter.setItemClickListener { viewId: Int, item : CheckCardDateModel? ->
            if (viewId == R.id.tv_subscribe) {
               startActivity(Intent(activity, SubscribeActivity::class.java))
            } else {
                item?.apply {
                    covertDataModel?.let {
                        activityVieModel.refreshCardInfo(it.clone())
                        activityVieModel.backSelectDateToEditCard()
                    }
                }
            }
        }

        // The checks run in order: open the sync setting if it is off, otherwise open
        // subscriptions if holidays are unsubscribed; when both are done the click does nothing.
        binding?.tvSubscribe?.setOnClickDelay {
            activity?.let {
                //1。 是否开启订阅和同步
                if (!PreferenceUtils2.isSubscribeAndSyncEnabled()) {
                    CalendarDisplayItemActivity.start(it)
                } else {
                    //2. 是否订阅节假日
                    if (!PreferenceUtils2.isHolidaySubscribed()) {
                        startActivity(Intent(it, SubscribeActivity::class.java))
                    }
                }
            }
        }

        // Loads only on first creation; after a restore, the LiveData observer below delivers the
        // last value the view model holds.
        if (this.savedInstanceState == null) {
            activityVieModel.findCardCountdownList()
        }

        activityVieModel.checkCountDownList.observe(this.viewLifecycleOwner) {
            Logger2.debug(TAG, "checkCountDownList size : ${it.size}")
            (!isEventCard and it.isEmpty()).apply {
                if (this) {
                    binding?.emptyLayout.setVisible()
                    binding?.recyclerView.setGone()
                    updateEmptyLayout()
                } else {
                    binding?.emptyLayout.setGone()
                    binding?.recyclerView.setVisible()
                    it.forEachIndexed { index, element ->
                        element.displayMode = adapter.positionInGroup(it.size, index)
                        val covertDataModel = element.covertDataModel
                        activityVieModel.nowCardInfo.value?.let { nowCardInfo ->
                            element.select = if (covertDataModel.isSelected) {
                                nowCardInfo.title3 == covertDataModel.title3
                            } else {
                                nowCardInfo.id == covertDataModel.id
                            }
                        }
                    }
                }
            }

            // A fresh copy of the list is submitted, not the LiveData's own instance.
            adapter.submitList(ArrayList(it))
        }

        lifecycleScope.launch {
            // stateIn waits for the first value and replays it, so collection reloads once that
            // value arrives and again on each change. flowWithLifecycle pauses collection while
            // the lifecycle is below STARTED.
            activityVieModel.dateChangedFlow.stateIn(this).flowWithLifecycle(lifecycle).collect {
                activityVieModel.findCardCountdownList()
            }
        }
        // Bursts of database changes collapse into one reload. For example, three changes 100 ms
        // apart cause a single load 500 ms after the last one.
        activityVieModel.dbEventsChangedFlow.debounce(500).onEach {
            activityVieModel.findCardCountdownList()
        }.launchIn(lifecycleScope)

        activityVieModel.hasContacts.onEach {
            activityVieModel.findCardCountdownList()
        }.launchIn(lifecycleScope)

        activityVieModel.hasHoliday.onEach {
            // Holiday availability affects only holiday panels, so other card types skip the
            // reload.
            if (activityVieModel.serviceId == CardType.HOLIDAYS.serviceId)
                activityVieModel.findCardCountdownList()
        }.launchIn(lifecycleScope)
    }
}
