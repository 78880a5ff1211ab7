package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class TodoWidgetRemoteListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView auxiliaryText;

  public final ImageView forceRemindIcon;

  public final FrameLayout todoWidgetCheckboxContainer;

  public final RelativeLayout todoWidgetContentContainer;

  public final TextView todoWidgetContentTextView;

  public final LinearLayout todoWidgetItem;

  public final LinearLayout widgetAlarmText;

  public final TextView widgetAlarmTextTime;

  public final ImageView widgetCheckbox;

  /**
   * Private, so bind is the only way to obtain an instance.
   */
  private TodoWidgetRemoteListItemBinding(LinearLayout rootView,
      TextView auxiliaryText, ImageView forceRemindIcon,
      FrameLayout todoWidgetCheckboxContainer,
      RelativeLayout todoWidgetContentContainer,
      TextView todoWidgetContentTextView, LinearLayout todoWidgetItem,
      LinearLayout widgetAlarmText, TextView widgetAlarmTextTime,
      ImageView widgetCheckbox) {
    this.rootView = rootView;
    this.auxiliaryText = auxiliaryText;
    this.forceRemindIcon = forceRemindIcon;
    this.todoWidgetCheckboxContainer = todoWidgetCheckboxContainer;
    this.todoWidgetContentContainer = todoWidgetContentContainer;
    this.todoWidgetContentTextView = todoWidgetContentTextView;
    this.todoWidgetItem = todoWidgetItem;
    this.widgetAlarmText = widgetAlarmText;
    this.widgetAlarmTextTime = widgetAlarmTextTime;
    this.widgetCheckbox = widgetCheckbox;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TodoWidgetRemoteListItemBinding inflate(LayoutInflater inflater) {
    // Creates a detached item with no parent.
    return inflate(inflater, null, false);
  }

  public static TodoWidgetRemoteListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the item root, not the parent, is returned. The root is
    // added afterwards only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.todo_widget_remote_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TodoWidgetRemoteListItemBinding bind(View rootView) {
    // Tracks the id under lookup, so the error after the block names the missing view.
    int id;
    missingId: {
      id = R.id.auxiliary_text;
      // findChildViewById returns null when the root is not a ViewGroup, so such a root stops at
      // this first check.
      TextView auxiliaryText = ViewBindings.findChildViewById(rootView, id);
      if (auxiliaryText == null) {
        break missingId;
      }

      id = R.id.force_remind_icon;
      ImageView forceRemindIcon = ViewBindings.findChildViewById(rootView, id);
      if (forceRemindIcon == null) {
        break missingId;
      }

      id = R.id.todo_widget_checkbox_container;
      FrameLayout todoWidgetCheckboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (todoWidgetCheckboxContainer == null) {
        break missingId;
      }

      id = R.id.todo_widget_content_container;
      RelativeLayout todoWidgetContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (todoWidgetContentContainer == null) {
        break missingId;
      }

      id = R.id.todo_widget_content_text_view;
      TextView todoWidgetContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (todoWidgetContentTextView == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so there is no missing-view check. The
      // cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout todoWidgetItem = (LinearLayout) rootView;

      id = R.id.widget_alarm_text;
      LinearLayout widgetAlarmText = ViewBindings.findChildViewById(rootView, id);
      if (widgetAlarmText == null) {
        break missingId;
      }

      id = R.id.widget_alarm_text_time;
      TextView widgetAlarmTextTime = ViewBindings.findChildViewById(rootView, id);
      if (widgetAlarmTextTime == null) {
        break missingId;
      }

      id = R.id.widget_checkbox;
      ImageView widgetCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (widgetCheckbox == null) {
        break missingId;
      }

      return new TodoWidgetRemoteListItemBinding((LinearLayout) rootView, auxiliaryText,
          forceRemindIcon, todoWidgetCheckboxContainer, todoWidgetContentContainer,
          todoWidgetContentTextView, todoWidgetItem, widgetAlarmText, widgetAlarmTextTime,
          widgetCheckbox);
    }
    // Only the first missing id in lookup order is reported, in the package:type/name form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
