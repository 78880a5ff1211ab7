/*
 * Backs the sync-reminder screen: it builds the list of importable sources from SyncReminderEnum,
 * exposes the title and visibility state as LiveData, and opens the calendar display-item
 * settings. createSyncReminderItems filters enum entries by OS version, Breeno visibility, group
 * flag and whether the injected bridges are available. It then turns each remaining entry into a
 * SubscribeAndSyncItemViewModel backed by a type-5 model. onCreate sets the title and then signals
 * isDone, and updateGuide switches between content and guide according to a stored preference.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum
import com.android.calendar.module.subscription.subscribeAndSync.model.shouldShowBreenoItems
import com.android.calendar.oppo.preferences.CalendarDisplayItemActivity
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.framework.dependeninjectability.injection.ContactsBirthdayBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.TodoBridge
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.oplus.calendar.R
import app.util.VersionUtil
import calendar.settings.CalendarPreferences
import calendar.view.CalendarViewConfig
import command.ClickCommand
import app.event.SingleLiveEvent
import log.Logger2
import org.koin.core.component.inject
import repository.CalendarRepository

class SyncReminderViewModel(application: Application, repository: CalendarRepository) :
    OBaseViewModel(application, repository) {
    companion object {
        private const val TAG: String = "SyncReminderViewModel"
    }

    var userConstellationDefault = 1
    val title: MutableLiveData<String> = MutableLiveData("")
    var notifyDataChange: MutableLiveData<Boolean> = MutableLiveData(false)
    var notifyItemChanged: MutableLiveData<Int> = MutableLiveData()
    val isDone = SingleLiveEvent<Boolean>()
    /**
     * Content starts visible and the guide hidden, and updateGuide always sets the two to opposite
     * states.
     */
    val isContentVisible: MutableLiveData<Int> = MutableLiveData(View.VISIBLE)
    val isGuideVisible: MutableLiveData<Int> = MutableLiveData(View.GONE)

    fun createSyncReminderItems(): List<SubscribeAndSyncItemViewModel> {
        val itemVM = mutableListOf<SubscribeAndSyncItemViewModel>()

        // Computed once before the loop, so every Breeno-gated entry is judged against the same
        // answer.
        val showBreenoItems = shouldShowBreenoItems()
        for (item in SyncReminderEnum.values()) {

            // Entries of type 2 are dropped on versions before Android R, before any other check
            // runs.
            if (!VersionUtil.isAndroidROrLater() && item.type == 2) continue;

            if (item.isBreenoShow && !showBreenoItems) continue;

            if (item.isBreenoGroup) {
                continue;
            }

            // Items whose bridge can't be injected are left out
            if (item.type == 2) {
                val todoBridge = runCatching {
                    KoinInjectorHolder.resolve(KoinInjectorHolder.inject<TodoBridge>())
                }.onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()
                if (todoBridge == null || CalendarViewConfig.isTodoTabVisible) continue
            }

            if (item.type == 1) {
                // A type 1 entry needs a resolvable ContactsBirthdayBridge, or it is skipped.
                val contactsBirthdayBridge = runCatching {
                    KoinInjectorHolder.resolve(KoinInjectorHolder.inject<ContactsBirthdayBridge>())
                }.onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()
                if (contactsBirthdayBridge == null) continue
            }

            // Each kept entry becomes a type-5 model whose serviceId and order both come from the
            // enum type; for example, type 1 gives serviceId "1" and order 1.
            val dataModel = SubscribeAndSyncModel()
            dataModel.type = 5
            dataModel.serviceId = item.type.toString()
            dataModel.title = getString(item.title)
            dataModel.subTitle = getString(item.subTitle)
            dataModel.order = item.type
            val viewModel = SubscribeAndSyncItemViewModel(this, dataModel)
            // The icon is pushed into the item's LiveData after construction rather than stored on
            // the model.
            viewModel.iconLive.value = getDrawable(item.icon)
            itemVM.add(viewModel)
        }
        return itemVM
    }

    var onOpenClick: ClickCommand<*> = ClickCommand<Any> { gotoCalendarDisplayItemActivity() }

    fun getRepository(): CalendarRepository {
        // Casts the base view model's model property; the cast throws if it holds anything other
        // than a CalendarRepository.
        return model as CalendarRepository
    }

    fun gotoCalendarDisplayItemActivity() {
        val bundle = Bundle()
        bundle.putBoolean("params_key_anim", true)
        // Launched for a result with request code 10316, so the code that handles the result must
        // check for the same number.
        startActivityForResult(
            CalendarDisplayItemActivity::class.java,
            10316,
            bundle,
            false
        )
    }

    override fun onCreate() {
        super.onCreate()
        title.value =
            OPlusCalendarApplication.getApplication().getString(R.string.mine_schedule_import)
        // Set after the title, so observers reacting to isDone already see the title value.
        isDone.value = true
    }

    fun updateGuide() {
        Logger2.debug(TAG, "updateGuide")
        // When the preference is true the item content is shown, and otherwise the guide view
        // replaces it.
        if (CalendarPreferences.getInstance().showSubContent) {
            isContentVisible.value = View.VISIBLE
            isGuideVisible.value = View.GONE
        } else {
            isContentVisible.value = View.GONE
            isGuideVisible.value = View.VISIBLE
        }
    }

}
