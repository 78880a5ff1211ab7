/*
 * Declares the data-binding base for a subscription service list item: six views from the layout
 * plus a view model that drives them. The bind and inflate helpers delegate to ViewDataBinding
 * with the layout id and a binding component, and the view model setter is left abstract so that a
 * generated subclass can register observers and schedule a rebind when a model is set.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeAndSyncItemContentViewModel;
import com.android.calendar.ui.widget.shapedimageview.ShapedImageview;
import com.oplus.calendar.R;

public abstract class MineSubscriptionServicesItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout mineSubServicesConstrain;
    @NonNull
    public final ShapedImageview shapedImageview;
    @NonNull
    public final ConstraintLayout syncSwitch;
    @NonNull
    public final AppCompatTextView textView;
    @NonNull
    public final AppCompatTextView titleSummary;
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * Read through getViewModel and assigned by the subclass's setViewModel; it may be null, in
     * which case the bound views get null values.
     */
    protected SubscribeAndSyncItemContentViewModel mViewModel;

    public MineSubscriptionServicesItemBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ShapedImageview shapedImageview, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        super(obj, view, i);
        this.mineSubServicesConstrain = constraintLayout;
        this.shapedImageview = shapedImageview;
        this.syncSwitch = constraintLayout2;
        this.textView = appCompatTextView;
        this.titleSummary = appCompatTextView2;
        this.titleText = appCompatTextView3;
    }

    /**
     * Uses the default binding component; the deprecated overload below takes an explicit one.
     */
    public static MineSubscriptionServicesItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineSubscriptionServicesItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passes the caller's parent and attach flag on to inflateInternal, which unlike the
        // ViewBinding classes here attaches through the inflater itself.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public SubscribeAndSyncItemContentViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind, so the views change on
     * the next executeBindings rather than at once.
     */
    public abstract void setViewModel(@Nullable SubscribeAndSyncItemContentViewModel subscribeAndSyncItemContentViewModel);

    @Deprecated
    public static MineSubscriptionServicesItemBinding bind(@NonNull View view, @Nullable Object obj) {
        // ViewDataBinding.bind checks the view against this layout id, and the result is cast to
        // this abstract type.
        return (MineSubscriptionServicesItemBinding) ViewDataBinding.bind(obj, view, R.layout.mine_subscription_services_item);
    }

    @Deprecated
    @NonNull
    public static MineSubscriptionServicesItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (MineSubscriptionServicesItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mine_subscription_services_item, viewGroup, z, obj);
    }

    @NonNull
    public static MineSubscriptionServicesItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates to the component-taking overload with no parent and no attaching.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MineSubscriptionServicesItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (MineSubscriptionServicesItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.mine_subscription_services_item, null, false, obj);
    }
}
