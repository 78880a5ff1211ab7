/*
 * Binds the empty-state layout, made of an animation view and two text views under a LinearLayout
 * root. inflate creates the tree and passes it to bind, which looks up iv_empty, tv_empty and
 * tv_emptyTips in that order and throws a NullPointerException naming the first missing one.
 */
package com.coloros.calendar.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

/**
 * 空白界面的布局文件的viewbinding实现类
 */
public final class OnePlusLoadingStatusEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    // 图标动画
    @NonNull
    public final EffectiveAnimationView ivEmpty;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final TextView tvEmptyTips;

    private OnePlusLoadingStatusEmptyBinding(@NonNull LinearLayout rootView,
            @NonNull EffectiveAnimationView ivEmpty,
            @NonNull TextView tvEmpty,
            @NonNull TextView tvEmptyTips) {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.tvEmpty = tvEmpty;
        this.tvEmptyTips = tvEmptyTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnePlusLoadingStatusEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no container layout parameters and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @SuppressLint({"AddViewFromXml"})
    @NonNull
    public static OnePlusLoadingStatusEmptyBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is then called on it.
        View root = inflater.inflate(R.layout.one_plus_loading_status_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnePlusLoadingStatusEmptyBinding bind(@NonNull View rootView) {
        int id;
        // Each step records the id first, so breaking out leaves id equal to the view that was not
        // found.
        missingId:
        {
            id = R.id.iv_empty;
            EffectiveAnimationView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The id keeps the mixed-case name tv_emptyTips from the layout, unlike the snake case
            // of the other two.
            id = R.id.tv_emptyTips;
            TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTips == null) {
                break missingId;
            }

            return new OnePlusLoadingStatusEmptyBinding((LinearLayout) rootView, ivEmpty, tvEmpty,
                    tvEmptyTips);
        }
        // Maps the numeric id to its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
