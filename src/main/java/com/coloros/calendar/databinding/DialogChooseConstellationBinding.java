/*
 * Binds the dialog_choose_constellation layout, a LinearLayout root that holds a required
 * COUIRecyclerView and a required TextView. Inflate builds the view and defers to bind, which
 * looks up both children in order and throws, naming the first one that is absent.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class DialogChooseConstellationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUIRecyclerView constellationRecycler;

  @NonNull
  public final TextView tv;

  private DialogChooseConstellationBinding(@NonNull LinearLayout rootView,
      @NonNull COUIRecyclerView constellationRecycler, @NonNull TextView tv) {
    this.rootView = rootView;
    this.constellationRecycler = constellationRecycler;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseConstellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseConstellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; with attachToParent true it must be non-null
    // because it is added to below.
    View root = inflater.inflate(R.layout.dialog_choose_constellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only two lookups, the recycler first and then tv, so if both are missing the exception names
   * constellation_recycler.
   */
  @NonNull
  public static DialogChooseConstellationBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.constellation_recycler;
      COUIRecyclerView constellationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (constellationRecycler == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new DialogChooseConstellationBinding((LinearLayout) rootView, constellationRecycler,
          tv);
    }
    // Reached only after a break, when id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
