package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;

/**
 * Plain view binding: it has no variables and no rebind cycle, only the root LinearLayout.
 */
public final class ItemCalendarLeftDrawerDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCalendarLeftDrawerDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Gets the root view.
   *
   * @return The root view.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the binding layout without a parent and returns a view binding object.
   *
   * @param layoutInflater The LayoutInflater used to inflate the binding layout.
   *
   * @return A view binding object.
   */
  @NonNull
  public static ItemCalendarLeftDrawerDividerBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return ItemCalendarLeftDrawerDividerBinding.inflate(layoutInflater, null, false);
  }

  /**
   * Inflates the binding layout and adds it as child view to the given {@code parent} when
   * {@code attachToRoot} is true.
   *
   * @param layoutInflater The LayoutInflater used to inflate the binding layout.
   * @param parent         The parent of the inflated layout.
   * @param attachToRoot   Whether the inflated view should be added to {@code parent}.
   *
   * @return A view binding object.
   */
  @NonNull
  public static ItemCalendarLeftDrawerDividerBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated with attachToRoot false so the returned view is the layout root rather than the
    // parent. It is then added by hand, which requires parent to be non-null when attachToRoot is
    // true.
    View root = layoutInflater.inflate(R.layout.item_calendar_left_drawer_divider, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return ItemCalendarLeftDrawerDividerBinding.bind(root);
  }

  /**
   * Binds the provided {@code view} to create a view binding object.
   *
   * @param view The root view of the binding layout.
   *
   * @return A view binding object.
   */
  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static ItemCalendarLeftDrawerDividerBinding bind(@NonNull View view) {
    // @NonNull is not enforced at runtime, so null is checked here and reported as "rootView".
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new ItemCalendarLeftDrawerDividerBinding((LinearLayout) view);
  }
}
