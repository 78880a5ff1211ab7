/*
 * Binds the item_related_meeting_notes layout to two bindable variables, a View and a
 * NoteItemViewModel, and exposes its checkbox, detail container and three text views. Each
 * variable is kept in a protected field that only the abstract setters of a concrete subclass
 * write. The getters return those fields unchanged. Every inflate and bind overload reaches
 * ViewDataBinding with the same layout id and uses the default component when none is passed.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.app.event.eventinfo.viewmodel.NoteItemViewModel;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.calendar.R;

public abstract class ItemRelatedMeetingNotesBinding extends ViewDataBinding {
  public final COUICheckBox checkbox;

  public final TextView createTime;

  public final LinearLayout llDetail;

  public final TextView text;

  public final TextView title;

  /**
   * A layout variable set through setView; it is separate from the binding's root view.
   */
  @Bindable
  protected View mView;

  @Bindable
  protected NoteItemViewModel mViewModel;

  public ItemRelatedMeetingNotesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUICheckBox checkbox, TextView createTime, LinearLayout llDetail,
      TextView text, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.createTime = createTime;
    this.llDetail = llDetail;
    this.text = text;
    this.title = title;
  }

  /**
   * Implemented by the concrete binding; the annotation allows null.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  public abstract void setViewModel(@Nullable NoteItemViewModel viewModel);

  @Nullable
  public NoteItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemRelatedMeetingNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component: root supplies the layout params, and the view is
    // attached only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRelatedMeetingNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRelatedMeetingNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRelatedMeetingNotesBinding>inflateInternal(inflater, R.layout.item_related_meeting_notes, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemRelatedMeetingNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy.
    return ViewDataBinding.<ItemRelatedMeetingNotesBinding>inflateInternal(inflater, R.layout.item_related_meeting_notes, null, false, component);
  }

  public static ItemRelatedMeetingNotesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRelatedMeetingNotesBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from item_related_meeting_notes and casts the base result to
    // this type.
    return (ItemRelatedMeetingNotesBinding)bind(component, view, R.layout.item_related_meeting_notes);
  }
}
