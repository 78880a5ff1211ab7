/*
 * Holds the custom repeat-rule screen's state as LiveData that the activity observes: visibility
 * flags for the week and month sections, the end-repeat and frequency summary texts, the count of
 * selected weekdays, and a list of seven weekday items. initData builds this once from a
 * RepeatData, and later edits are written into that same RepeatData so the activity can return it
 * on save. Given a weekday item, updateSelectedNum keeps the count, the repeat data's week flags
 * and the summary in step.
 */
package com.coloros.calendar.app.event.customrepeatrule;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.coloros.calendar.mvvmbase.base.OBaseViewModel;
import com.oplus.calendar.R;

import java.text.DateFormat;
import java.util.List;

import app.livedata.ItemListLiveData;

import repository.CalendarRepository;

import weekday.WeekDayViewModel;

public class CustomRepeatRuleViewModel extends OBaseViewModel {
    public MutableLiveData<Boolean> mLayoutWeekAndMonth = new MutableLiveData<Boolean>(false);
    public MutableLiveData<Boolean> mRecycWeek = new MutableLiveData<Boolean>(false);
    public MutableLiveData<Boolean> mLayoutMonth = new MutableLiveData<Boolean>(false);
    public MutableLiveData<String> mEndRepeat = new MutableLiveData<String>();
    public MutableLiveData<Integer> mSelectedNum = new MutableLiveData<Integer>();
    public ItemListLiveData<WeekDayViewModel> observableList;

    public RepeatData mRepeatData;

    public MutableLiveData<String> mTvFreqIntervalSummary = new MutableLiveData<>();

    public CustomRepeatRuleViewModel(Application application,
                                     CalendarRepository repository) {
        super(application, repository);
        observableList = new ItemListLiveData<>();
    }

    public void initData(Intent intent) {
        Bundle bundle = intent.getExtras();
        // A missing "re_data" entry reaches the overload as null, which then falls back to a new
        // RepeatData.
        initData((RepeatData) bundle.getParcelable("re_data"));
    }

    public void setEndRepeatInfoStr() {
        int resId;
        String infoStr;
        boolean isEvent = mRepeatData.isEvent();
        // End check type 1 formats the end date in the medium style of the current locale. Type 2
        // uses a plural string, so 5 repeats picks the form for 5 and fills in 5. Any other value
        // shows the never-ends text. Events and to-dos use different strings.
        if (mRepeatData.getEndCheckType() == 1) {
            DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, getApplication().getResources().getConfiguration().locale);
            resId = isEvent ? R.string._events_ends_time : R.string._events_ends_time_todo;
            infoStr = String.format(getApplication().getResources().getString(resId), formatter.format(mRepeatData.getEndRepeatDate()));
        } else if (mRepeatData.getEndCheckType() == 2) {
            int timesValue = mRepeatData.getEndRepeatNumber();
            resId = isEvent ? R.plurals._events_ends_num : R.plurals._events_ends_num_todo;
            infoStr = getApplication().getResources().getQuantityString(resId, timesValue, timesValue);
        } else {
            infoStr = getApplication().getResources().getString(R.string.end_repeat_never);
        }
        mEndRepeat.setValue(infoStr);
    }

    public void updateSelectedNum(WeekDayViewModel viewModel) {
        Boolean tempBoolean = viewModel.isSelected.get();
        boolean isSelected = tempBoolean != null ? tempBoolean : false;
        // 取得viewmodel的index
        int index = observableList.getList().indexOf(viewModel);
        mRepeatData.getWeekCheckDatas().set(index, isSelected);
        // 获得新值
        Integer value = mSelectedNum.getValue();
        // Selecting adds one and deselecting subtracts one, so with 2 selected, deselecting one
        // gives 1; a null count is treated as 0.
        int count = (value != null ? value : 0) + (isSelected ? 1 : -1);
        mSelectedNum.setValue(count);
        // Empty summary when no weekday is selected.
        mTvFreqIntervalSummary.setValue(count == 0 ? "" : mRepeatData.getHint(getApplication()));
    }

    /**
     * 重复规则第一次进入，进行初始化
     *
     * @param repeatData repeatData
     */
    public void initData(RepeatData repeatData) {
        // Only the first call builds the data and the weekday list, so later calls keep the
        // existing items instead of adding seven more.
        if (mRepeatData == null) {
            mRepeatData = repeatData;
            if (mRepeatData == null) {
                mRepeatData = new RepeatData();
            }

            int selectedNum = 0;
            List<Boolean> weekDatas = mRepeatData.getWeekCheckDatas();
            int[] weekDays = {R.string.calendar_month_header_sunday,
                    R.string.calendar_month_header_monday,
                    R.string.calendar_month_header_tuesday,
                    R.string.calendar_month_header_wednesday,
                    R.string.calendar_month_header_thursday,
                    R.string.calendar_month_header_friday,
                    R.string.calendar_month_header_saturday};
            // Exactly seven flags are read, one per weekday, in the order of weekDays, which
            // starts at Sunday.
            for (int i = 0; i < 7; ++i) {
                boolean selected = weekDatas.get(i);
                if (selected) {
                    selectedNum++;
                }
                WeekDayViewModel mChildItemAtDay =
                        new WeekDayViewModel(this, weekDays[i], selected);
                observableList.addItem(mChildItemAtDay, true);
            }
            // 设置RecyclerView中的选中个数
            mSelectedNum.setValue(selectedNum);
        }

        // The end-repeat text is refreshed on every call, even when the data was already set.
        mEndRepeat.setValue(mRepeatData.getEndRepeatInfoStr(getApplication()));
    }
}
