package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class TodoWidgetLayoutBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot.
   */
  private final FrameLayout rootView;

  public final ImageView emptyContent;

  public final LinearLayout emptyLayout;

  public final ImageView ivAddTodo;

  public final ImageView ivTodoSetting;

  public final RelativeLayout listContainer;

  public final TextView listEmptyTextview;

  public final LinearLayout llPermission;

  public final ListView todoList;

  public final TextView todoTilte;

  public final LinearLayout todoTitleLayout;

  public final LinearLayout todoWidget;

  public final ImageView todoWidgetBackground;

  public final TextView tvLook;

  /**
   * Private, so instances come only from bind, which has checked that every view is present.
   */
  private TodoWidgetLayoutBinding(FrameLayout rootView, ImageView emptyContent,
      LinearLayout emptyLayout, ImageView ivAddTodo,
      ImageView ivTodoSetting, RelativeLayout listContainer,
      TextView listEmptyTextview, LinearLayout llPermission,
      ListView todoList, TextView todoTilte,
      LinearLayout todoTitleLayout, LinearLayout todoWidget,
      ImageView todoWidgetBackground, TextView tvLook) {
    this.rootView = rootView;
    this.emptyContent = emptyContent;
    this.emptyLayout = emptyLayout;
    this.ivAddTodo = ivAddTodo;
    this.ivTodoSetting = ivTodoSetting;
    this.listContainer = listContainer;
    this.listEmptyTextview = listEmptyTextview;
    this.llPermission = llPermission;
    this.todoList = todoList;
    this.todoTilte = todoTilte;
    this.todoTitleLayout = todoTitleLayout;
    this.todoWidget = todoWidget;
    this.todoWidgetBackground = todoWidgetBackground;
    this.tvLook = tvLook;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TodoWidgetLayoutBinding inflate(LayoutInflater inflater) {
    // Inflates detached: there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static TodoWidgetLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout root rather than
    // the parent. The root is then added by hand.
    View root = inflater.inflate(R.layout.todo_widget_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static TodoWidgetLayoutBinding bind(View rootView) {
    // Holds the id under lookup, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block. The only normal exit is the return at its end.
    missingId: {
      id = R.id.empty_content;
      // findChildViewById searches inside the root's children and returns null when the root is
      // not a ViewGroup. A null result sends control to the throw with id still set to
      // empty_content.
      ImageView emptyContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.iv_add_todo;
      ImageView ivAddTodo = ViewBindings.findChildViewById(rootView, id);
      if (ivAddTodo == null) {
        break missingId;
      }

      id = R.id.iv_todo_setting;
      ImageView ivTodoSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivTodoSetting == null) {
        break missingId;
      }

      id = R.id.list_container;
      RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.list_empty_textview;
      TextView listEmptyTextview = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyTextview == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.todo_list;
      ListView todoList = ViewBindings.findChildViewById(rootView, id);
      if (todoList == null) {
        break missingId;
      }

      id = R.id.todo_tilte;
      TextView todoTilte = ViewBindings.findChildViewById(rootView, id);
      if (todoTilte == null) {
        break missingId;
      }

      id = R.id.todo_title_layout;
      LinearLayout todoTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (todoTitleLayout == null) {
        break missingId;
      }

      id = R.id.todo_widget;
      LinearLayout todoWidget = ViewBindings.findChildViewById(rootView, id);
      if (todoWidget == null) {
        break missingId;
      }

      id = R.id.todo_widget_background;
      ImageView todoWidgetBackground = ViewBindings.findChildViewById(rootView, id);
      if (todoWidgetBackground == null) {
        break missingId;
      }

      id = R.id.tv_look;
      TextView tvLook = ViewBindings.findChildViewById(rootView, id);
      if (tvLook == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new TodoWidgetLayoutBinding((FrameLayout) rootView, emptyContent, emptyLayout,
          ivAddTodo, ivTodoSetting, listContainer, listEmptyTextview, llPermission, todoList,
          todoTilte, todoTitleLayout, todoWidget, todoWidgetBackground, tvLook);
    }
    // Turns the numeric id into its package:type/name form for the message. If several views are
    // missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
