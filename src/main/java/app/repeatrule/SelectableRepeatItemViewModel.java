/*
 * Backs one checkable row in the repeat-type list, holding its title resource, icon and checked
 * state as observable fields for data binding. A click on an unchecked row selects it and asks the
 * parent view model to save. A click on a row that is already checked just closes the screen.
 */
package app.repeatrule;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableField;

import com.coloros.calendar.app.event.repeatrule.RepeatTypeSelectionViewModel;

import command.ClickCommand;
import me.goldze.mvvmhabit.base.ItemViewModel;

public class SelectableRepeatItemViewModel extends ItemViewModel<RepeatTypeSelectionViewModel> {
    public ObservableField<Integer> titleRes = new ObservableField<>();
    public ObservableField<Boolean> checked = new ObservableField<>();
    public ObservableField<Drawable> icon = new ObservableField<>();
    public ClickCommand clickCommand;

    public SelectableRepeatItemViewModel(RepeatTypeSelectionViewModel viewModel, int titleRes,
                                         boolean checked, Drawable value) {
        super(viewModel);
        this.clickCommand = new ClickCommand<View>(v -> onItemClicked(v));
        this.titleRes.set(titleRes);
        this.checked.set(checked);
        this.icon.set(value);
    }

    private void onItemClicked(View v) {
        // checked.get() is unboxed here, so checked must stay non-null; the constructor always
        // sets it.
        if (!checked.get()) {
            // The parent is notified before this row is marked checked, and backSave receives the
            // row after checked is true.
            viewModel.onSelectionClicked();
            checked.set(true);
            viewModel.backSave(this);
        } else {
            viewModel.finish();
        }
    }
}
