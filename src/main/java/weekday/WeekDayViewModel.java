package weekday;

import android.view.View;

import androidx.databinding.ObservableField;

import com.coloros.calendar.app.event.customrepeatrule.CustomRepeatRuleViewModel;

import command.ClickCommand;
import me.goldze.mvvmhabit.base.ItemViewModel;

/**
 * One week day of the custom repeat screen: its name (a string resource) and whether the rule
 * repeats on it. A click flips it and updates the screen's count of chosen days.
 */
public class WeekDayViewModel extends ItemViewModel<CustomRepeatRuleViewModel> {
    public ObservableField<Integer> day = new ObservableField<>();
    public ObservableField<Boolean> isSelected = new ObservableField<>();
    public ClickCommand clickCommand;

    public WeekDayViewModel(CustomRepeatRuleViewModel viewModel, int day, boolean selected) {
        super(viewModel);
        this.day.set(day);
        this.isSelected.set(selected);
        this.clickCommand = new ClickCommand<View>(v -> onDayClicked(v));
    }

    private void onDayClicked(View v) {
        isSelected.set(!Boolean.TRUE.equals(isSelected.get()));
        viewModel.updateSelectedNum(this);
    }
}
