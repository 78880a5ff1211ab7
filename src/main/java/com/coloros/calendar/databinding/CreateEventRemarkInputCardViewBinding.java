/*
 * Binds a card layout for text input: a ConstraintLayout root holding a selectable card, a frame
 * for the input, a container meant for an edit text, and a text view for the input count. No field
 * holds an edit text itself, only the container named for it. bind requires all four children and
 * fails on the first one missing, in the order container, count, input layout, card.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.calendar.R;

public final class CreateEventRemarkInputCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout edittextContainer;

  @NonNull
  public final TextView inputCount;

  @NonNull
  public final FrameLayout inputLayout;

  /**
   * This card type is from a UI library and is cast directly, so the single_card view in the
   * layout must be that exact type or a subclass.
   */
  @NonNull
  public final COUICardListSelectedItemLayout singleCard;

  private CreateEventRemarkInputCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout edittextContainer, @NonNull TextView inputCount,
      @NonNull FrameLayout inputLayout, @NonNull COUICardListSelectedItemLayout singleCard) {
    this.rootView = rootView;
    this.edittextContainer = edittextContainer;
    this.inputCount = inputCount;
    this.inputLayout = inputLayout;
    this.singleCard = singleCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEventRemarkInputCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateEventRemarkInputCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the card root. If attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.create_event_remark_input_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEventRemarkInputCardViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit, and id keeps the id last tried for the
    // error message.
    missingId: {
      id = R.id.edittext_container;
      LinearLayout edittextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (edittextContainer == null) {
        break missingId;
      }

      id = R.id.input_count;
      TextView inputCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputCount == null) {
        break missingId;
      }

      id = R.id.input_layout;
      FrameLayout inputLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // This is the last lookup, so reaching it means the container, count and input layout were
      // all found.
      id = R.id.single_card;
      COUICardListSelectedItemLayout singleCard =
          (COUICardListSelectedItemLayout) ViewBindings.findChildViewById(rootView, id);
      if (singleCard == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all four lookups pass. A root of another
      // type then throws ClassCastException.
      return new CreateEventRemarkInputCardViewBinding((ConstraintLayout) rootView,
          edittextContainer, inputCount, inputLayout, singleCard);
    }
    // For example, if input_count is absent, id still holds R.id.input_count and the message ends
    // with id/input_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
