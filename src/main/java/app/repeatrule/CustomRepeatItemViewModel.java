/*
 * Backs one row of the repeat-type list that leads to the custom repeat-rule screen. The
 * constructor sets the row's index, title, summary and selection state once, in observable fields.
 * A click sends the parent view model's current repeat data to that screen in a bundle.
 */
package app.repeatrule;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;

import com.coloros.calendar.app.event.customrepeatrule.CustomRepeatRuleActivity;
import com.coloros.calendar.app.event.repeatrule.RepeatTypeSelectionViewModel;

import command.ClickCommand;
import me.goldze.mvvmhabit.base.ItemViewModel;

public class CustomRepeatItemViewModel extends ItemViewModel<RepeatTypeSelectionViewModel> {
    public ClickCommand clickCommand;
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> summary = new ObservableField<>();
    public ObservableField<Integer> repeatTypeIndex = new ObservableField<>();
    public ObservableField<Boolean> selected = new ObservableField<>();

    public CustomRepeatItemViewModel(RepeatTypeSelectionViewModel viewModel, int repeatTypeIndex,
                                     String title, String summary, boolean selected) {
        super(viewModel);
        // The command passes the clicked view to openCustomRepeatRule.
        clickCommand = new ClickCommand<View>(v -> openCustomRepeatRule(v));

        this.repeatTypeIndex.set(repeatTypeIndex);
        this.title.set(title);
        this.summary.set(summary);
        this.selected.set(selected);
    }

    public final void openCustomRepeatRule(View v) {
        Bundle bundle = new Bundle();
        // The parent's repeat data travels under the key "re_data", so the opened screen must read
        // that same key.
        bundle.putParcelable("re_data", viewModel.mRepeatData);
        // Request code 1 lets the parent view model match the returned result to this launch.
        viewModel.startActivityForResult(CustomRepeatRuleActivity.class, 1, bundle, true);
    }
}
