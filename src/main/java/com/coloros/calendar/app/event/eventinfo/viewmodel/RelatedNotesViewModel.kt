/*
 * A view model that shows the notes linked to one calendar event instance taken from an Intent,
 * and lets the user open, long-press or delete them. initData stores the instance and calls
 * relationNotes, which resolves CalendarNoteBridge through Koin on the IO dispatcher. In the
 * loadNotes callback it builds item view models on the main dispatcher and replaces the observable
 * list. Clicks and long presses are published through LiveData fields for the screen to observe.
 * Deletion first shows a confirmation dialog; on confirm, hasNotes is called on IO, and when it
 * returns true the matching items are removed from the list on the main thread.
 */
package com.coloros.calendar.app.event.eventinfo.viewmodel

import android.app.Application
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.ItemListLiveData
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability.CalendarNoteEntity
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.oplus.calendar.R
import dialog.DoubleCheckCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import log.Logger2
import me.tatarka.bindingcollectionadapter2.ItemBinding
import org.koin.core.component.inject
import repository.CalendarRepository

class RelatedNotesViewModel(application: Application, model: CalendarRepository) :
    OBaseViewModel(application, model) {
    companion object {
        const val KEY_EVENT = "event"
        const val KEY_EVENT_ENTITY = "eventEntity"
        const val TAG = "RelatedNotesViewModel"
        const val TYPE_NOTE = 1
    }

    /**
     * Set to true once a delete is confirmed, even if no item is removed afterwards; nothing in
     * this class sets it back to false.
     */
    var isDelete = false
    var mTitle = MutableLiveData("")
    /**
     * Stays an empty InstanceEntity until initData supplies one; relationNotes passes whatever is
     * stored here to loadNotes.
     */
    var mEventInstance = InstanceEntity()

    // 当前页面的列表数据
    var mObservableNotesList: ItemListLiveData<NoteItemViewModel> = ItemListLiveData()

    // 列表布局的绑定（25 为数据绑定变量 id）
    var mItemBinding: ItemBinding<NoteItemViewModel> = ItemBinding.of<NoteItemViewModel>(25, R.layout.item_related_meeting_notes)

    // 点击事件
    var mNoteClick = MutableLiveData<CalendarNoteEntity>()

    // 长按事件
    var mNoteLongClick = MutableLiveData<CalendarNoteEntity>()
    // 多选模式状态更新
    var noteSelectionMode : MutableLiveData<Boolean> = MutableLiveData()
    // 多选选中项变化
    var mSelectedNotes : MutableLiveData<MutableSet<Long>> = MutableLiveData()
    // 全选
    var mIsAllNoteSelected : MutableLiveData<Boolean> = MutableLiveData()

    override fun onCreate() {
        super.onCreate()
        mTitle.value = OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.notes_title)
    }

    /**
     * 初始化数据
     * @param intent
     */
    fun initData(intent: Intent?) {
        // A null intent, or one without the KEY_EVENT extra, keeps the default instance and loads
        // no notes.
        intent?.let {
            (it.getParcelableExtra<Parcelable>(KEY_EVENT) as InstanceEntity?)?.let { event ->
                mEventInstance = event
                // The event entity comes in a separate extra and is attached before loading, so
                // loadNotes receives an instance carrying it; when that extra is missing, null is
                // passed to setEvent.
                event.setEvent(it.getParcelableExtra<Parcelable>(KEY_EVENT_ENTITY) as EventEntity?)
                relationNotes()
            }
        }
    }

    /**
     * Items of any type other than NoteItemViewModel are ignored, both here and in onLongClick.
     */
    fun onEventClick (vm: me.goldze.mvvmhabit.base.ItemViewModel<*>) {
        if (vm is NoteItemViewModel) {
            mNoteClick.value = vm.calendarNote
        }
    }

    fun onLongClick (vm : me.goldze.mvvmhabit.base.ItemViewModel<*>) {
        if (vm is NoteItemViewModel) {
            mNoteLongClick.value = vm.calendarNote
        }
    }

    /**
     * 加载关联的便签
     */
    fun relationNotes() {
        viewModelScope.launch(Dispatchers.IO) {
            // A resolution failure is logged and turned into null, so the safe call below skips
            // loading and the current list stays as it was.
            val noteBridge = runCatching {
                KoinInjectorHolder.resolve(KoinInjectorHolder.inject<CalendarNoteBridge>())
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()

            noteBridge?.loadNotes(
                mEventInstance, { notes, _ ->
                    viewModelScope.launch(Dispatchers.Main) {
                        val noteItemModels = ArrayList<NoteItemViewModel>()
                        notes.asFlow()
                            .map { NoteItemViewModel(this@RelatedNotesViewModel, it).apply {
                                // 列表项类型
                                multiItemType(3)
                            } }
                            .onCompletion {
                                // onCompletion runs after every item has been collected, so the
                                // list is cleared and refilled in one step; an empty notes result
                                // leaves the list empty.
                                mObservableNotesList.clear2()
                                mObservableNotesList.addAll3(noteItemModels)
                                Logger2.logWithTag(TAG, "mObservableNotesList = ${mObservableNotesList.size3()}")
                            }
                            .collect {
                                if (it != null) {
                                    noteItemModels.add(it)
                                }
                            }
                    }
                })
        }
    }

    /**
     * 删除便签
     */
    fun deleteRelatedNotes(data: ArrayList<CalendarNoteEntity>, isAllSelected: Boolean) {
        showDeleteCheckDialog(data,isAllSelected)
    }

    private fun showDeleteCheckDialog(data: ArrayList<CalendarNoteEntity>, isAllSelected: Boolean) {
        // 展示确认删除的弹窗
        val dialogContent = if (isAllSelected) {
            OPlusCalendarApplication.getApplicationInstance().getString(R.string.delete_all)
        } else {
            // 多选
            OPlusCalendarApplication.getApplicationInstance()
                .getString(R.string.delete_multi_items,data.size)
        }
        showDoubleCheckDialog(
            dialogContent,
            object : DoubleCheckCallback {
                override fun onDismiss() {
                    Logger2.log("onDismissListener")
                }

                override fun onConfirm() {
                    // launch returns at once, so the selection-mode reset below runs before this
                    // IO work has finished.
                    viewModelScope.launch(Dispatchers.IO) {
                        isDelete = true
                        val noteBridge = runCatching {
                            KoinInjectorHolder.resolve(KoinInjectorHolder.inject<CalendarNoteBridge>())
                        }.onFailure {
                            Log.e("Injector", "inject has error:" + it.message)
                        }.getOrNull()
                        // If the bridge could not be resolved, the comparison is false and the
                        // list is left untouched.
                        if (noteBridge?.hasNotes(data) == true) {
                            withContext(Dispatchers.Main) {
                                // Items are matched by equality between each item's calendarNote
                                // and the entries in data. mIsAllNoteSelected then reports whether
                                // the whole selection was deleted.
                                mObservableNotesList.removeItems {
                                    data.contains(it.calendarNote)
                                }
                                mIsAllNoteSelected.value=isAllSelected
                            }
                        }
                    }
                    // The value is written only when selection mode is on, so observers get no
                    // extra false value.
                    if (noteSelectionMode.value == true) {
                        noteSelectionMode.value = false
                    }
                }

                override fun onCancel() {
                    Logger2.log("negativeButtonClicked")
                }

            }
        )
    }
}
