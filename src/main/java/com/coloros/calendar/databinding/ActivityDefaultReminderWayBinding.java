/*
 * Declares the view references and the view-model slot for the activity_default_reminder_way
 * layout, and leaves setViewModel to a subclass. The constructor only stores the views it is
 * given. The static inflate and bind methods are the entry points, and all of them end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_default_reminder_way. The binding the library makes for that layout is then
 * cast to this type. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.widget.ContentCustomSwitch;
import com.coloros.calendar.app.settings.reminderway.DefaultReminderWayViewModel;
import com.coloros.calendar.widget.RadioButtonCenter;
import com.oplus.calendar.R;

public abstract class ActivityDefaultReminderWayBinding extends ViewDataBinding {
    /**
     * appbar holds the binding of an included layout rather than a View; the other fields are
     * views of this layout, and rootView is the CoordinatorLayout at its top.
     */
    @NonNull
    public final AppbarWithDividerLayoutBinding appbar;
    @NonNull
    public final RadioButtonCenter checkForce;
    @NonNull
    public final RadioButtonCenter checkNormal;
    @NonNull
    public final ScrollView contentView;
    @NonNull
    public final ImageView forceReminderImg;
    @NonNull
    public final LinearLayout forceReminderLayout;
    @NonNull
    public final LinearLayout forceReminderRing;
    @NonNull
    public final TextView forceTitle;
    @NonNull
    public final LinearLayout generalReminderLayout;
    @NonNull
    public final ImageView normalReminderImg;
    @NonNull
    public final LinearLayout normalReminderRing;
    @NonNull
    public final TextView normalTitle;
    @NonNull
    public final ContentCustomSwitch openVibration;
    @NonNull
    public final View openVibrationLine;
    @NonNull
    public final ConstraintLayout reminderLayout;
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final TextView tvForceTitle;
    @NonNull
    public final TextView tvTitleNormal;
    /**
     * Protected so that a subclass's setViewModel can store the model; getViewModel returns it as
     * it is, which is null until it is set.
     */
    protected DefaultReminderWayViewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
     * tracks. The views are stored as given and, being final, are never replaced.
     */
    public ActivityDefaultReminderWayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppbarWithDividerLayoutBinding appbar
        , RadioButtonCenter checkForce
        , RadioButtonCenter checkNormal
        , ScrollView contentView
        , ImageView forceReminderImg
        , LinearLayout forceReminderLayout
        , LinearLayout forceReminderRing
        , TextView forceTitle
        , LinearLayout generalReminderLayout
        , ImageView normalReminderImg
        , LinearLayout normalReminderRing
        , TextView normalTitle
        , ContentCustomSwitch openVibration
        , View openVibrationLine
        , ConstraintLayout reminderLayout
        , CoordinatorLayout rootView
        , TextView tvForceTitle
        , TextView tvTitleNormal
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.checkForce = checkForce;
        this.checkNormal = checkNormal;
        this.contentView = contentView;
        this.forceReminderImg = forceReminderImg;
        this.forceReminderLayout = forceReminderLayout;
        this.forceReminderRing = forceReminderRing;
        this.forceTitle = forceTitle;
        this.generalReminderLayout = generalReminderLayout;
        this.normalReminderImg = normalReminderImg;
        this.normalReminderRing = normalReminderRing;
        this.normalTitle = normalTitle;
        this.openVibration = openVibration;
        this.openVibrationLine = openVibrationLine;
        this.reminderLayout = reminderLayout;
        this.rootView = rootView;
        this.tvForceTitle = tvForceTitle;
        this.tvTitleNormal = tvTitleNormal;
    }

    /**
     * Implemented by the concrete binding for this layout; the annotation allows a null model.
     */
    public abstract void setViewModel(@Nullable DefaultReminderWayViewModel viewModel);

    @Nullable
    public DefaultReminderWayViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates the layout with the default component, attaching it to root only when attachToRoot
     * is true.
     */
    @NonNull
    public static ActivityDefaultReminderWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This deprecated overload takes an explicit component, and the result of inflateInternal is
     * cast, so the layout must map to a subclass of this type.
     */
    @NonNull
    @Deprecated
    public static ActivityDefaultReminderWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityDefaultReminderWayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_default_reminder_way, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, through the overload below that passes null
     * and false.
     */
    @NonNull
    public static ActivityDefaultReminderWayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDefaultReminderWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityDefaultReminderWayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_default_reminder_way, null, false, component);
    }
    /**
     * Binds a view that was already inflated from this layout instead of inflating a new one.
     */
    public static ActivityDefaultReminderWayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This deprecated overload takes an explicit component, and the binding that
     * ViewDataBinding.bind returns for the view and layout id is cast to this type.
     */
    @Deprecated
    public static ActivityDefaultReminderWayBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDefaultReminderWayBinding)ViewDataBinding.bind(component, view, R.layout.activity_default_reminder_way);
    }
}
