package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.textview.COUITextView;
import com.oplus.calendar.R;

@SuppressWarnings("unchecked")
public abstract class TodoHeaderItemBinding extends ViewDataBinding {

    @NonNull
    public final COUITextView todoGroupCount;

    @NonNull
    public final ImageView todoGroupImg;

    @NonNull
    public final COUITextView todoGroupName;

    @NonNull
    public final LinearLayout todoGroupParent;

    @NonNull
    public final ConstraintLayout todoGroupRoot;

    public TodoHeaderItemBinding(Object dataBindingComponent, View root, int localFieldCount,
            COUITextView todoGroupCount, ImageView todoGroupImg, COUITextView todoGroupName,
            LinearLayout todoGroupParent, ConstraintLayout todoGroupRoot) {
        super(dataBindingComponent, root, localFieldCount);
        this.todoGroupCount = todoGroupCount;
        this.todoGroupImg = todoGroupImg;
        this.todoGroupName = todoGroupName;
        this.todoGroupParent = todoGroupParent;
        this.todoGroupRoot = todoGroupRoot;
    }

    @NonNull
    public static TodoHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TodoHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TodoHeaderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TodoHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (TodoHeaderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.todo_header_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static TodoHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the overload above, with no parent and no attaching.
        return (TodoHeaderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.todo_header_item, null, false, component);
    }

    @NonNull
    @Deprecated
    public static TodoHeaderItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Calls ViewDataBinding's static bind; its argument order is component, view, layout ID,
        // unlike this method's own parameter order.
        return (TodoHeaderItemBinding)bind(component, view, R.layout.todo_header_item);
    }
}
