package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

/**
 * Declares no binding variables, so a subclass only has to supply the ViewDataBinding overrides.
 */
public abstract class ItemWeekTodoListBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout contentView;
    @NonNull
    public final ImageView icTaskExpired;
    @NonNull
    public final ImageView icTaskReminder;
    @NonNull
    public final LinearLayout parentSubContent;
    @NonNull
    public final RelativeLayout todoCheckBoxFf;
    @NonNull
    public final AppCompatCheckBox todoCheckBoxList;
    @NonNull
    public final View todoLineView;
    @NonNull
    public final COUITextView todoName;
    /**
     * The layout's root view, which the subclass passes in from slot 0 of its bindings array.
     */
    @NonNull
    public final COUICardListSelectedItemLayout todoRootView;
    @NonNull
    public final View todoStarTag;
    @NonNull
    public final COUITextView todoTime;

    /**
     * _localFieldCount is the number of observable fields the base tracks; the subclass passes 0.
     */
    public ItemWeekTodoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout contentView, ImageView icTaskExpired, ImageView icTaskReminder,
            LinearLayout parentSubContent, RelativeLayout todoCheckBoxFf,
            AppCompatCheckBox todoCheckBoxList, View todoLineView, COUITextView todoName,
            COUICardListSelectedItemLayout todoRootView, View todoStarTag, COUITextView todoTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.icTaskExpired = icTaskExpired;
        this.icTaskReminder = icTaskReminder;
        this.parentSubContent = parentSubContent;
        this.todoCheckBoxFf = todoCheckBoxFf;
        this.todoCheckBoxList = todoCheckBoxList;
        this.todoLineView = todoLineView;
        this.todoName = todoName;
        this.todoRootView = todoRootView;
        this.todoStarTag = todoStarTag;
        this.todoTime = todoTime;
    }

    @NonNull
    public static ItemWeekTodoListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the inflated root is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemWeekTodoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemWeekTodoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ItemWeekTodoListBinding>inflateInternal(inflater, R.layout.item_week_todo_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemWeekTodoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemWeekTodoListBinding>inflateInternal(inflater, R.layout.item_week_todo_list, null, false, component);
    }

    public static ItemWeekTodoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWeekTodoListBinding bind(@NonNull View view,
            @Nullable Object component) {
        // ViewDataBinding.bind returns the general binding type. The layout id tells the library
        // which binding class to build, and the cast narrows the result.
        return (ItemWeekTodoListBinding)bind(component, view, R.layout.item_week_todo_list);
    }
}
