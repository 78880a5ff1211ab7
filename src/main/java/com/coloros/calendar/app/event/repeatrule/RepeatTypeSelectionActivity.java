/*
 * Hosts the repeat-type picker screen. onCreate hands the launching intent to the view model,
 * which builds the list, and the activity then passes results between the view model and its
 * caller. A custom rule edited in a sub-screen comes back through onActivityResult, is pushed into
 * the view model and sets isEditCustom. finish returns the RepeatData under "re_data" only when
 * that flag is set for a solar rule whose chosen type is the custom one. Entry, back press without
 * a custom edit and a cancelled sub-screen are each recorded with EventReporter.
 */
package com.coloros.calendar.app.event.repeatrule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.statistics.EventReporter;

import com.coloros.calendar.app.event.customrepeatrule.RepeatData;
import com.coloros.calendar.databinding.ActivityRepeatTypeSelectionBinding;
import com.coloros.calendar.mvvmbase.base.OBaseActivity;
import com.oplus.calendar.R;

public class RepeatTypeSelectionActivity extends OBaseActivity<ActivityRepeatTypeSelectionBinding, RepeatTypeSelectionViewModel> {

    public final void reportSetEndRepeatFail() {
        EventReporter.recordEvent(RepeatTypeSelectionActivity.this, "2001407",
                "event_set_end_repeat_fail", null, true);
    }

    @Override
    public void finish() {
        if (viewModel.isEditCustom && !viewModel.mRepeatData.isLunar()) {
            // The last row's type is the custom one. A solar list has seven rows, so its last
            // index 6 maps to type 6, the same type getCustomSummary treats as custom.
            if (viewModel.mRepeatData.getChoseRepeatType() == viewModel.getTypeByPosition(viewModel.mDatas.size() - 1)) {
                Intent data = new Intent();
                data.putExtra("re_data", viewModel.mRepeatData);
                setResult(RESULT_OK, data);
            }
        }
        super.finish();
    }

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_repeat_type_selection;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A sub-screen with request code 1 that is cancelled or fails is only recorded, and the
        // view model keeps its current data.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    viewModel.updateRepeatData((RepeatData) intent.getParcelableExtra("re_data"));
                    viewModel.onSelectionClicked();
                    viewModel.isEditCustom = true;
                }
            } else {
                EventReporter.recordEvent(RepeatTypeSelectionActivity.this, "2001407",
                        "event_set_repeat_freq_fail", null, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Going back without having edited a custom rule is recorded as a failed end-repeat
        // setting.
        if (!viewModel.isEditCustom) {
            reportSetEndRepeatFail();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        viewModel.initData(intent);

        binding.appbar.dividerLine.setVisibility(View.GONE);
        EventReporter.recordEvent(RepeatTypeSelectionActivity.this, "2001407",
                "event_into_repeat", null, true);
    }

    @Override
    public void setActionBar() {
        mToolbar.getMenu().clear();
        mToolbar.setIsTitleCenterStyle(false);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
