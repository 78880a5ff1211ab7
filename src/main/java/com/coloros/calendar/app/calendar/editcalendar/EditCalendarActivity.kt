/*
 * Shows an EditCalendarFragment for the calendar passed in the intent, after first setting the
 * matching strategy on the shared AccountProvider. initData calls loadCalendarFragment, which
 * reads the "calendar" and "page_type" extras and calls postCalendarEvent to set the strategy. It
 * then copies that strategy's type into the fragment arguments, so these two steps must stay in
 * this order. The content view stays hidden until the app bar is measured, then takes the bar's
 * height as top padding and is shown.
 */
package com.coloros.calendar.app.calendar.editcalendar

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentTransaction

import com.android.calendar.customviews.ProgressDivider
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.coloros.calendar.databinding.ActivityEditCalendarBinding
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.IntentExtras
import com.oplus.calendar.R

import calendar.account.AccountProvider
import calendar.account.BirthdayCalendarStrategy
import calendar.account.LocalCalendarStrategy
import calendar.account.OwnerCalendarStrategy
import calendar.account.SharedCalendarStrategy
import calendar.account.SubscribedCalendarStrategy

class EditCalendarActivity : OBaseActivity<ActivityEditCalendarBinding, OBaseViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_edit_calendar
    }

    override fun initData() {
        super.initData()
        loadCalendarFragment()
    }

    /**
     * Does nothing here, because the top offset comes from setContentViewTopMargin and
     * applyTopPadding instead.
     */
    override fun initContentPadding() {
    }

    override fun setContentViewTopMargin() {
        if (this.mAppBarLayout != null && this.mContentView != null) {
            if (this.needSetTopMargin()) {
                // The view is hidden so it is not drawn at the wrong offset; the posted task pads
                // it once the app bar has a measured height and shows it again.
                this.mContentView.setVisibility(View.INVISIBLE)
                this.mAppBarLayout.post { applyTopPadding(this) }
            }

            // Binds the divider to the content's scrolling whether or not the top margin was
            // applied.
            ScrollAnimationHelper.bindScrollDivider(this.mContentView as ViewGroup, this.mDivider as ProgressDivider)
        }
    }

    private fun loadCalendarFragment() {
        val extra = Bundle()
        val calendar = IntentExtras.getParcelableExtra(
            intent,
            "calendar"
        ) as CalendarEntity?
        val pageType = IntentExtras.getIntExtra(intent, "page_type", 0)
        // Without a calendar extra, no fragment is added and no strategy is set.
        if (calendar != null) {
            // The fragment gets the result of clone(), not the object read from the intent.
            val calendarClone = calendar.clone() as CalendarEntity
            extra.putParcelable("calendar", calendarClone)
            // 2 marks an Exchange account (the owner strategy) and 1 any other. postCalendarEvent may still upgrade 1 to
            // 2.
            val eventType = if (CalendarUtils.isExchangeAccount(calendar.accountName, calendar.accountType))
                2
            else 1
            this.postCalendarEvent(calendar, eventType)
            // This must follow postCalendarEvent, since it reads back the strategy that call has
            // just set.
            extra.putInt("calendar_type", AccountProvider.getInstance().getStrategy().type)
            extra.putInt("page_type", pageType)
            //接受分享
            extra.putStringArrayList("accept_ids", ArrayList())
            val editCalendarFragment = EditCalendarFragment()
            editCalendarFragment.setArguments(extra)
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.content_view, editCalendarFragment)

            // Making it the primary navigation fragment lets the fragment manager route back
            // navigation to it first.
            transaction.setPrimaryNavigationFragment(editCalendarFragment)
            transaction.commit()
        }
    }

    /**
     * 根据日历类型设置账户策略
     */
    private fun postCalendarEvent(calendar: CalendarEntity, eventType: Int) {
        // A subscribed calendar always gets the birthday strategy, before eventType is looked at.
        if ((calendar.isSubscribe as Int) == 1) {
            AccountProvider.getInstance().setStrategy(BirthdayCalendarStrategy())
        } else {
            var eventType = eventType

            // An Exchange calendar is treated as 2 even when the account check gave 1.
            if (CalendarUtils.isExchangeAccount(calendar.accountName, calendar.accountType)) {
                eventType = 2
            }

            when(eventType) {
                2 -> {
                    AccountProvider.getInstance().setStrategy(OwnerCalendarStrategy())
                    return
                }
                1 -> {
                    val accountName = calendar.accountName
                    // The three default birthday, anniversary and countdown accounts and the four
                    // local-style names all get LocalCalendarStrategy; any other account is split
                    // by its sharing flags.
                    if (!TextUtils.equals(accountName, "oplus_new_birthday_default_calendar")
                        && !TextUtils.equals(accountName, "oplus_anniversary_default_calendar")
                        && !TextUtils.equals(accountName, "oplus_countdown_default_calendar")
                    ) {
                        if (TextUtils.equals(accountName, "local account")
                            || TextUtils.equals(accountName, "birthday@localhost")
                            || TextUtils.equals(accountName, "shared@localhost")
                            || TextUtils.equals(accountName, "service@localhost")) {
                            AccountProvider.getInstance().setStrategy(LocalCalendarStrategy())
                            return
                        }

                        // For example, isShare 1 with isOwner 0 gives SubscribedCalendarStrategy,
                        // while isOwner 1 or isShare 0 gives SharedCalendarStrategy.
                        return if (((calendar.isShare as Int) == 1) && (calendar.isOwner as Int) != 1)
                            AccountProvider.getInstance().setStrategy(SubscribedCalendarStrategy())
                        else AccountProvider.getInstance().setStrategy(SharedCalendarStrategy())
                    } else {
                        AccountProvider.getInstance().setStrategy(LocalCalendarStrategy())
                    }
                }
                0 -> {
                    return AccountProvider.getInstance().setStrategy(LocalCalendarStrategy())
                }
                4 -> {
                    AccountProvider.getInstance().setStrategy(SubscribedCalendarStrategy())
                    return
                }
                else -> {
                    return
                }
            }


        }
    }

    companion object {
        /**
         * Example: with a measured app bar height of 168 px, the content view's top padding
         * becomes 168 while its left, right and bottom padding stay the same. clipToPadding is
         * turned off so children can draw inside that padded strip, and then the view is made
         * visible.
         */
        private fun applyTopPadding(ectivity: EditCalendarActivity) {
            val height: Int = ectivity.mAppBarLayout.getMeasuredHeight()
            ectivity.mContentView.setPadding(
                ectivity.mContentView.paddingLeft,
                height,
                ectivity.mContentView.paddingRight,
                ectivity.mContentView.paddingBottom)
            ectivity.mContentView?.setClipToPadding(false)
            ectivity.mContentView.setVisibility(View.VISIBLE)
        }
    }
}
