package com.coloros.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.android.calendar.ui.widget.CustomLinkedEditText;
import com.coloros.calendar.app.event.share.VcsImportPreviewModel;
import com.coloros.calendar.foundation.utillib.widget.MapFrameLayout;
import com.coloros.calendar.widget.CircleView;
import com.coloros.calendar.widget.TouchLinearLayout;
import com.garberex.appcompat.button.COUIButton;
import com.oplus.calendar.R;

/**
 * Finds the views of activity_vcs_import_preview by id and holds the variables; the layout binds no expressions.
 */
public class ActivityVcsImportPreviewBindingImpl extends ActivityVcsImportPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.btn_cancel_vertical, 3);
        sViewsWithIds.put(R.id.btn_confirm, 4);
        sViewsWithIds.put(R.id.btn_confirm_vertical, 5);
        sViewsWithIds.put(R.id.calendar, 6);
        sViewsWithIds.put(R.id.content_view, 7);
        sViewsWithIds.put(R.id.cv_color, 8);
        sViewsWithIds.put(R.id.desc_content, 9);
        sViewsWithIds.put(R.id.desc_group, 10);
        sViewsWithIds.put(R.id.etLocation, 11);
        sViewsWithIds.put(R.id.eventCityGmt, 12);
        sViewsWithIds.put(R.id.eventDate, 13);
        sViewsWithIds.put(R.id.eventInfoRootView, 14);
        sViewsWithIds.put(R.id.event_time, 15);
        sViewsWithIds.put(R.id.llBtnMenu, 16);
        sViewsWithIds.put(R.id.llBtnMenuVertical, 17);
        sViewsWithIds.put(R.id.llLocation, 18);
        sViewsWithIds.put(R.id.localCity, 19);
        sViewsWithIds.put(R.id.localDate, 20);
        sViewsWithIds.put(R.id.localTime, 21);
        sViewsWithIds.put(R.id.mapTop, 22);
        sViewsWithIds.put(R.id.map_view_layout, 23);
        sViewsWithIds.put(R.id.title, 24);
    }

    private long mDirtyFlags = -1L;

    public ActivityVcsImportPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ActivityVcsImportPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[1] != null ? AppbarWithDividerLayoutBinding.bind((View) bindings[1]) : null
            , (COUIButton) bindings[2]
            , (COUIButton) bindings[3]
            , (COUIButton) bindings[4]
            , (COUIButton) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[7]
            , (CircleView) bindings[8]
            , (CustomLinkedEditText) bindings[9]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TouchLinearLayout) bindings[14]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[17]
            , (ConstraintLayout) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (View) bindings[22]
            , (MapFrameLayout) bindings[23]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[24]
            );
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((VcsImportPreviewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VcsImportPreviewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
