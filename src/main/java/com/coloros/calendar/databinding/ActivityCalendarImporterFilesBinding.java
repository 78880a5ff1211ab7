/*
 * Holds direct references to the child views of R.layout.activity_calendar_importer_files, so
 * callers reach them without their own lookups. Either inflate method inflates that layout and
 * hands the root to bind, and bind can also be called on a root inflated elsewhere. bind resolves
 * each required child by id in a fixed order. It either builds the immutable binding or throws,
 * naming the first id it could not find.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.calendar.customviews.PermissionSettingView;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.list.COUIListView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCalendarImporterFilesBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root here and to the public rootView field, so
   * both name one object.
   */
  private final CoordinatorLayout rootView_;

  public final COUIButton btImport;

  public final FrameLayout contentView;

  public final LinearLayout llNoAgendaFiles;

  public final EffectiveAnimationView loadingView;

  public final COUIListView lvImporterFiles;

  public final LinearLayout pbLayout;

  public final PermissionSettingView permissionSettingsView;

  public final CoordinatorLayout rootView;

  public final TextView tvLoading;

  private ActivityCalendarImporterFilesBinding(CoordinatorLayout rootView_, COUIButton btImport,
      FrameLayout contentView, LinearLayout llNoAgendaFiles, EffectiveAnimationView loadingView,
      COUIListView lvImporterFiles, LinearLayout pbLayout,
      PermissionSettingView permissionSettingsView, CoordinatorLayout rootView, TextView tvLoading) {
    this.rootView_ = rootView_;
    this.btImport = btImport;
    this.contentView = contentView;
    this.llNoAgendaFiles = llNoAgendaFiles;
    this.loadingView = loadingView;
    this.lvImporterFiles = lvImporterFiles;
    this.pbLayout = pbLayout;
    this.permissionSettingsView = permissionSettingsView;
    this.rootView = rootView;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCalendarImporterFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarImporterFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters while
    // attaching is done below. With a null parent the root gets default parameters.
    View root = inflater.inflate(R.layout.activity_calendar_importer_files, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarImporterFilesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // id always holds the id being looked up, so after a break it names the missing view. For
    // example, if bt_import resolves but content_view does not, the message names content_view.
    missingId: {
      id = R.id.bt_import;
      COUIButton btImport = ViewBindings.findChildViewById(rootView, id);
      if (btImport == null) {
        break missingId;
      }

      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.ll_no_agenda_files;
      LinearLayout llNoAgendaFiles = ViewBindings.findChildViewById(rootView, id);
      if (llNoAgendaFiles == null) {
        break missingId;
      }

      id = R.id.loadingView;
      EffectiveAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lv_importer_files;
      COUIListView lvImporterFiles = ViewBindings.findChildViewById(rootView, id);
      if (lvImporterFiles == null) {
        break missingId;
      }

      id = R.id.pb_layout;
      LinearLayout pbLayout = ViewBindings.findChildViewById(rootView, id);
      if (pbLayout == null) {
        break missingId;
      }

      id = R.id.permission_settings_view;
      PermissionSettingView permissionSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (permissionSettingsView == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a CoordinatorLayout throws
      // ClassCastException before tv_loading is checked.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // Reached only when all eight children were found.
      return new ActivityCalendarImporterFilesBinding((CoordinatorLayout) rootView, btImport,
          contentView, llNoAgendaFiles, loadingView, lvImporterFiles, pbLayout,
          permissionSettingsView, root, tvLoading);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException itself if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
