/*
 * Hosts the custom repeat-rule editor. It hands the RepeatData held by CustomRepeatRuleViewModel
 * to the month day grid and the frequency picker, shows weekday items from the view model's list,
 * and returns the edited data under "re_data" when save is tapped. Picker changes pass through a
 * delayed handler message and then drive updateUiForFrequency, which switches the visible sections
 * and whether save is enabled. The save menu item exists only after onCreateOptionsMenu, and
 * updateSaveMenuEnabled and updateUiForFrequency skip it while it is null. Haptic intensity and
 * style are read at start, followed through a content observer, and forwarded to the picker and
 * the end-repeat sheet.
 */
package com.coloros.calendar.app.event.customrepeatrule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import com.android.calendar.oppo.utils.ScrollAnimationHelper;
import com.android.calendar.oppo.utils.WeakHandler;
import com.coloros.calendar.databinding.ActivityCustomRepeatRuleBinding;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.coloros.calendar.mvvmbase.base.OBaseActivity;
import com.coloros.calendar.utils.HapticsStyleController;
import com.coloros.calendar.widget.bottomsheetdialog.EndRepeatDialog;
import com.oplus.calendar.R;

import config.ConfigItem;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import log.Logger2;

import app.statistics.EventReporter;

import weekday.WeekDayViewModel;

/**
 * Custom repeat rule activity
 */
public class CustomRepeatRuleActivity extends OBaseActivity
        <ActivityCustomRepeatRuleBinding, CustomRepeatRuleViewModel>
        implements HapticsStyleController.OnSteplessChangeListener,
        HapticsStyleController.OnStyleChangeListener {

    private static final String AC_NAME = "CustomRepeatRuleActivity";

    /**
     * Each picker change posts one message delayed by messageDelay ms. onDelayedMessage clears any
     * others still queued, so a burst of changes within that window leads to a single UI refresh.
     * Returning null satisfies the Kotlin Unit callback type.
     */
    public final Unit onPickerChanged(Boolean valid) {
        Message message = new Message();
        message.what = messageWhat;
        messageHandler.sendMessageDelayed(message, messageDelay);
        return null;
    }

    /**
     * Forwards messages to the activity through dispatchMessage and skips them when the activity
     * passed in is null.
     */
    public static class ActivityMessageHandler extends WeakHandler<CustomRepeatRuleActivity> {

        public ActivityMessageHandler(CustomRepeatRuleActivity activity) {
            super(activity);
        }

        @Override
        public void onMessage(Message msg, CustomRepeatRuleActivity act) {
            if (act != null) {
                CustomRepeatRuleActivity.dispatchMessage(act, msg);
            }
        }
    }

    public MenuItem saveMenuItem;
    public BindingRecyclerViewAdapter<WeekDayViewModel> weekAdapter;

    /**
     * Every weekday item uses the item_week_day layout, bound under variable id 25.
     */
    public ItemBinding<WeekDayViewModel> weekBinder =
            ItemBinding.of((itemBinding, position, item) -> {
                itemBinding.set(25, R.layout.item_week_day);
            });
    // 频率布局高度
    public int freqLayoutHeight = 0;
    public int messageWhat = 9001;
    public int messageDelay = 200;

    /**
     * Created with this activity during construction; onDestroy removes its pending messages.
     */
    public ActivityMessageHandler messageHandler = new ActivityMessageHandler(this);

    public String visibilityKey = "isVisible";
    public EndRepeatDialog repeatBottomSheet = null;

    public CustomRepeatRuleActivity() {
        weekAdapter = new BindingRecyclerViewAdapter<>();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_custom_repeat_rule;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewCompat.setNestedScrollingEnabled(binding.contentView, true);

        // initData must run first because it fills mRepeatData, which the day grid and picker bind
        // to right after.
        viewModel.initData(getIntent());
        binding.dayview.bindData(viewModel.mRepeatData);
        // The grid reports whether any day is checked, and that flag enables save and either
        // clears or rebuilds the summary.
        binding.dayview.setOnDataChangeListener(isValid -> {
            updateFreqSummaryEnabled(isValid);
        });
        binding.layoutFreq.setOnClickListener(this::onFreqLayoutClicked);
        binding.layoutEndRule.setOnClickListener(this::onEndRuleClicked);
        binding.freqPicker.setOnPickerChange(this::onPickerChanged);
        binding.freqPicker.bindRepeatData(viewModel.mRepeatData);

        weekAdapter.setItemBinding(weekBinder);
        binding.recycWeek.setAdapter(weekAdapter);
        // On recreation the summary is rebuilt from the repeat data held by the view model.
        if (savedInstanceState != null) {
            viewModel.mTvFreqIntervalSummary.setValue(viewModel.mRepeatData.getHint(this));
        }

        // Runs on every layout pass, and updateFreqLayoutHeight returns early when the height has
        // not changed.
        binding.freqLayout.getViewTreeObserver().addOnGlobalLayoutListener(this::updateFreqLayoutHeight);
        EventReporter.recordEvent(this, "2001407", "event_into_repeat_freq", null, true);
        applyVibrateIntensities();
        // Registered with the same arguments that onDestroy passes when it unregisters.
        HapticsStyleController.registerContentObserver(this, this, this);
    }

    public final void updateWeekAdapter(List observableList) {
        weekAdapter.setItems(observableList);
    }

    public final void updateSaveMenuEnabled(Integer integer) {
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(integer != 0);
        }
    }

    public final void updateFreqSummaryEnabled(boolean isValid) {
        saveMenuItem.setEnabled(isValid);
        // An empty summary is shown when no day is checked; otherwise the hint is rebuilt from the
        // current repeat data.
        viewModel.mTvFreqIntervalSummary.setValue(isValid ? viewModel.mRepeatData.getHint(this) : "");
    }

    @Override
    public void registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack();
        viewModel.mSelectedNum.observe(this, integer -> {
            updateSaveMenuEnabled(integer);
        });
        viewModel.observableList.observe(this, list -> {
            updateWeekAdapter(list);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (CommonUtils.isTablet()) {
            // Tablets and phones inflate different menus with different save ids, and
            // onOptionsItemSelected accepts both ids.
            getMenuInflater().inflate(R.menu.activity_color_save_menu, menu);
            saveMenuItem = menu.findItem(R.id.save);
        } else {
            getMenuInflater().inflate(R.menu.repeat_operation_menu, menu);
            saveMenuItem = menu.findItem(R.id.action_done);
        }
        // The save item is only known at this point, so its enabled state and the section
        // visibility are refreshed here.
        updateUiForFrequency(binding.freqPicker.getVisibility() == View.VISIBLE);
        return true;
    }

    @Override
    public void setActionBar() {
        // Tablets get a cancel icon that closes the screen, while phones center the title and hide
        // the up arrow.
        if (CommonUtils.isTablet()) {
            mToolbar.setNavigationIcon(R.drawable.color_floating_button_icon_cancel);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            mToolbar.setIsTitleCenterStyle(true);
            mActionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_done || id == R.id.save) {
            Intent intent = new Intent();
            // The chosen repeat type is set to 6 before the data is returned under "re_data", the
            // same key the view model reads on entry.
            viewModel.mRepeatData.setChoseRepeatType(6);
            intent.putExtra("re_data", viewModel.mRepeatData);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Any other item finishes without setting a result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void onFreqLayoutClicked(View v) {
        toggleFreqLayout();
    }

    public final void onEndRuleClicked(View v) {
        showRepeatSheet();
    }

    public final void onDelayedMessage(Message msg) {
        // Dropping every queued message here is what merges quick picker changes into one update.
        messageHandler.removeCallbacksAndMessages(null);
        if (msg != null) {
            updateUiForFrequency(binding.freqLayout.getVisibility() == View.VISIBLE);
        }
    }

    public final void updateFreqLayoutHeight() {
        int freqLayoutChildrenHeight = binding.freqLayout.getHeight();
        // Skipping an unchanged height matters because setLayoutParams asks for a new layout,
        // which would fire this listener again.
        if (freqLayoutHeight == freqLayoutChildrenHeight) {
            return;
        }
        freqLayoutHeight = freqLayoutChildrenHeight;
        // 求对应容器布局，修改高度
        View container = (View) binding.freqLayout.getParent();
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = freqLayoutHeight;
        container.setLayoutParams(layoutParams);
    }

    public static void dispatchMessage(CustomRepeatRuleActivity act, Message msg) {
        act.onDelayedMessage(msg);
    }

    /**
     * Frequency type 1 shows the weekday list and enables save only if a weekday is selected. Type
     * 2 shows the month grid and needs a checked day. Types 0 and 3 hide the week-and-month
     * section and always enable save. needShow only decides that shared section's visibility for
     * types 1 and 2.
     */
    public void updateUiForFrequency(boolean needShow) {
        viewModel.mTvFreqIntervalSummary.setValue(viewModel.mRepeatData.getHint(this));
        switch (viewModel.mRepeatData.getFreqType()) {
            case 0:
                if (saveMenuItem != null) {
                    saveMenuItem.setEnabled(true);
                }
                viewModel.mLayoutWeekAndMonth.setValue(false);
                viewModel.mLayoutWeekAndMonth.setValue(false);
                viewModel.mRecycWeek.setValue(false);
                break;
            case 1:
                if (saveMenuItem != null) {
                    saveMenuItem.setEnabled(viewModel.mSelectedNum.getValue() != 0);
                }
                viewModel.mLayoutWeekAndMonth.setValue(needShow);
                viewModel.mRecycWeek.setValue(true);
                viewModel.mLayoutMonth.setValue(false);
                break;
            case 2:
                if (saveMenuItem != null) {
                    saveMenuItem.setEnabled(binding.dayview.hasCheckedDay());
                }
                viewModel.mLayoutWeekAndMonth.setValue(needShow);
                viewModel.mRecycWeek.setValue(false);
                viewModel.mLayoutMonth.setValue(true);
                break;
            case 3:
                if (saveMenuItem != null) {
                    saveMenuItem.setEnabled(true);
                }
                viewModel.mLayoutWeekAndMonth.setValue(false);
                viewModel.mLayoutWeekAndMonth.setValue(false);
                viewModel.mRecycWeek.setValue(false);
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messageHandler.removeCallbacksAndMessages(null);
        HapticsStyleController.unregisterContentObserver(this, this, this);
    }

    public final void showRepeatSheet() {
        // The sheet is created once and reused, so haptic updates and the reshow on configuration
        // change act on the same instance.
        if (null == repeatBottomSheet) {
            repeatBottomSheet = new EndRepeatDialog();
        }
        repeatBottomSheet.show(this, viewModel.mRepeatData,
                this::onRepeatEndSelected, null, null);
    }

    public final boolean onRepeatEndSelected() {
        // Refreshes the end-repeat text from the data the sheet edited, then dismisses the sheet;
        // false is returned to the sheet's callback.
        viewModel.mEndRepeat.setValue(viewModel.mRepeatData.getEndRepeatInfoStr(this));
        repeatBottomSheet.getDialog().dismiss();
        return false;
    }

    public final void toggleFreqLayout() {
        View container = (View) binding.freqLayout.getParent();
        // A GONE container is scrolled into view; otherwise it is animated out and becomes GONE
        // only once the hide animation finishes.
        if (container.getVisibility() == View.GONE) {
            ScrollAnimationHelper.scrollToShow(binding.freqLayout, CustomRepeatRuleActivity::doNothing);
        } else {
            ScrollAnimationHelper.scrollToHide(binding.freqLayout, () -> hideView(container));
        }
    }

    public static void hideView(View layout) {
        layout.setVisibility(View.GONE);
    }

    public static void doNothing() {
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default transition with no enter animation and a pull-down exit.
        overridePendingTransition(0, R.anim.activity_pull_down_exit);
    }

    @Override
    public void onSteplessChange(float intensity) {
        // A stepless change updates the picker and, when the end-repeat sheet exists, the sheet
        // too.
        setPickerVibrateIntensity(intensity);
        applyEndVibrateIntensity(intensity);
    }

    public final void setPickerVibrateIntensity(float intensity) {
        Logger2.info(AC_NAME, "setPickerVibrateIntensity:" + intensity);
        binding.freqPicker.setVibrateIntensity(intensity);
    }

    private void applyEndVibrateIntensity(float intensity) {
        Logger2.info(AC_NAME, "setEndRepeatVibrateIntensity:" + intensity);
        if (repeatBottomSheet != null) {
            repeatBottomSheet.applyVibrateIntensity(intensity);
        }
    }

    /**
     * At creation the sheet does not exist yet, so only the picker receives the current intensity
     * and style here.
     */
    public final void applyVibrateIntensities() {
        setPickerVibrateIntensity(HapticsStyleController.getTactileStepless(this));
        setPickerStyle(HapticsStyleController.getTactileStyle(this));
    }

    @Override
    public void onUIConfigChanged(Collection<ConfigItem> configList) {
        super.onUIConfigChanged(configList);
        // When the sheet is visible and the size-change handler reports no state change, it is
        // dismissed and shown again so that it is rebuilt under the new configuration.
        if (repeatBottomSheet != null) {
            if (repeatBottomSheet.isShowing()
                    && !mUiSizeChangeHandle.isStateChanged()) {
                repeatBottomSheet.dismiss();
                showRepeatSheet();
            }
        }
    }

    @Override
    public void onStyleChange(int style) {
        Logger2.info(AC_NAME, "onStyleChange:" + style);
        setPickerStyle(style);
    }

    public final void setPickerStyle(int style) {
        binding.freqPicker.setVibrateLevel(style);
        if (repeatBottomSheet != null) {
            repeatBottomSheet.applyVibrateLevel(style);
        }
    }
}
