/*
 * Declares a meeting-notes list row and its creation methods. The row has four views, a creation
 * time, a linear container and text and title labels, and two bound values: a plain View and a
 * note item view model. The two setters are abstract, and the getters only read the protected
 * fields, which start as null. Creation goes through inflate or bind, each resolving this row's
 * layout through the data binding runtime, with the shorter forms using the default binding
 * component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.app.event.eventinfo.viewmodel.NoteItemViewModel;
import com.oplus.calendar.R;

public abstract class ItemMeetingNotesBinding extends ViewDataBinding {

  public final TextView createTime;

  public final LinearLayout rootView;

  public final TextView text;

  public final TextView title;

  /**
   * Null until a value is stored; getView returns it as stored.
   */
  protected View mView;

  /**
   * Null until a value is stored; getViewModel returns it as stored.
   */
  protected NoteItemViewModel mViewModel;

  public ItemMeetingNotesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView createTime, LinearLayout rootView, TextView text, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createTime = createTime;
    this.rootView = rootView;
    this.text = text;
    this.title = title;
  }

  public abstract void setView(View view);

  public abstract void setViewModel(NoteItemViewModel viewModel);

  public View getView() {
    return mView;
  }

  public NoteItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemMeetingNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMeetingNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent, when given, supplies layout params for the root and, with attachToRoot, becomes
    // its parent.
    return ViewDataBinding.<ItemMeetingNotesBinding>inflateInternal(inflater, R.layout.item_meeting_notes, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMeetingNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMeetingNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the root itself.
    return ViewDataBinding.<ItemMeetingNotesBinding>inflateInternal(inflater, R.layout.item_meeting_notes, null, false, component);
  }

  @NonNull
  public static ItemMeetingNotesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMeetingNotesBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout.
    return (ItemMeetingNotesBinding)bind(component, view, R.layout.item_meeting_notes);
  }
}
