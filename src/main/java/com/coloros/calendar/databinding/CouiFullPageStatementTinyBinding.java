/*
 * Binds a compact full-page statement layout: a title and statement text, a scrollable text
 * region, a statement content wrapper, a custom functional area and its wrapper, a scrollable
 * button area, and confirm and exit controls in two sets, one set carrying the _land suffix inside
 * its own button layout. bind looks up all twelve children by id in a fixed order. It returns only
 * when every one is found; otherwise it throws with the first missing id. The LinearLayout root is
 * cast, not looked up.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.statement.COUIMaxHeightScrollView;
import com.oplus.calendar.R;

public final class CouiFullPageStatementTinyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUIButton btnConfirm;

  /**
   * Both the _land buttons and the plain ones are required. If any one is absent from a layout
   * variant, bind fails, so none can be dropped from that variant.
   */
  @NonNull
  public final COUIButton btnConfirmLand;

  @NonNull
  public final COUIButton btnExitLand;

  @NonNull
  public final LinearLayout buttonLayoutLand;

  @NonNull
  public final LinearLayoutCompat customFunctionalArea;

  @NonNull
  public final LinearLayoutCompat customFunctionalAreaWrapper;

  /**
   * This is a platform ScrollView, unlike scrollText, which uses the max-height scroll type.
   * Swapping the widget types in the layout breaks the casts in bind.
   */
  @NonNull
  public final ScrollView scrollButton;

  @NonNull
  public final COUIMaxHeightScrollView scrollText;

  @NonNull
  public final LinearLayoutCompat statementContentWrapper;

  /**
   * Despite the txt prefix, this control is typed and cast as a button, so the layout must declare
   * a button under txt_exit or bind throws ClassCastException.
   */
  @NonNull
  public final COUIButton txtExit;

  @NonNull
  public final TextView txtStatement;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind is the only caller and passes only non-null views in field order.
   */
  private CouiFullPageStatementTinyBinding(@NonNull LinearLayout rootView,
      @NonNull COUIButton btnConfirm, @NonNull COUIButton btnConfirmLand,
      @NonNull COUIButton btnExitLand, @NonNull LinearLayout buttonLayoutLand,
      @NonNull LinearLayoutCompat customFunctionalArea,
      @NonNull LinearLayoutCompat customFunctionalAreaWrapper, @NonNull ScrollView scrollButton,
      @NonNull COUIMaxHeightScrollView scrollText,
      @NonNull LinearLayoutCompat statementContentWrapper, @NonNull COUIButton txtExit,
      @NonNull TextView txtStatement, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnConfirmLand = btnConfirmLand;
    this.btnExitLand = btnExitLand;
    this.buttonLayoutLand = buttonLayoutLand;
    this.customFunctionalArea = customFunctionalArea;
    this.customFunctionalAreaWrapper = customFunctionalAreaWrapper;
    this.scrollButton = scrollButton;
    this.scrollText = scrollText;
    this.statementContentWrapper = statementContentWrapper;
    this.txtExit = txtExit;
    this.txtStatement = txtStatement;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouiFullPageStatementTinyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouiFullPageStatementTinyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the statement root itself. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.coui_full_page_statement_tiny, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouiFullPageStatementTinyBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id, so when a lookup breaks out, id names exactly the view that
    // failed.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      COUIButton btnConfirm = (COUIButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_confirm_land;
      COUIButton btnConfirmLand = (COUIButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLand == null) {
        break missingId;
      }

      id = R.id.btn_exit_land;
      COUIButton btnExitLand = (COUIButton) ViewBindings.findChildViewById(rootView, id);
      if (btnExitLand == null) {
        break missingId;
      }

      id = R.id.button_layout_land;
      LinearLayout buttonLayoutLand = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayoutLand == null) {
        break missingId;
      }

      id = R.id.custom_functional_area;
      LinearLayoutCompat customFunctionalArea =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (customFunctionalArea == null) {
        break missingId;
      }

      id = R.id.custom_functional_area_wrapper;
      LinearLayoutCompat customFunctionalAreaWrapper =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (customFunctionalAreaWrapper == null) {
        break missingId;
      }

      id = R.id.scroll_button;
      ScrollView scrollButton = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollButton == null) {
        break missingId;
      }

      id = R.id.scroll_text;
      COUIMaxHeightScrollView scrollText =
          (COUIMaxHeightScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollText == null) {
        break missingId;
      }

      id = R.id.statement_content_wrapper;
      LinearLayoutCompat statementContentWrapper =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (statementContentWrapper == null) {
        break missingId;
      }

      id = R.id.txt_exit;
      COUIButton txtExit = (COUIButton) ViewBindings.findChildViewById(rootView, id);
      if (txtExit == null) {
        break missingId;
      }

      id = R.id.txt_statement;
      TextView txtStatement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtStatement == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, only after all twelve
      // lookups succeed.
      return new CouiFullPageStatementTinyBinding((LinearLayout) rootView, btnConfirm,
          btnConfirmLand, btnExitLand, buttonLayoutLand, customFunctionalArea,
          customFunctionalAreaWrapper, scrollButton, scrollText, statementContentWrapper, txtExit,
          txtStatement, txtTitle);
    }
    // For example, if btn_exit_land alone is missing, the two confirm buttons are found, the third
    // lookup breaks, and the message ends with id/btn_exit_land.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
