/*
 * Backs the repeat-type list. It holds the RepeatData being edited, the ordered string ids shown
 * as rows, and the observable list of row view models that itemBinding maps to a plain or a custom
 * row layout. The constructor loads four fixed rows. initData adds the rest once the data's lunar
 * flag is known and builds the rows, and later changes reach them through onSelectionClicked and
 * updateRepeatData. Row position maps to repeat type through getTypeByPosition, so the order of
 * mDatas is also the type order.
 */
package com.coloros.calendar.app.event.repeatrule;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.coloros.calendar.app.event.customrepeatrule.RepeatData;
import com.coloros.calendar.mvvmbase.base.OBaseViewModel;
import com.coloros.calendar.utils.ResourcesUtils;
import com.oplus.calendar.R;

import java.util.ArrayList;
import java.util.List;

import app.repeatrule.CustomRepeatItemViewModel;
import app.repeatrule.SelectableRepeatItemViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import log.Logger2;

import repository.CalendarRepository;

public class RepeatTypeSelectionViewModel extends OBaseViewModel {

    private static final String TAG = RepeatTypeSelectionViewModel.class.getName();
    /**
     * Null until initData first runs, and the methods that read it assume initData has already
     * run.
     */
    public RepeatData mRepeatData = null;
    public List<Integer> mDatas = new ArrayList<>();
    /**
     * Set by the activity once a custom rule comes back. It decides whether finish returns the
     * data and whether a back press is recorded as a failure.
     */
    public boolean isEditCustom = false;

    private static final int TYPE_SELECTION = 0;
    private static final int TYPE_CUSTOM = 1;

    public ObservableList<me.goldze.mvvmhabit.base.ItemViewModel> observableList = new ObservableArrayList<>();
    /**
     * Picks the row layout from the type that createItems sets with multiItemType. Any other type
     * leaves the binding unset.
     */
    public ItemBinding<me.goldze.mvvmhabit.base.ItemViewModel> itemBinding = ItemBinding.of(((itemBinding, position, selectItem) -> {
        int type = (int) selectItem.getItemType();
        switch (type) {
            case TYPE_SELECTION:
                itemBinding.set(25, R.layout.item_repeat_type_selecion);
                break;
            case TYPE_CUSTOM:
                itemBinding.set(25, R.layout.item_repeat_custom_selecion);
                break;
            default:
                break;
        }
    }));

    public BindingRecyclerViewAdapter<me.goldze.mvvmhabit.base.ItemViewModel> adapter = new BindingRecyclerViewAdapter<>();

    public RepeatTypeSelectionViewModel(Application application, CalendarRepository repository) {
        super(application, repository);

        loadData();
    }

    @Override
    public void loadData() {
        // These four rows take indices 0 to 3, which are also their repeat types.
        mDatas.add(R.string.does_not_repeat);
        mDatas.add(R.string.daily);
        mDatas.add(R.string.weekly_plain);
        mDatas.add(R.string.every_two_weeks);
    }

    private int getRepeatTypeByIndex(boolean isLunar, int index) {
        // A lunar list has no monthly row, so its index 4 is yearly and maps to type 5, the type
        // yearly has in a solar list. Every other index maps to itself.
        return isLunar ? (index == 4 ? 5 : index) : index;
    }

    private String getCustomSummary() {
        String summary = "";
        // Only type 6, the custom row's type in a solar list, gets a rule hint. Any preset type
        // gives an empty title.
        if (mRepeatData.getChoseRepeatType() == 6) {
            summary = mRepeatData.getHint(getApplication());
        }
        Logger2.log(TAG, mRepeatData.getChoseRepeatType() + " - summary: " + summary);
        return summary;
    }

    private String getCustomSummaryEnd() {
        String summary = "";
        // End info is shown only for end check types 1 and 2. Other values give an empty summary.
        if (mRepeatData.getEndCheckType() == 1 || mRepeatData.getEndCheckType() == 2) {
            summary = mRepeatData.getEndRepeatInfoStr(getApplication());
        }
        return summary;
    }

    public void backSave(SelectableRepeatItemViewModel item) {
        // Leaving a custom rule for a preset first calls clearData on it. The stored type then
        // comes from the tapped row's position in observableList.
        if (mRepeatData.getChoseRepeatType() == 6) {
            mRepeatData.clearData(false);
        }
        mRepeatData.setChoseRepeatType(getRepeatTypeByIndex(mRepeatData.isLunar(), observableList.indexOf(item)));
        Bundle bundle = new Bundle();
        bundle.putParcelable("re_data", mRepeatData);
        setResult(bundle);
    }

    public void createItems() {
        observableList.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            me.goldze.mvvmhabit.base.ItemViewModel<RepeatTypeSelectionViewModel> viewModel;
            // In a solar list every row but the last is a plain selectable row, and the last
            // becomes the custom row with its rule and end summaries. In a lunar list even the
            // last row, yearly, is plain.
            if (mRepeatData.isLunar() || i != mDatas.size() - 1) {
                Drawable background;
                // The bottom-rounded background only reaches the last row of a lunar list, because
                // in a solar list that position holds the custom row.
                if (i == 0) {
                    background = ResourcesUtils.getDrawable(R.drawable.calendar_group_list_selector_top_round_item);
                } else if (i == mDatas.size() - 1) {
                    background = ResourcesUtils.getDrawable(R.drawable.calendar_group_list_selector_bottom_round_item);
                } else {
                    background = ResourcesUtils.getDrawable(R.drawable.calendar_group_list_selector_item);
                }
                viewModel = new SelectableRepeatItemViewModel(this, mDatas.get(i), mRepeatData.getChoseRepeatType() == getTypeByPosition(i), background);
                viewModel.multiItemType(TYPE_SELECTION);
            } else {
                viewModel = new CustomRepeatItemViewModel(this, mDatas.get(i), getCustomSummary(), getCustomSummaryEnd(), mRepeatData.getChoseRepeatType() == getTypeByPosition(i));
                viewModel.multiItemType(TYPE_CUSTOM);
            }
            observableList.add(viewModel);
        }
    }

    public int getTypeByPosition(int index) {
        return mRepeatData.isLunar() ? (index == 4 ? 5 : index) : index;
    }

    public void initData(Intent intent) {
        // Rows are built only on the first call. A later call keeps the existing data and only
        // refreshes the custom row's texts.
        if (mRepeatData == null) {
            mRepeatData = intent.getParcelableExtra("re_data");
            if (mRepeatData == null) {
                mRepeatData = new RepeatData();
            }

            // Solar data ends with monthly, yearly and custom (7 rows, indices 4 to 6). Lunar data
            // only adds yearly (5 rows), so it has neither a monthly nor a custom row.
            if (!mRepeatData.isLunar()) {
                mDatas.add(R.string.monthly);
            }
            mDatas.add(R.string.yearly_plain);
            if (!mRepeatData.isLunar()) {
                mDatas.add(R.string.custom);
            }

            createItems();
        } else {
            if (!mRepeatData.isLunar()) {
                // This cast holds because the last row of a solar list is the custom row.
                CustomRepeatItemViewModel itemViewModel = (CustomRepeatItemViewModel) observableList.get(observableList.size() - 1);
                itemViewModel.title.set(getCustomSummary());
                itemViewModel.summary.set(getCustomSummaryEnd());
            }
        }
    }

    public void onSelectionClicked() {
        // In a solar list, stops before the last row, which is the custom row rather than a
        // SelectableRepeatItemViewModel. A lunar list has no custom row, so every row is covered.
        int end = mRepeatData.isLunar() ? observableList.size() : observableList.size() - 1;
        for (int i = 0; i < end; ++i) {
            ((SelectableRepeatItemViewModel) observableList.get(i)).checked.set(false);
        }
    }

    public void updateRepeatData(RepeatData mData) {
        // Takes the edited rule, unchecks the preset rows, and marks the custom row selected with
        // fresh texts. It treats the last row as the custom row, which is so only in a solar list.
        mRepeatData = mData;
        onSelectionClicked();
        CustomRepeatItemViewModel itemViewModel = (CustomRepeatItemViewModel) observableList.get(observableList.size() - 1);
        itemViewModel.title.set(getCustomSummary());
        itemViewModel.summary.set(getCustomSummaryEnd());
        itemViewModel.selected.set(true);
    }
}
