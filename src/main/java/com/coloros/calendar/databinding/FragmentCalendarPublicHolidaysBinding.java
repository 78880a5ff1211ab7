/*
 * Gives typed access to the views of the fragment_calendar_public_holidays layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate the layout without attaching it, add it to the
 * parent only on request, and hand the root to bind. bind treats the root itself as baseLayout and
 * looks up eight child views by id in a fixed order. The first lookup that returns null stops the
 * process with a NullPointerException naming that id. The private constructor stores every
 * reference once, and getRoot returns the same object that baseLayout holds.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public final class FragmentCalendarPublicHolidaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points to the same object as rootView, because bind assigns it from the root it was given
   * rather than looking it up by id; it therefore never triggers the missing-view error.
   */
  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final TextView bottle;

  @NonNull
  public final COUIRecyclerView defaultDataList;

  @NonNull
  public final LinearLayout emptyListTip;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final EffectiveAnimationView img;

  @NonNull
  public final FrameLayout searchResultContainer;

  @NonNull
  public final COUIRecyclerView searchResultList;

  /**
   * Declared as a plain View, so any view class with the shader_view id satisfies bind.
   */
  @NonNull
  public final View shaderView;

  private FragmentCalendarPublicHolidaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull TextView bottle,
      @NonNull COUIRecyclerView defaultDataList, @NonNull LinearLayout emptyListTip,
      @NonNull Guideline guideline, @NonNull EffectiveAnimationView img,
      @NonNull FrameLayout searchResultContainer, @NonNull COUIRecyclerView searchResultList,
      @NonNull View shaderView) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.bottle = bottle;
    this.defaultDataList = defaultDataList;
    this.emptyListTip = emptyListTip;
    this.guideline = guideline;
    this.img = img;
    this.searchResultContainer = searchResultContainer;
    this.searchResultList = searchResultList;
    this.shaderView = shaderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarPublicHolidaysBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without a container to apply them to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarPublicHolidaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the call returns the layout root rather than the parent; when
    // attachToParent is true, the root is attached by addView below.
    View root = inflater.inflate(R.layout.fragment_calendar_public_holidays, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarPublicHolidaysBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-id check.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.bottle;
      // For example, if bottle is absent, id equals R.id.bottle at the break, and the exception
      // reports that name.
      TextView bottle = ViewBindings.findChildViewById(rootView, id);
      if (bottle == null) {
        break missingId;
      }

      id = R.id.default_data_list;
      COUIRecyclerView defaultDataList = ViewBindings.findChildViewById(rootView, id);
      if (defaultDataList == null) {
        break missingId;
      }

      id = R.id.empty_list_tip;
      LinearLayout emptyListTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyListTip == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.img;
      EffectiveAnimationView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      FrameLayout searchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      COUIRecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.shader_view;
      View shaderView = ViewBindings.findChildViewById(rootView, id);
      if (shaderView == null) {
        break missingId;
      }

      // rootView and baseLayout receive the same object here.
      return new FragmentCalendarPublicHolidaysBinding((ConstraintLayout) rootView, baseLayout,
          bottle, defaultDataList, emptyListTip, guideline, img, searchResultContainer,
          searchResultList, shaderView);
    }
    // getResourceName renders the failing id as package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
