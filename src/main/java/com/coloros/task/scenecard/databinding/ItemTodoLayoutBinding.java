/*
 * A view binding for item_todo_layout, exposing seven required children under a RelativeLayout
 * root. The root is stored twice, as rootView_ for getRoot and as the public rootView. inflate
 * inflates the layout without attaching it, attaches it by hand when asked, and calls bind. bind
 * looks up the children in a fixed order and throws on the first one that is missing.
 */
package com.coloros.task.scenecard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.scenecard.todo.ui.view.NoteCardView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTodoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final NoteCardView bgColor;

  @NonNull
  public final NoteCardView card;

  @NonNull
  public final TextView content;

  @NonNull
  public final CheckBox done;

  @NonNull
  public final View highlightMask;

  @NonNull
  public final TextView overdue;

  /**
   * Filled from the root passed to bind, not found as a child.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView time;

  private ItemTodoLayoutBinding(@NonNull RelativeLayout rootView_, @NonNull NoteCardView bgColor,
      @NonNull NoteCardView card, @NonNull TextView content, @NonNull CheckBox done,
      @NonNull View highlightMask, @NonNull TextView overdue, @NonNull RelativeLayout rootView,
      @NonNull TextView time) {
    this.rootView_ = rootView_;
    this.bgColor = bgColor;
    this.card = card;
    this.content = content;
    this.done = done;
    this.highlightMask = highlightMask;
    this.overdue = overdue;
    this.rootView = rootView;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemTodoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_todo_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is bg_color, card, content, done, highlight_mask, overdue, time. That order
    // decides which id is reported: if content and time are both missing, only content appears in
    // the message.
    missingId: {
      id = R.id.bg_color;
      // findChildViewById searches the root's children, so a view whose id matches only the root
      // does not count.
      NoteCardView bgColor = ViewBindings.findChildViewById(rootView, id);
      if (bgColor == null) {
        break missingId;
      }

      id = R.id.card;
      NoteCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.done;
      CheckBox done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.highlight_mask;
      // Typed as a plain View, so any view type with this id is accepted.
      View highlightMask = ViewBindings.findChildViewById(rootView, id);
      if (highlightMask == null) {
        break missingId;
      }

      id = R.id.overdue;
      TextView overdue = ViewBindings.findChildViewById(rootView, id);
      if (overdue == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView_ and once for rootView. A root that is not a
      // RelativeLayout throws ClassCastException.
      return new ItemTodoLayoutBinding((RelativeLayout) rootView, bgColor, card, content, done,
          highlightMask, overdue, (RelativeLayout) rootView, time);
    }
    // id holds the lookup that failed, and its full resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
