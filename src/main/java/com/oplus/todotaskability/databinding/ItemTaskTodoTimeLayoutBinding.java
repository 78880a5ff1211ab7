/*
 * Binds the views of item_task_todo_time_layout, a LinearLayout holding a start icon and a time
 * text, into typed fields. The inflate overloads inflate the layout detached and hand it to bind,
 * which looks up both children by ID and builds the binding; getRoot returns that same
 * LinearLayout.
 */
package com.oplus.todotaskability.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import res.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTaskTodoTimeLayoutBinding implements ViewBinding {

    public final ImageView ivStart;
    public final AppCompatTextView tvTime;
    private final LinearLayout rootView;

    private ItemTaskTodoTimeLayoutBinding(LinearLayout linearLayout, ImageView imageView, AppCompatTextView appCompatTextView) {
        this.rootView = linearLayout;
        this.ivStart = imageView;
        this.tvTime = appCompatTextView;
    }

    /**
     * Looks up iv_start first and tv_time second, and id holds the ID of whichever lookup failed
     * so the exception names it. The root must be a LinearLayout or the cast throws.
     */
    public static ItemTaskTodoTimeLayoutBinding bind(View view) {
        int id = R.id.iv_start;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            int tvTimeId = R.id.tv_time;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, tvTimeId);
            if (appCompatTextView != null) {
                return new ItemTaskTodoTimeLayoutBinding((LinearLayout) view, imageView, appCompatTextView);
            }
            id = tvTimeId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemTaskTodoTimeLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemTaskTodoTimeLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach set to false still applies the parent's layout params. Passing
        // attachToParent true with a null parent fails at addView.
        View inflate = layoutInflater.inflate(R.layout.item_task_todo_time_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
