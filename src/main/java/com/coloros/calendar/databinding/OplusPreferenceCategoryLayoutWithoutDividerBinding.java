/*
 * Binds the preference category layout, whose LinearLayout root is itself the category root and
 * which contains one child, the top divider LinearLayout. Only that child is looked up: bind
 * throws a NullPointerException naming oppo_category_top_divider when it is absent and otherwise
 * returns the binding.
 */
package com.coloros.calendar.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

/**
 * 偏好设置分类布局文件的viewbinding实现类
 */
public final class OplusPreferenceCategoryLayoutWithoutDividerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; the layout's root doubles as this field.
     */
    @NonNull
    public final LinearLayout oppoCategoryRoot;
    @NonNull
    public final LinearLayout oppoCategoryTopDivider;

    private OplusPreferenceCategoryLayoutWithoutDividerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout oppoCategoryRoot,
            @NonNull LinearLayout oppoCategoryTopDivider) {
        this.rootView = rootView;
        this.oppoCategoryRoot = oppoCategoryRoot;
        this.oppoCategoryTopDivider = oppoCategoryTopDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OplusPreferenceCategoryLayoutWithoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach; the caller adds getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @SuppressLint({"AddViewFromXml"})
    @NonNull
    public static OplusPreferenceCategoryLayoutWithoutDividerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent supplies layout parameters only; with attachToParent true it must be non-null.
        View root = inflater.inflate(R.layout.oplus_preference_category_layout_without_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OplusPreferenceCategoryLayoutWithoutDividerBinding bind(@NonNull View rootView) {

        // The root needs no lookup; it is cast directly, which throws ClassCastException if it is
        // not a LinearLayout.
        LinearLayout oppoCategoryRoot = (LinearLayout) rootView;

        LinearLayout oppoCategoryTopDivider = ViewBindings.findChildViewById(rootView, R.id.oppo_category_top_divider);
        // With a single required child, the check is done inline instead of with a labeled block.
        if (oppoCategoryTopDivider == null) {
            String missingId = rootView.getResources().getResourceName(R.id.oppo_category_top_divider);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new OplusPreferenceCategoryLayoutWithoutDividerBinding((LinearLayout) rootView, oppoCategoryRoot, oppoCategoryTopDivider);
    }
}
