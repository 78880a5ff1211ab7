/*
 * Wraps the inflated mini_part_event_info_header layout for Android data binding, exposing its
 * header views as final fields and holding the view and view model that the layout's bindings
 * read. The static inflate and bind methods resolve the binding through ViewDataBinding using this
 * layout's resource id, and the short overloads supply DataBindingUtil's default binding
 * component. The concrete subclass returned by those calls implements setView and setViewModel,
 * while the getters here only read back the protected fields.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coloros.calendar.app.event.eventinfo.mini.MiniEventInfoViewModel;
import com.coloros.calendar.widget.CircleView;
import com.oplus.calendar.R;

public abstract class MiniPartEventInfoHeaderBinding extends ViewDataBinding {
  public final TextView calendar;

  public final CircleView cvColor;

  public final TextView eventCityGmt;

  public final TextView eventDate;

  public final TextView eventTime;

  public final LinearLayout llCalendar;

  public final TextView localCity;

  public final TextView localDate;

  public final TextView localTime;

  public final LinearLayout mutatorsTagLl;

  public final ImageView sourceApp;

  public final TextView title;

  /**
   * Backs getView; the constructor never assigns it, so it reads null until a subclass stores a
   * value.
   */
  protected View mView;

  /**
   * Backs getViewModel and, like mView, starts out null because the constructor leaves it unset.
   */
  protected MiniEventInfoViewModel mViewModel;

  public MiniPartEventInfoHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView calendar, CircleView cvColor, TextView eventCityGmt, TextView eventDate,
      TextView eventTime, LinearLayout llCalendar, TextView localCity, TextView localDate,
      TextView localTime, LinearLayout mutatorsTagLl, ImageView sourceApp, TextView title) {
    // The count is passed unchanged to the superclass, and the view fields below are then stored
    // exactly as given, with no null checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendar = calendar;
    this.cvColor = cvColor;
    this.eventCityGmt = eventCityGmt;
    this.eventDate = eventDate;
    this.eventTime = eventTime;
    this.llCalendar = llCalendar;
    this.localCity = localCity;
    this.localDate = localDate;
    this.localTime = localTime;
    this.mutatorsTagLl = mutatorsTagLl;
    this.sourceApp = sourceApp;
    this.title = title;
  }

  public abstract void setView(View view);

  public abstract void setViewModel(MiniEventInfoViewModel viewModel);

  public View getView() {
    return mView;
  }

  public MiniEventInfoViewModel getViewModel() {
    return mViewModel;
  }

  public static MiniPartEventInfoHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so callers that never configured one get the
    // process-wide default from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MiniPartEventInfoHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static MiniPartEventInfoHeaderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MiniPartEventInfoHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // Inflates by layout resource id; when attachToRoot is false, root only supplies layout
    // parameters, as with LayoutInflater.
    return ViewDataBinding.<MiniPartEventInfoHeaderBinding>inflateInternal(inflater, R.layout.mini_part_event_info_header, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static MiniPartEventInfoHeaderBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // No parent is given, so the returned root is detached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<MiniPartEventInfoHeaderBinding>inflateInternal(inflater, R.layout.mini_part_event_info_header, null, false, bindingComponent);
  }

  @Deprecated
  public static MiniPartEventInfoHeaderBinding bind(View view, Object bindingComponent) {
    // The superclass bind looks the binding up by this layout id for the given view and returns a
    // general binding type, which is cast here.
    return (MiniPartEventInfoHeaderBinding)bind(bindingComponent, view, R.layout.mini_part_event_info_header);
  }
}
