/*
 * Shows the calendars of one account, or a single subscribed URL calendar, and lets the user
 * unsubscribe that calendar or remove the account. The start function in the companion writes the
 * intent extras that onCreate reads back into the view model. onCreate then either queries one
 * calendar by its sync id or builds the account's calendar list and assigns item backgrounds. The
 * options menu decides whether a delete item appears, and choosing it opens one of two
 * confirmation dialogs. LiveData observers and onResume rebuild the list or close the screen when
 * data changes elsewhere.
 */
package com.android.calendar.ui.main.mine.othercalendaraccount

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import app.system.FastClickUtils
import com.android.calendar.ui.main.mine.LeftDrawerAdapter
import com.android.calendar.ui.main.mine.UrlConstants
import com.coloros.calendar.databinding.ActivityEmailAacountBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.framework.dependeninjectability.injection.CaldavAccountBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.OPlusCalendarUtils
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.oplus.calendar.R
import kotlinx.coroutines.launch
import log.Logger2
import calendar.settings.CalendarPreferences

class OtherAccountActivity : OBaseActivity<ActivityEmailAacountBinding, OtherAccountViewModel>() {
    private var accountName: String? = null
    private var accountType: String? = null
    private var calendarEntity: CalendarEntity? = null
    private var menu: Menu? = null
    /**
     * Lets onResume skip its reload on the first call, because onCreate has already loaded the
     * data. It is set to true at the end of every onResume.
     */
    private var resumedOnce = false

    override fun initContentView(savedInstanceState: Bundle?): Int =
        R.layout.activity_email_aacount

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        accountName = intent.getStringExtra("account_name")
        accountType = intent.getStringExtra("account_type")
        calendarEntity = intent.getParcelableExtra<CalendarEntity>("url_calendar")

        viewModel.isPersonalProfileData =
            intent.getBooleanExtra("account_personal", false)
        viewModel.accountName.value = accountName
        viewModel.accountType.value = accountType
        // A URL calendar takes precedence over the account extras. In that branch only the single
        // calendar is queried, and item backgrounds are not computed here.
        if (calendarEntity != null) {
            updateTitle()
            viewModel.apply {
                calendarSyncId = calendarEntity?.syncId ?: ""
                lifecycleScope.launch {
                    queryCalendarById()
                }

            }
        } else if (!(accountName == null || accountType == null)) {
            /**
             * 查询该账户下所有的日历，并构建UI模型列表
             */
            lifecycleScope.launch {
                // Backgrounds are assigned inside the same coroutine, after the query.
                // calendarCount and observableList are only filled once queryAndBuildData has
                // returned.
                viewModel.queryAndBuildData(accountName, accountType)
                updateItemBackgrounds(viewModel.calendarCount)
            }

            // The title is set right away and does not wait for the launched query to finish.
            updateTitle()
        }
        // With no item animator, rebuilt lists and background changes appear without change
        // animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = OtherAccountAdapter()

    }

    /**
     * position is 1-based and counts only OtherCalendarAccountViewModel entries, so other list
     * items are skipped. For example, with count 3 the three calendar items get round-top, middle
     * and round-bottom drawables in that order. With count 1 the single item gets the fully
     * rounded background.
     */
    private fun updateItemBackgrounds(count: Int) {
        var position = 0
        for (itemViewModel in viewModel.observableList) {
            if (itemViewModel is OtherCalendarAccountViewModel) {
                position++
                itemViewModel.background.value = application.resources.getDrawable(
                    when {
                        count == 1 -> R.drawable.white_bg_big_coners
                        position == 1 -> R.drawable.list_corner_round_top
                        position == count -> R.drawable.list_corners_round_bottom
                        else -> R.drawable.lis_corner_round_mid
                    }
                )
            }
        }
    }


    /**
     * This app's own account type shows the account name as the title. A URL calendar whose
     * subscribe URL ends with the suffix from UrlConstants gets its own title, and any other URL
     * calendar gets the generic URL title. Anything else falls back to the email account title.
     */
    private fun updateTitle() {
        if (accountType == application.resources.getString(R.string.account_type)) {
            viewModel.title.value = accountName
        } else {
            calendarEntity?.let {
                if (calendarEntity?.subscribeUrl != null && calendarEntity?.subscribeUrl?.endsWith(
                        UrlConstants.SubscribeUrlPrefix.ttCalendarUrlSuffix()
                    ) == true
                ) {
                    viewModel.title.value = getString(R.string.tt_calendar)
                } else {
                    viewModel.title.value = getString(R.string.url_calendar)
                }
            } ?: run {
                viewModel.title.value = application.resources.getString(R.string.email_account_13new)
            }
        }
    }

    /**
     * The delete menu appears only for this app's own account type, a URL calendar, or an email or
     * exchange account when the email app's meta-data reports "from_calendar". If the email package
     * is not found, email and exchange accounts get no delete menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menu = menu
        // Clearing first keeps items from piling up when the menu is built again on the same Menu
        // object.
        menu?.clear()
        val packageManager = this.packageManager
        var requestFromCalendar = false

        try {
            // Without GET_META_DATA, applicationInfo.metaData would not be filled.
            val fromCalendar = try {
                val packInfo = packageManager.getPackageInfo("com.android.email", PackageManager.GET_META_DATA)
                val meta = packInfo.applicationInfo?.metaData
                meta?.getString("from_calendar")
            } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
                Logger2.info("OtherAccountActivity", "email package not found : ${e.message}")
                null
            }

            // Unlike the check in onResume, accounts ending in ".outlook.USER_ACCOUNT" are not
            // counted here.
            val isExchangeOrEmail = accountType != null &&
                    (accountType!!.contains(".exchange") || accountType!!.endsWith("com.android.email"))

            // Both conditions are needed: the account must be email or exchange, and the email
            // app's meta-data value must equal "from_calendar".
            if (isExchangeOrEmail && fromCalendar == "from_calendar") {
                requestFromCalendar = true
            }

            // accountType must be non-null even for a URL calendar, otherwise the empty menu is
            // used.
            if (accountType != null && (accountType == application.getString(R.string.account_type) || calendarEntity != null || requestFromCalendar)) {
                menuInflater.inflate(R.menu.other_calendar_menu, menu)
                // The listener runs each time the overflow popup opens, so the first entry is
                // marked again on every opening.
                binding.toolbar.menuView.setOverflowMenuListener {
                    markFirstItemType(it)
                }
            } else {
                menuInflater.inflate(R.menu.empty_menu, menu)
            }
            return true
        } catch (e: Throwable) {
            Logger2.info("OtherAccountActivity", "onFailure reason is : ${e.message}")
            // Any exception while building the menu returns false, so no options menu is shown.
            return false
        }
    }


    /**
     * The delete item opens the unsubscribe dialog for a URL calendar, or the quit-account dialog
     * when there is no calendar entity. Any other item closes the screen. The method always
     * returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            calendarEntity?.let {
                // The fast-click guard keeps a quick double tap from opening two dialogs.
                if (!FastClickUtils.isFastClick()) {
                    val alertBuilder =
                        COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Bottom).setTitle(
                            resources.getString(R.string.delete_other_calendar_warning_title)
                        ).setMessage(
                            if (CalendarPreferences.getInstance().cloudSwitchIsOpen) {
                                resources.getString(R.string.delete_other_device_calendar)
                            } else {
                                resources.getString(R.string.delete_this_device_calendar)
                            }
                        ).setNeutralButton(
                            resources.getString(R.string.delete)

                        ) { _: DialogInterface?, _: Int ->
                            if (CalendarUtils2.isLinearmotorSupported(this) && CalendarUtils2.isHapticFeedbackEnabled(
                                    this
                                )
                            ) {
                                CalendarUtils2.vibrate(this)
                            }
                            // The screen is not closed here. It closes later, when the
                            // "tag_delete_url_calendar" bus posts a URL equal to this calendar's
                            // subscribeUrl.
                            viewModel.unSubscribeUrlCalendar(calendarEntity!!)
                        }.setNegativeButton(R.string.cancel) { _: DialogInterface?, _: Int -> }.create()
                    alertBuilder.show()
                }
            } ?: run {
                accountName?.let { showQuitAccountDialog(it) }
            }
        } else {
            finish()
        }
        return false
    }

    /**
     * Sets item type 1 on the first entry of the overflow popup. The list must not be empty, or
     * the index access throws.
     */
    private fun markFirstItemType(window: COUIPopupListWindow) {
        (window.itemList[0] as PopupListItem).apply {
            setItemType(1)
        }
    }

    override fun onResume() {
        super.onResume()

        // This check also covers Outlook user accounts, which the menu and dialog checks do not.
        val isExchangeOrEmail = accountType != null &&
                (accountType!!.contains(".exchange") || accountType!!.endsWith("com.android.email") || accountType!!.endsWith(".outlook.USER_ACCOUNT"))

        if (resumedOnce && isExchangeOrEmail) {
            lifecycleScope.launch {
                viewModel.queryAndBuildData(accountName, accountType)
                // After returning from another screen, such as the email settings opened by the
                // quit dialog, a rebuilt list with at most one entry closes this screen.
                if (viewModel.observableList.size <= 1) {
                    finish()
                }
            }
        }
        resumedOnce = true
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        // Only a true value triggers a rebuild and new backgrounds. A false value is ignored.
        viewModel.notifyDataChange.observe(this) {
            if (it) {
                lifecycleScope.launch {
                    viewModel.queryAndBuildData(accountName, accountType)
                    updateItemBackgrounds(viewModel.calendarCount)
                }
            }
        }

        LiveDataBus.get().with("tag_delete_url_calendar", String::class.java)?.observe(this) {
            calendarEntity?.apply {
                if (subscribeUrl == it) {
                    // Posting null clears the stored value, so an observer registered later does
                    // not react to the same URL again.
                    LiveDataBus.get().with("tag_delete_url_calendar", String::class.java)?.postValue(null)
                    finish()
                }
            }
        }
        LiveDataBus.get().with("tag_refresh_calendar", Boolean::class.java)?.observe(this) {
            // The null check skips the event caused by the reset below, so refreshData runs once
            // for each posted value.
            if (it != null) {
                viewModel.refreshData()
                LiveDataBus.get().with("tag_refresh_calendar", Boolean::class.java)?.postValue(null)
            }
        }
    }

    /**
     * Confirming deletion takes one of three routes. Email and exchange accounts hand off to the
     * email app's settings activity. Otherwise, if a CalDAV bridge can be injected, it receives
     * the account. If not, AccountManager removes the account.
     */
    private fun showQuitAccountDialog(accountName: String) {
        val alertBuilder: Dialog =
            COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Bottom).setTitle(
                resources.getString(R.string.delete_other_calendar_warning_title)
            ).setMessage(
                resources.getString(R.string.delete_other_calendar_warning_content)
            ).setNeutralButton(
                resources.getString(R.string.delete)
            ) { _: DialogInterface?, _: Int ->
                if (CalendarUtils2.isLinearmotorSupported(this) && CalendarUtils2.isHapticFeedbackEnabled(
                        this
                    )
                ) {
                    CalendarUtils2.vibrate(this)
                }
                val isExchangeOrEmail = accountType != null &&
                        (accountType!!.contains(".exchange") || accountType!!.endsWith("com.android.email"))
                if (isExchangeOrEmail) {
                    // For email and exchange accounts this screen stays open. onResume later
                    // rebuilds the list and closes it if the account is gone. A failure to start
                    // the activity is only logged.
                    try {
                        val intentEmail = Intent("com.android.email.FROM_CALENDAR")
                        intentEmail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val bundleResult = Bundle()
                        bundleResult.putString("account_name", accountName)
                        bundleResult.putBoolean("from_calendar", true)
                        intentEmail.putExtras(bundleResult)
                        intentEmail.setClassName(
                            "com.android.email",
                            "com.android.email.oplusui.activity.SettingsAct"
                        )
                        startActivity(intentEmail)
                    } catch (e: Throwable) {
                        Logger2.error(
                            "OtherAccountActivity",
                            "showQuitAccountDialog to email error = ${e.message}"
                        )
                    }
                } else {
                    // The account is passed to the bridge with this app's own account type, and
                    // the screen then closes.
                    if (KoinInjectorHolder.injectFactory<CaldavAccountBridge>() != null) {
                        KoinInjectorHolder.injectFactory<CaldavAccountBridge>()?.addCaldavAccount(
                            this,
                            accountName,
                            resources.getString(R.string.account_type)
                        )
                        finish()
                    } else {
                        // The account is removed with this app's account type, with no callback or
                        // handler. The screen closes without waiting for the result.
                        val accountManager = AccountManager.get(this)
                        accountManager.removeAccount(
                            Account(
                                accountName, resources.getString(
                                    R.string.account_type
                                )
                            ), null, null, null
                        )
                        finish()
                    }

                }

                // This runs after either branch whenever the name matches that string resource. It
                // turns off the add-calendar-name setting for the given package.
                if (accountName == getString(R.string.dingding_calendar_only_cn)) {
                    OPlusCalendarUtils.updateAddCalendarNameSetting(
                        this,
                        false,
                        "com.alibaba.android.rimet"
                    )
                    finish()
                }
            }.setNegativeButton(R.string.cancel) { _: DialogInterface?, _: Int ->
                Logger2.info("OtherAccountActivity", "quit account cancel")
            }.create()

        alertBuilder.show()
    }

    companion object {
        /**
         * accountName and accountType are always written. personalSpaceStatus becomes
         * isPersonalProfileData in onCreate.
         */
        fun start(
            context: Context,
            accountName: String,
            accountType: String,
            urlCalendar: CalendarEntity?,
            personalSpaceStatus: Boolean
        ) {
            val intent = Intent(context, OtherAccountActivity::class.java).apply {
                putExtra("account_name", accountName)
                putExtra("account_type", accountType)
                putExtra("account_personal", personalSpaceStatus)
                urlCalendar?.let {
                    // The cast selects the Parcelable overload of putExtra, matching the
                    // getParcelableExtra read in onCreate. The extra is omitted when urlCalendar
                    // is null, which puts onCreate in account mode.
                    putExtra("url_calendar", urlCalendar as Parcelable)
                }
            }
            context.startActivity(intent)
        }
    }
}
