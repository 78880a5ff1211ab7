/*
 * Binds the subscribe_edit_dialog_layout tree, a LinearLayout root that holds a COUIToolbar, a
 * COUIEditText and a CalendarColorSelectView. bind finds the three children in that order and only
 * then creates the instance, so none of the public fields is null afterwards. The inflate
 * overloads inflate the layout, attach it to a parent when asked, and delegate to bind.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.calendar.ui.widget.CalendarColorSelectView;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubscribeEditDialogLayoutBinding implements ViewBinding {
    public final COUIToolbar normalBottomSheetToolbar;
    private final LinearLayout rootView;
    public final COUIEditText subscribeEditBox;
    /**
     * The cast in bind requires the subscribe_edit_select_color element to be a
     * CalendarColorSelectView or a subclass of it.
     */
    public final CalendarColorSelectView subscribeEditSelectColor;

    private SubscribeEditDialogLayoutBinding(LinearLayout linearLayout, COUIToolbar cOUIToolbar, COUIEditText cOUIEditText, CalendarColorSelectView calendarColorSelectView) {
        this.rootView = linearLayout;
        this.normalBottomSheetToolbar = cOUIToolbar;
        this.subscribeEditBox = cOUIEditText;
        this.subscribeEditSelectColor = calendarColorSelectView;
    }

    /**
     * i tracks the ID currently being searched. When the edit box is missing, i is
     * R.id.subscribe_edit_box at the throw and the color view is never looked up.
     */
    public static SubscribeEditDialogLayoutBinding bind(View view) {
        int i = R.id.normal_bottom_sheet_toolbar;
        COUIToolbar cOUIToolbar = (COUIToolbar) ViewBindings.findChildViewById(view, i);
        if (cOUIToolbar != null) {
            i = R.id.subscribe_edit_box;
            COUIEditText cOUIEditText = (COUIEditText) ViewBindings.findChildViewById(view, i);
            if (cOUIEditText != null) {
                i = R.id.subscribe_edit_select_color;
                CalendarColorSelectView calendarColorSelectView = (CalendarColorSelectView) ViewBindings.findChildViewById(view, i);
                if (calendarColorSelectView != null) {
                    return new SubscribeEditDialogLayoutBinding((LinearLayout) view, cOUIToolbar, cOUIEditText, calendarColorSelectView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SubscribeEditDialogLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup is passed only for layout params; a true z with a null viewGroup throws at
     * addView.
     */
    public static SubscribeEditDialogLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.subscribe_edit_dialog_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
