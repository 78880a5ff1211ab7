/*
 * Abstract binding for the repeat type selection row, exposing its CheckedTextView and the
 * SelectableRepeatItemViewModel that drives it. The bind and inflate overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those bind or
 * inflate item_repeat_type_selecion through ViewDataBinding and cast the result. The concrete
 * subclass implements setViewModel by storing the model in mViewModel and scheduling a rebind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

import app.repeatrule.SelectableRepeatItemViewModel;

public abstract class ItemRepeatTypeSelecionBinding extends ViewDataBinding {

    public final CheckedTextView check;

    /**
     * Null until setViewModel is called, so getViewModel returns null before then; the subclass
     * reads this field on each rebind.
     */
    protected SelectableRepeatItemViewModel mViewModel;

    public ItemRepeatTypeSelecionBinding(Object obj, View view, int i, CheckedTextView check) {
        super(obj, view, i);
        this.check = check;
    }

    @Deprecated
    public static ItemRepeatTypeSelecionBinding bind(View view, Object obj) {
        return (ItemRepeatTypeSelecionBinding) ViewDataBinding.bind(obj, view, R.layout.item_repeat_type_selecion);
    }

    public static ItemRepeatTypeSelecionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRepeatTypeSelecionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ItemRepeatTypeSelecionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_repeat_type_selecion, viewGroup, z, obj);
    }

    @Deprecated
    public static ItemRepeatTypeSelecionBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (ItemRepeatTypeSelecionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_repeat_type_selecion, null, false, obj);
    }

    public static ItemRepeatTypeSelecionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRepeatTypeSelecionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public SelectableRepeatItemViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Implementations store the model and schedule a rebind, so the views change on the next
     * executeBindings, not inside this call.
     */
    public abstract void setViewModel(SelectableRepeatItemViewModel selectableRepeatItemViewModel);
}
