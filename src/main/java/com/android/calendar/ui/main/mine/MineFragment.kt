/*
 * Shows the user's calendar accounts in a list and, on a tap, opens the other-account or personal
 * calendar screen. The view model loads data once its UI callbacks are registered. Its list
 * LiveData feeds the adapter, and its syncing flag shows or hides a loading overlay. Item
 * animations are turned off so list changes appear at once, and each resume rebinds the whole
 * list.
 */
package com.android.calendar.ui.main.mine

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import com.android.calendar.CalendarInfo
import com.android.calendar.ui.main.mine.othercalendaraccount.OtherAccountActivity
import com.android.calendar.ui.main.mine.personalcalendar.PersonalCalendarActivity
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.FragmentMainMineBinding
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.ViewPaddingUtils
import com.oplus.calendar.R
import log.Logger2
import calendar.settings.CalendarPreferences
import app.system.FastClickUtils
import app.system.LanguageUtil

class MineFragment : BaseVMFragment<FragmentMainMineBinding, MineFragmentViewModel>(),
    LeftDrawerAdapter.OnItemClickListener {
    /**
     * Read from the params_key_anim argument; when true, the current user is deleted from
     * AccountManager2 as the view is created.
     */
    private var animateOnShow = false

    lateinit var mAdapter: LeftDrawerAdapter

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        R.layout.fragment_main_mine

    override fun initData() {

        /**
         * 将RecyclerView条目动画的执行时间设置为0毫秒，项目的变化会立即被展示出来
         * */
        val itemAnimator = binding.crvAccount.itemAnimator
        itemAnimator?.let {animator->
            animator.addDuration = 0
            animator.changeDuration = 0
            animator.moveDuration = 0
            animator.removeDuration = 0
            // The cast throws ClassCastException if the list has been given an animator of another
            // type.
            val defaultItemAnimator = animator as DefaultItemAnimator
            defaultItemAnimator.supportsChangeAnimations = false
        }
        // Titles in languages other than Chinese may wrap to three lines.
        if (!LanguageUtil.isChinese(context)) {
            binding.titleMessage.setMaxLines(3)
        }
        mAdapter = LeftDrawerAdapter(requireContext())
        // Stable ids let the list keep item identity across the full rebinds done on each resume.
        mAdapter.setHasStableIds(true)
        mAdapter.setOnItemClickListener(this)
        binding.crvAccount.adapter = mAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animateOnShow = arguments?.getBoolean("params_key_anim") == true
        if (animateOnShow) {
            AccountManager2.getInstance().deleteUser(OPlusCalendarApplication.getApplicationInstance())
        }
        viewModel?.mEventRefreshList?.observe(viewLifecycleOwner, this::updateAdapterList)
        viewModel.showDeleteSyncingDialog.observe(viewLifecycleOwner, ::onShowDeleteSyncingChanged)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the list's horizontal padding for the new configuration.
        resetViewAnimation(binding.crvAccount)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loading overlay is hidden whenever the view is torn down.
        showLoading(false)
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        // Data loading starts only after the base class has registered its callbacks.
        viewModel.getCalendarData()
    }

    override fun onResume() {
        super.onResume()
        Logger2.info("MineFragment", "onResume")
        // Rebinds every row on each resume, whether or not the data changed.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 更新adapter里面的数据
     * */
    private fun updateAdapterList(data: java.util.ArrayList<CalendarInfo>) {
        mAdapter.updateItems(data)
    }

    private fun onShowDeleteSyncingChanged(isShow: Boolean) {
        showLoading(isShow)
    }

    /**
     * 点击事件事件：打开日历模块
     * @param type 点击事件的类型
     * @param data 点击事件的数据
     * */
    override fun onItemSelected(type: Int, data: CalendarInfo) {
        // Taps that arrive in quick succession are dropped.
        if (FastClickUtils.isFastClick()) {
            return
        }
        when (type) {
            2 -> {//其他账号的日历
                val calendar = data.entity
                val accountName = calendar.accountName
                val accountType = calendar.accountType
                // Account name and type are asserted non-null, so a null throws here; the entity
                // is passed on only when isSubscribe is non-zero.
                OtherAccountActivity.start(requireContext(), accountName!!, accountType!!,
                    if (calendar.isSubscribe != 0) calendar else null, calendar.isPersonalProfileData)
            }
            3 -> {//工作日历类型
                val preferences = CalendarPreferences.getInstance()
                // The group work version needs both the work-version and work-relation flags.
                val isGroupWorkVersion = preferences.isWorkVersion && preferences.isWorkRelation
                PersonalCalendarActivity.start(requireContext(), isGroupWorkVersion)
            }
            4 -> {//个人日历类型
                PersonalCalendarActivity.start(requireContext(), false)
            }
            else -> {}
        }
    }

    private fun resetViewAnimation(vararg views: View?) {
        views.forEach {
            it?.run {
                ViewPaddingUtils.setHorizontalPadding(this, 1)
            }
        }
    }

    private fun showLoading(isShow: Boolean) {
        if (isShow) {
            binding.flLoading.setVisible()
            binding.progress.resumeAnimation()
        } else {
            binding.flLoading.setGone()
        }
    }


    companion object
}
