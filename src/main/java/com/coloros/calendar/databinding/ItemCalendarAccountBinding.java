/*
 * Declares the data binding for a calendar account row, with a LinearLayout root field and an
 * account name text view, and no bindable variables. Every static factory ends in the data binding
 * library with this row's layout id. The overloads without a component use the default component.
 * The parent-taking inflate attaches only when attachToRoot is true, and bind casts the library's
 * result to this type.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public abstract class ItemCalendarAccountBinding extends ViewDataBinding {
    /**
     * Holds the row root itself; the implementing class fills it from slot 0 of its bindings.
     */
    @NonNull
    public final LinearLayout oppoCategoryRoot;

    @NonNull
    public final TextView tvAccountName;

    public ItemCalendarAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull LinearLayout oppoCategoryRoot, @NonNull TextView tvAccountName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.oppoCategoryRoot = oppoCategoryRoot;
        this.tvAccountName = tvAccountName;
    }

    @NonNull
    public static ItemCalendarAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCalendarAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes no parent and no attach, so the binding's root stays detached until the caller
        // adds it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_account, null, false, component);
    }

    @NonNull
    public static ItemCalendarAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCalendarAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_account, root, attachToRoot, component);
    }

    public static ItemCalendarAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCalendarAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view came from the account row layout.
        return (ItemCalendarAccountBinding) ViewDataBinding.bind(component, view, R.layout.item_calendar_account);
    }
}
