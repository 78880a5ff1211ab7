/*
 * Abstract binding for the subscribe-and-sync category content item; it carries only a
 * SubscribeCardItem view model and no view fields. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Those bind or inflate
 * item_subscribe_and_sync_category_content through ViewDataBinding and cast the result. A concrete
 * subclass implements setViewModel, and getViewModel returns whatever was last stored in
 * mViewModel, or null before any call.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeCardItem;
import com.oplus.calendar.R;

public abstract class ItemSubscribeAndSyncCategoryContentBinding extends ViewDataBinding {
    protected SubscribeCardItem mViewModel;

    /**
     * i is forwarded to ViewDataBinding as the number of observable fields the concrete binding
     * will watch.
     */
    public ItemSubscribeAndSyncCategoryContentBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static ItemSubscribeAndSyncCategoryContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSubscribeAndSyncCategoryContentBinding bind(View view, Object obj) {
        return (ItemSubscribeAndSyncCategoryContentBinding) ViewDataBinding.bind(obj, view, R.layout.item_subscribe_and_sync_category_content);
    }

    public static ItemSubscribeAndSyncCategoryContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSubscribeAndSyncCategoryContentBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (ItemSubscribeAndSyncCategoryContentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_subscribe_and_sync_category_content, null, false, obj);
    }

    /**
     * Whether the inflated view is attached to viewGroup follows z, which is passed through to
     * inflateInternal.
     */
    public static ItemSubscribeAndSyncCategoryContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSubscribeAndSyncCategoryContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ItemSubscribeAndSyncCategoryContentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_subscribe_and_sync_category_content, viewGroup, z, obj);
    }

    public SubscribeCardItem getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(SubscribeCardItem subscribeCardItem);
}
