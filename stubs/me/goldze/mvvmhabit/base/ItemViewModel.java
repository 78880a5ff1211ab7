// Stands in for the MVVMHabit library's me.goldze.mvvmhabit.base.ItemViewModel (not served): the view model of one
// list item, which knows its list's view model and its item type.
package me.goldze.mvvmhabit.base;

import androidx.annotation.NonNull;

public class ItemViewModel<VM extends BaseViewModel> {

    protected VM viewModel;
    protected Object multiType;

    public ItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }

    public void multiItemType(@NonNull Object multiType) {
        this.multiType = multiType;
    }

    public Object getItemType() {
        return multiType;
    }

    public void setItemType(Object itemType) {
        this.multiType = itemType;
    }

    /** The item's name in logs. */
    public String getDisplayName() {
        return getClass().getSimpleName();
    }
}
