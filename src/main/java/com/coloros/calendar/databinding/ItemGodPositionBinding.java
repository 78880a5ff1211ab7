/*
 * Declares the views and the three values of a row that shows a rotated direction icon next to two
 * text labels; the values are an angle and two strings. It also supplies the factory methods that
 * create the row. The setters are abstract, and the getters only read the protected fields. Every
 * inflate and bind overload ends in the data binding runtime with the same layout resource,
 * differing only in parent, attach flag and binding component.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oplus.calendar.R;

public abstract class ItemGodPositionBinding extends ViewDataBinding {

  public final ImageView ivDirect;

  public final TextView tvGod;

  public final TextView tvGodPosition;

  /**
   * The getters return these fields as stored: 0 or null before anything is set.
   */
  protected int mAngle;

  protected String mGod;

  protected String mGodPosition;

  public ItemGodPositionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDirect, TextView tvGod, TextView tvGodPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDirect = ivDirect;
    this.tvGod = tvGod;
    this.tvGodPosition = tvGodPosition;
  }

  public abstract void setAngle(int angle);

  public abstract void setGod(String god);

  public abstract void setGodPosition(String godPosition);

  public int getAngle() {
    return mAngle;
  }

  public String getGod() {
    return mGod;
  }

  public String getGodPosition() {
    return mGodPosition;
  }

  @NonNull
  public static ItemGodPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default binding component, which is null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGodPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent, when given, supplies layout params for the root and, with attachToRoot, becomes
    // its parent.
    return ViewDataBinding.<ItemGodPositionBinding>inflateInternal(inflater, R.layout.item_god_position, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGodPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGodPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the root to a container
    // itself.
    return ViewDataBinding.<ItemGodPositionBinding>inflateInternal(inflater, R.layout.item_god_position, null, false, component);
  }

  @NonNull
  public static ItemGodPositionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGodPositionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of creating a new one.
    return (ItemGodPositionBinding)bind(component, view, R.layout.item_god_position);
  }
}
