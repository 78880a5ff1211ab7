/*
 * Binds the item_card_holiday_empty layout, whose root is a COUICardListSelectedItemLayout with
 * one required AppCompatTextView. The inflate overloads create the view tree and pass it to bind.
 * bind throws an exception naming the missing id rather than returning a binding with a null
 * field.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

public final class ItemCardHolidayEmptyBinding implements ViewBinding {
  @NonNull
  private final COUICardListSelectedItemLayout rootView;

  @NonNull
  public final AppCompatTextView tvSubscribe;

  private ItemCardHolidayEmptyBinding(@NonNull COUICardListSelectedItemLayout rootView,
      @NonNull AppCompatTextView tvSubscribe) {
    this.rootView = rootView;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public COUICardListSelectedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardHolidayEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardHolidayEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_holiday_empty, parent, false);
    // The view is added only after inflation, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardHolidayEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends either in a return or, after a break, in the throw below with the
    // recorded id.
    missingId: {
      AppCompatTextView tvSubscribe = ViewBindings.findChildViewById(rootView, R.id.tv_subscribe);
      if (tvSubscribe == null) {
        id = R.id.tv_subscribe;
        break missingId;
      }

      // Throws ClassCastException if the given root view is not a COUICardListSelectedItemLayout.
      return new ItemCardHolidayEmptyBinding((COUICardListSelectedItemLayout) rootView, tvSubscribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into its full resource name for the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
