// Stands in for the MVVMHabit library's me.goldze.mvvmhabit.base.BaseModel (not served): a view model's data source.
package me.goldze.mvvmhabit.base;

public class BaseModel {

    public void onCleared() {
    }
}
