/*
 * Binds the create_task_fragment layout: a scrolling root and seventeen required descendants held
 * in public final fields, among them frames, image views, an edit text, three horizontal scroll
 * views and several custom layouts. Callers either inflate the layout through one of the two
 * inflate overloads or pass an existing tree to bind. Both paths end in bind, which looks up the
 * views in alphabetical order of their IDs and stops at the first one that is missing. A binding
 * therefore exists only when all seventeen views were found.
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

import com.android.calendar.oppo.view.LineCOUINestScrollView;
import com.android.calendar.ui.widget.TodoTaskDateSelectLayout;
import com.garberex.appcompat.edittext.COUIScrolledEditText;
import com.garberex.appcompat.scrollview.COUIHorizontalScrollView;
import com.oplus.calendar.R;
import com.oplus.todotaskability.widget.CheckCircleView;
import com.oplus.todotaskability.widget.CheckColorCircleLayout;
import com.oplus.todotaskability.widget.CircleLineView;
import com.oplus.todotaskability.widget.TaskTodoTimeLayout;

public final class CreateTaskFragmentBinding implements ViewBinding {
  /**
   * Typed as the scroll-view subclass rather than View, so getRoot hands callers that type without
   * a cast.
   */
  @NonNull
  private final LineCOUINestScrollView rootView;

  @NonNull
  public final FrameLayout backFrameLayout;

  @NonNull
  public final CheckColorCircleLayout colorSelector;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TodoTaskDateSelectLayout dateSelector;

  @NonNull
  public final COUIScrolledEditText etContent;

  /**
   * ivBack, ivStar, ivTodoTime and ivVoice share one type and differ only by ID, so only the ID
   * decides which image view lands in which field.
   */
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

  /**
   * scrollColor, scrollDate and scrollOperate share a type, so swapped IDs in the layout would
   * still bind without error, just into the other fields.
   */
  @NonNull
  public final COUIHorizontalScrollView scrollColor;

  @NonNull
  public final COUIHorizontalScrollView scrollDate;

  @NonNull
  public final COUIHorizontalScrollView scrollOperate;

  @NonNull
  public final TaskTodoTimeLayout selectTimeLayout;

  @NonNull
  public final AppCompatTextView tvTextCount;

  @NonNull
  public final CheckCircleView viewColor;

  /**
   * Arguments must follow the same order as the call in bind. Several parameters share a type
   * (four ImageViews, three scroll views, two FrameLayouts), so swapping two of them would still
   * compile and leave fields pointing at the wrong views.
   */
  private CreateTaskFragmentBinding(@NonNull LineCOUINestScrollView rootView,
      @NonNull FrameLayout backFrameLayout, @NonNull CheckColorCircleLayout colorSelector,
      @NonNull ConstraintLayout contentLayout, @NonNull TodoTaskDateSelectLayout dateSelector,
      @NonNull COUIScrolledEditText etContent, @NonNull ImageView ivBack,
      @NonNull ImageView ivStar, @NonNull ImageView ivTodoTime, @NonNull ImageView ivVoice,
      @NonNull CircleLineView line, @NonNull FrameLayout operateFrameLayout,
      @NonNull COUIHorizontalScrollView scrollColor, @NonNull COUIHorizontalScrollView scrollDate,
      @NonNull COUIHorizontalScrollView scrollOperate,
      @NonNull TaskTodoTimeLayout selectTimeLayout, @NonNull AppCompatTextView tvTextCount,
      @NonNull CheckCircleView viewColor) {
    this.rootView = rootView;
    this.backFrameLayout = backFrameLayout;
    this.colorSelector = colorSelector;
    this.contentLayout = contentLayout;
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
    this.tvTextCount = tvTextCount;
    this.viewColor = viewColor;
  }

  @Override
  @NonNull
  public LineCOUINestScrollView getRoot() {
    // The same root instance is returned on every call; it is the view that a fragment or parent
    // should show.
    return rootView;
  }

  @NonNull
  public static CreateTaskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without a container's layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateTaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here; attaching is done separately so that
    // bind always receives the layout root itself.
    View root = inflater.inflate(R.layout.create_task_fragment, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateTaskFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // Every lookup sets id before searching, so a break leaves id naming exactly the view that was
    // not found.
    missingId: {
      id = R.id.back_frameLayout;
      // findChildViewById is generic, so a view with this ID but of another class fails with
      // ClassCastException on assignment, not with the missing-view error below.
      FrameLayout backFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (backFrameLayout == null) {
        break missingId;
      }

      id = R.id.color_selector;
      CheckColorCircleLayout colorSelector = ViewBindings.findChildViewById(rootView, id);
      if (colorSelector == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.date_selector;
      TodoTaskDateSelectLayout dateSelector = ViewBindings.findChildViewById(rootView, id);
      if (dateSelector == null) {
        break missingId;
      }

      id = R.id.et_content;
      // Example: if et_content is absent, the four lookups before it succeed, id still holds
      // R.id.et_content when the break runs, and the message ends in id/et_content.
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

      // Reached only after all seventeen lookups succeeded. The cast requires the layout root to
      // be the scroll-view subclass.
      return new CreateTaskFragmentBinding((LineCOUINestScrollView) rootView, backFrameLayout,
          colorSelector, contentLayout, dateSelector, etContent, ivBack, ivStar, ivTodoTime, ivVoice,
          line, operateFrameLayout, scrollColor, scrollDate, scrollOperate, selectTimeLayout,
          tvTextCount, viewColor);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
