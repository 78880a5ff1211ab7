/*
 * Declares the binding type for the share image preview layout, holding a final reference to each
 * view with an id and the current ShareImagePreviewModel. Callers get an instance through the
 * static bind or inflate methods. All of these pass the layout id activity_share_image_preview to
 * ViewDataBinding, which returns the concrete subclass that implements setViewModel.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.app.event.share.ShareImagePreviewModel;
import com.coloros.calendar.widget.CircleView;
import com.coloros.calendar.widget.TouchLinearLayout;
import com.garberex.appcompat.button.COUIButton;
import com.oplus.calendar.R;

public abstract class ActivityShareImagePreviewBinding extends ViewDataBinding {
    /**
     * Holds the last model stored by a subclass; getViewModel returns it unchanged and it may be
     * null.
     */
    protected ShareImagePreviewModel mViewModel;
    public final COUIButton btnSave;
    public final COUIButton btnShare;
    public final TextView calendar;
    public final LinearLayout contentView;
    public final CircleView cvColor;
    public final TextView eventCityGmt;
    public final TextView eventDate;
    public final TouchLinearLayout eventInfoRootView;
    public final TextView eventTime;
    public final LinearLayout llBtnLayout;
    public final LinearLayout llContentView;
    public final RadioButton rbDark;
    public final RadioButton rbLight;
    public final RadioGroup rgSwitch;
    public final ConstraintLayout rootView;
    public final TextView title;

    /**
     * i goes to ViewDataBinding as the number of observed fields; each view argument is stored as
     * given, so the fields are only as non-null as the layout makes them.
     */
    public ActivityShareImagePreviewBinding(Object obj, View view, int i, COUIButton btnSave, COUIButton btnShare, TextView calendar, LinearLayout contentView, CircleView cvColor, TextView eventCityGmt, TextView eventDate, TouchLinearLayout eventInfoRootView, TextView eventTime, LinearLayout llBtnLayout, LinearLayout llContentView, RadioButton rbDark, RadioButton rbLight, RadioGroup rgSwitch, ConstraintLayout rootView, TextView title) {
        super(obj, view, i);
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.calendar = calendar;
        this.contentView = contentView;
        this.cvColor = cvColor;
        this.eventCityGmt = eventCityGmt;
        this.eventDate = eventDate;
        this.eventInfoRootView = eventInfoRootView;
        this.eventTime = eventTime;
        this.llBtnLayout = llBtnLayout;
        this.llContentView = llContentView;
        this.rbDark = rbDark;
        this.rbLight = rbLight;
        this.rgSwitch = rgSwitch;
        this.rootView = rootView;
        this.title = title;
    }

    public static ActivityShareImagePreviewBinding bind(View view) {
        // Uses the default DataBindingComponent from DataBindingUtil; the view must be the root of
        // this layout for the cast in the deprecated overload to hold.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    public static ActivityShareImagePreviewBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToRoot) {
        // attachToRoot true adds the inflated tree to viewGroup, as with LayoutInflater.inflate.
        return inflate(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    public static ActivityShareImagePreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public ShareImagePreviewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(ShareImagePreviewModel shareImagePreviewModel);

    @Deprecated
    public static ActivityShareImagePreviewBinding bind(View view, Object obj) {
        // obj is passed through as the binding component, and the layout id selects which binding
        // class the library builds.
        return (ActivityShareImagePreviewBinding) ViewDataBinding.bind(obj, view, R.layout.activity_share_image_preview);
    }

    @Deprecated
    public static ActivityShareImagePreviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // viewGroup supplies layout params even when attachToRoot is false.
        return (ActivityShareImagePreviewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_share_image_preview, viewGroup, z, obj);
    }

    @Deprecated
    public static ActivityShareImagePreviewBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // With no parent, the root is inflated without parent layout params and left unattached.
        return (ActivityShareImagePreviewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_share_image_preview, null, false, obj);
    }
}
