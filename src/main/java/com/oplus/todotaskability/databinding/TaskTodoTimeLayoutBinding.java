/*
 * Binds the views of task_todo_time_layout into typed fields: a LinearLayout with start and end
 * icons, a time text and a time description text. Both inflate overloads inflate the layout
 * without attaching it and pass the result to bind, which finds all four children by ID and fails
 * on the first one missing.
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

public final class TaskTodoTimeLayoutBinding implements ViewBinding {

    public final ImageView ivEnd;
    public final ImageView ivStart;
    public final AppCompatTextView tvTime;
    public final AppCompatTextView tvTimeDesc;
    private final LinearLayout rootView;

    /**
     * Arguments arrive in bind's lookup order, so the first image is iv_end and goes to ivEnd, and
     * the second is iv_start.
     */
    private TaskTodoTimeLayoutBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = linearLayout;
        this.ivEnd = imageView;
        this.ivStart = imageView2;
        this.tvTime = appCompatTextView;
        this.tvTimeDesc = appCompatTextView2;
    }

    public static TaskTodoTimeLayoutBinding bind(View view) {
        // Each step stores the ID it is about to look up before the lookup, so a missing child is
        // named in the message. For example, if iv_start is absent, id is R.id.iv_start when the
        // throw is reached.
        int id = R.id.iv_end;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.iv_start;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.tv_time;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (appCompatTextView != null) {
                    id = R.id.tv_time_desc;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (appCompatTextView2 != null) {
                        return new TaskTodoTimeLayoutBinding((LinearLayout) view, imageView, imageView2, appCompatTextView, appCompatTextView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static TaskTodoTimeLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Uses a null parent, so no parent layout params are applied and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static TaskTodoTimeLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.task_todo_time_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
