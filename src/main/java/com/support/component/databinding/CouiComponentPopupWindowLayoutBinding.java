/*
 * Binds the popup window layout, a LinearLayout root holding one required text view for the copy
 * body. bind looks that view up and fails if it is absent. The inflate overloads create the layout
 * and pass the result to bind.
 */
package com.support.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CouiComponentPopupWindowLayoutBinding implements ViewBinding {
    public final TextView popupWindowCopyBody;
    private final LinearLayout rootView;

    private CouiComponentPopupWindowLayoutBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.popupWindowCopyBody = textView;
    }

    /**
     * The root is cast to LinearLayout only after the child lookup succeeds. A missing copy body
     * is therefore reported by its resource name before any cast error can surface.
     */
    public static CouiComponentPopupWindowLayoutBinding bind(View view) {
        int id = R.id.popup_window_copy_body;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            return new CouiComponentPopupWindowLayoutBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CouiComponentPopupWindowLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflated with attachToParent false, so viewGroup only supplies layout parameters. The view
     * is added manually when requested, which needs viewGroup to be non-null.
     */
    public static CouiComponentPopupWindowLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.coui_component_popup_window_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
