/*
 * Holds direct references to the views of the dialog_create_todo_task layout, found by ID. inflate
 * creates the layout, adds it to a parent if asked, and hands it to bind. bind looks up each of
 * the 17 required child views in turn and builds the holder only if every one is present.
 * Otherwise it throws a NullPointerException naming the resource of the first view it could not
 * find.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.calendar.ui.widget.TodoTaskDateSelectLayout;
import com.garberex.appcompat.edittext.COUIScrolledEditText;
import com.garberex.appcompat.scrollview.COUIHorizontalScrollView;
import com.oplus.calendar.R;
import com.oplus.todotaskability.widget.CheckCircleView;
import com.oplus.todotaskability.widget.CheckColorCircleLayout;
import com.oplus.todotaskability.widget.CircleLineView;
import com.oplus.todotaskability.widget.TaskTodoTimeLayout;

/**
 * All view fields are final and set once in the private constructor, so a holder never changes
 * what it points to.
 */
public final class DialogCreateTodoTaskBinding implements ViewBinding {
    /**
     * The cast in bind makes this a ConstraintLayout, so a layout whose root has any other type
     * fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout backFrameLayout;

    @NonNull
    public final CheckColorCircleLayout colorSelector;

    @NonNull
    public final TodoTaskDateSelectLayout dateSelector;

    @NonNull
    public final COUIScrolledEditText etContent;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivStar;

    @NonNull
    public final ImageView ivTodoTime;

    @NonNull
    public final ImageView ivVoice;

    @NonNull
    public final CircleLineView line;

    @NonNull
    public final FrameLayout operateFrameLayout;

    @NonNull
    public final COUIHorizontalScrollView scrollColor;

    @NonNull
    public final COUIHorizontalScrollView scrollDate;

    @NonNull
    public final COUIHorizontalScrollView scrollOperate;

    @NonNull
    public final TaskTodoTimeLayout selectTimeLayout;

    @NonNull
    public final AppCompatTextView tvDone;

    @NonNull
    public final AppCompatTextView tvTextCount;

    @NonNull
    public final CheckCircleView viewColor;

    /**
     * Private, so the only way to get an instance is through bind, which guarantees that no
     * argument is null.
     */
    private DialogCreateTodoTaskBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout backFrameLayout, @NonNull CheckColorCircleLayout colorSelector,
            @NonNull TodoTaskDateSelectLayout dateSelector, @NonNull COUIScrolledEditText etContent,
            @NonNull ImageView ivBack, @NonNull ImageView ivStar, @NonNull ImageView ivTodoTime,
            @NonNull ImageView ivVoice, @NonNull CircleLineView line,
            @NonNull FrameLayout operateFrameLayout,
            @NonNull COUIHorizontalScrollView scrollColor,
            @NonNull COUIHorizontalScrollView scrollDate,
            @NonNull COUIHorizontalScrollView scrollOperate,
            @NonNull TaskTodoTimeLayout selectTimeLayout,
            @NonNull AppCompatTextView tvDone,
            @NonNull AppCompatTextView tvTextCount, @NonNull CheckCircleView viewColor) {
        this.rootView = rootView;
        this.backFrameLayout = backFrameLayout;
        this.colorSelector = colorSelector;
        this.dateSelector = dateSelector;
        this.etContent = etContent;
        this.ivBack = ivBack;
        this.ivStar = ivStar;
        this.ivTodoTime = ivTodoTime;
        this.ivVoice = ivVoice;
        this.line = line;
        this.operateFrameLayout = operateFrameLayout;
        this.scrollColor = scrollColor;
        this.scrollDate = scrollDate;
        this.scrollOperate = scrollOperate;
        this.selectTimeLayout = selectTimeLayout;
        this.tvDone = tvDone;
        this.tvTextCount = tvTextCount;
        this.viewColor = viewColor;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCreateTodoTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater does not turn the root's layout attributes into
        // LayoutParams, and the view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCreateTodoTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The flag passed to the inflater is always false, so the returned view is the layout root
        // rather than the parent. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.dialog_create_todo_task, parent, false);
        if (attachToParent) {
            // attachToParent set to true with a null parent throws NullPointerException, so
            // callers that attach must pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCreateTodoTaskBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required child view that is missing.
        int id;
        // Each step stores an ID before the lookup, so when a lookup fails and the block is left,
        // id names the view that was missing. The lookups run in a fixed order, and only the first
        // missing view is reported.
        missingId: {
            id = R.id.back_frameLayout;
            // findChildViewById searches the children of rootView for the ID and returns null when
            // none matches. The result type is inferred, so a view of a different class at that ID
            // raises ClassCastException.
            FrameLayout backFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (backFrameLayout == null) {
                break missingId;
            }

            id = R.id.color_selector;
            CheckColorCircleLayout colorSelector = ViewBindings.findChildViewById(rootView, id);
            if (colorSelector == null) {
                break missingId;
            }

            id = R.id.date_selector;
            TodoTaskDateSelectLayout dateSelector = ViewBindings.findChildViewById(rootView, id);
            if (dateSelector == null) {
                break missingId;
            }

            id = R.id.et_content;
            COUIScrolledEditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_star;
            ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
            if (ivStar == null) {
                break missingId;
            }

            id = R.id.iv_todo_time;
            ImageView ivTodoTime = ViewBindings.findChildViewById(rootView, id);
            if (ivTodoTime == null) {
                break missingId;
            }

            id = R.id.iv_voice;
            ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
            if (ivVoice == null) {
                break missingId;
            }

            id = R.id.line;
            CircleLineView line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.operate_frameLayout;
            FrameLayout operateFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (operateFrameLayout == null) {
                break missingId;
            }

            id = R.id.scroll_color;
            COUIHorizontalScrollView scrollColor = ViewBindings.findChildViewById(rootView, id);
            if (scrollColor == null) {
                break missingId;
            }

            id = R.id.scroll_date;
            COUIHorizontalScrollView scrollDate = ViewBindings.findChildViewById(rootView, id);
            if (scrollDate == null) {
                break missingId;
            }

            id = R.id.scroll_operate;
            COUIHorizontalScrollView scrollOperate = ViewBindings.findChildViewById(rootView, id);
            if (scrollOperate == null) {
                break missingId;
            }

            id = R.id.select_time_layout;
            TaskTodoTimeLayout selectTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectTimeLayout == null) {
                break missingId;
            }

            id = R.id.tv_done;
            AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }

            id = R.id.tv_text_count;
            AppCompatTextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTextCount == null) {
                break missingId;
            }

            id = R.id.view_color;
            CheckCircleView viewColor = ViewBindings.findChildViewById(rootView, id);
            if (viewColor == null) {
                break missingId;
            }

            // This return is reached only when all 17 lookups succeeded.
            return new DialogCreateTodoTaskBinding((ConstraintLayout) rootView, backFrameLayout,
                    colorSelector, dateSelector, etContent, ivBack, ivStar, ivTodoTime, ivVoice,
                    line, operateFrameLayout, scrollColor, scrollDate, scrollOperate,
                    selectTimeLayout, tvDone, tvTextCount, viewColor);
        }
        // The numeric ID is turned into its resource name so the message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
