/*
 * Binds a custom holiday card in the month view to a MonthCustomHolidayItemViewModel. The card is
 * a root constraint layout with a shaped image, a circle view and two text views. Three LiveData
 * fields and one ObservableBoolean are watched, and each change sets its own dirty bit.
 * setViewModel sets 0x20 and invalidateAll sets 0x40, and every one of these calls or callbacks
 * requests a rebind. executeBindings swaps the bits out and re-reads only the values whose masks
 * match. It then applies the image URL, holiday name, feature name, ripple state, click command,
 * circle color and text colors. setView only stores its View and never schedules a rebind.
 */
package com.coloros.calendar.databinding;

import imagebinding.ImageBindingAdapter;
import command.ClickCommand;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthCustomHolidayItemViewModel;
import com.android.calendar.ui.widget.shapedimageview.ShapedImageview;
import com.coloros.calendar.widget.MonthViewCircleView;
import com.oplus.calendar.R;

import app.solledor.CalendarCardUtils;
import androidx.lifecycle.MutableLiveData;

public class LayoutMonthviewCustomHolidayBindingImpl extends LayoutMonthviewCustomHolidayBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * rl is found by its id rather than a binding tag and stored at index 5, after the five tagged
     * views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mboundView0;
    private final ShapedImageview mboundView1;
    /**
     * Circle view whose color comes from the view model's calendar color value.
     */
    private final MonthViewCircleView mboundView2;
    /**
     * First text view: holiday name text, colored with the date text color.
     */
    private final TextView mboundView3;
    /**
     * Second text view: feature name text, colored with the same date text color.
     */
    private final TextView mboundView4;
    /* flag mapping
        flag 0 (0x1L): viewModel.imageUrl
        flag 1 (0x2L): viewModel.holidayName
        flag 2 (0x4L): viewModel.clickAnim
        flag 3 (0x8L): viewModel.featureNameLD
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null (invalidate all)
    flag mapping end*/
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rl, 5);
    }

    public LayoutMonthviewCustomHolidayBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the root plus five child views, indices 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutMonthviewCustomHolidayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots, the local field ids 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4
            , (RelativeLayout) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ShapedImageview) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (MonthViewCircleView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings (0x6f, 0x61, 0x62, 0x60, 0x64,
                // 0x68), so this one bit refreshes every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 24 is the id of the view variable and 25 the id of viewModel; anything else returns
        // false.
        if (24 == variableId) {
            setView((View) variable);
        }
        else if (25 == variableId) {
            setViewModel((MonthCustomHolidayItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(View View) {
        // No dirty bit is set and executeBindings never reads mView, so changing it does not alter
        // the views.
        this.mView = View;
    }
    @Override
    public void setViewModel(MonthCustomHolidayItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every mask, so a new view model refreshes all views and moves observer
            // registration to its fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the registration calls in executeBindings: 0 image URL, 1 holiday name, 2
        // click animation flag, 3 feature name.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImageUrl((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelHolidayName((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelClickAnim((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelFeatureNameLD((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(MutableLiveData<String> ViewModelImageUrl, int fieldId) {
        // Field id 0 means the whole value changed; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHolidayName(MutableLiveData<String> ViewModelHolidayName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClickAnim(ObservableBoolean ViewModelClickAnim, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeatureNameLD(MutableLiveData<String> ViewModelFeatureNameLD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes made during this pass as bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelImageUrlGetValue = null;
        ObservableBoolean viewModelClickAnim = null;
        MutableLiveData<String> viewModelFeatureNameLD = null;
        boolean viewModelClickAnimGet = false;
        MutableLiveData<String> viewModelImageUrl = null;
        String viewModelHolidayNameGetValue = null;
        String viewModelFeatureNameLDGetValue = null;
        MonthCustomHolidayItemViewModel viewModel = mViewModel;
        int viewModelCalendarColorVal = 0;
        String viewModelDateTextColor = null;
        ClickCommand viewModelOnClickCommand = null;
        MutableLiveData<String> viewModelHolidayName = null;

        // 0x6f covers bits 0x1 to 0x8, 0x20 and 0x40; no code here reads or sets 0x10.
        if ((dirtyFlags & 0x6fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
                    // A LiveData registration only delivers changes while a lifecycle owner is set
                    // on the binding; registering null drops the previous observation.
                    updateLiveDataRegistration(0, viewModelImageUrl);

                    if (viewModelImageUrl != null) {
                        viewModelImageUrlGetValue = viewModelImageUrl.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        viewModelHolidayName = viewModel.getHolidayName();
                    }
                    updateLiveDataRegistration(1, viewModelHolidayName);

                    if (viewModelHolidayName != null) {
                        viewModelHolidayNameGetValue = viewModelHolidayName.getValue();
                    }
            }
            // Calendar color, click command and date text color are plain getters, not observed,
            // so they refresh only when the view model is set or everything is invalidated.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        viewModelCalendarColorVal = viewModel.getCalendarColorVal();
                        viewModelOnClickCommand = viewModel.getOnClickCommand();
                        viewModelDateTextColor = viewModel.getDateTextColor();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        viewModelClickAnim = viewModel.getClickAnim();
                    }
                    // The click animation flag is an ObservableBoolean, so it uses
                    // updateRegistration rather than the LiveData variant.
                    updateRegistration(2, viewModelClickAnim);

                    if (viewModelClickAnim != null) {
                        viewModelClickAnimGet = viewModelClickAnim.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        viewModelFeatureNameLD = viewModel.getFeatureNameLD();
                    }
                    updateLiveDataRegistration(3, viewModelFeatureNameLD);

                    if (viewModelFeatureNameLD != null) {
                        viewModelFeatureNameLDGetValue = viewModelFeatureNameLD.getValue();
                    }
            }
        }
        // Toggling the click animation sets 0x4: 0x4 & 0x64 is nonzero, so the ripple is
        // reapplied, while 0x4 & 0x60 is zero, so the click command and colors are left alone.
        if ((dirtyFlags & 0x64L) != 0) {
            CalendarCardUtils.setRippleEffect(this.mboundView0, viewModelClickAnimGet);
        }
        // Both text views take the same color string; with a null view model the command and color
        // string are null and the circle color is 0.
        if ((dirtyFlags & 0x60L) != 0) {
            app.solledor.CalendarCardUtils.debounceClick(this.mboundView0, viewModelOnClickCommand);
            MonthViewCircleView.setViewColor(this.mboundView2, viewModelCalendarColorVal);
            textcolor.TextColorBindingAdapter.setTextColor(this.mboundView3, viewModelDateTextColor);
            textcolor.TextColorBindingAdapter.setTextColor(this.mboundView4, viewModelDateTextColor);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The third argument is passed as null; a null URL reaches the adapter as-is.
            ImageBindingAdapter.setImageUrl(this.mboundView1, viewModelImageUrlGetValue, null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelHolidayNameGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelFeatureNameLDGetValue);
        }
    }
}
