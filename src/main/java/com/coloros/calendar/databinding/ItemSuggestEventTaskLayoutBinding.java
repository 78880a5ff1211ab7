/*
 * View binding for item_suggest_event_task_layout that holds references to its check box, layouts,
 * icon, divider and text views. bind looks up each required child under the given root in a fixed
 * order. It stops at the first one that is absent and reports that view's resource name in a
 * NullPointerException; when all are found it builds the instance. inflate always inflates without
 * attaching, adds the root to the parent itself when asked, and passes it to bind. No view model
 * or observers are involved; callers set the views' contents themselves.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.calendar.R;

public final class ItemSuggestEventTaskLayoutBinding implements ViewBinding {
   public final COUICheckBox check;
   public final LinearLayout checkLayout;
   public final RelativeLayout checkLayout1;
   public final ImageView ivIcon;
   public final View line;
   /**
    * Same object as rootLayout; kept separately so getRoot can return it.
    */
   private final ConstraintLayout rootView;
   public final ConstraintLayout rootLayout;
   public final LinearLayout sourceLayout;
   public final LinearLayout timeLayout;
   public final AppCompatTextView tvLocation;
   public final AppCompatTextView tvSource;
   public final AppCompatTextView tvTagEvent;
   public final AppCompatTextView tvTagTask;
   public final AppCompatTextView tvTime;
   public final AppCompatTextView tvTitle;

   /**
    * Private: instances come only from bind, which has already checked that each argument is
    * non-null.
    */
   private ItemSuggestEventTaskLayoutBinding(ConstraintLayout rootView, COUICheckBox check, LinearLayout checkLayout, RelativeLayout checkLayout1, ImageView ivIcon, View line, ConstraintLayout rootLayout, LinearLayout sourceLayout, LinearLayout timeLayout, AppCompatTextView tvLocation, AppCompatTextView tvSource, AppCompatTextView tvTagEvent, AppCompatTextView tvTagTask, AppCompatTextView tvTime, AppCompatTextView tvTitle) {
      this.rootView = rootView;
      this.check = check;
      this.checkLayout = checkLayout;
      this.checkLayout1 = checkLayout1;
      this.ivIcon = ivIcon;
      this.line = line;
      this.rootLayout = rootLayout;
      this.sourceLayout = sourceLayout;
      this.timeLayout = timeLayout;
      this.tvLocation = tvLocation;
      this.tvSource = tvSource;
      this.tvTagEvent = tvTagEvent;
      this.tvTagTask = tvTagTask;
      this.tvTime = tvTime;
      this.tvTitle = tvTitle;
   }

   public static ItemSuggestEventTaskLayoutBinding bind(View rootView) {
      // id always holds the view being looked up, so after a failed lookup it names the missing
      // view for the exception.
      int id = R.id.check;
      // findChildViewById searches the root's descendants by id; a view of the wrong type would
      // throw ClassCastException at the cast rather than the NullPointerException below.
      COUICheckBox check = (COUICheckBox)ViewBindings.findChildViewById(rootView, R.id.check);
      if (check != null) {
         id = R.id.check_layout;
         LinearLayout checkLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.check_layout);
         if (checkLayout != null) {
            id = R.id.check_layout1;
            RelativeLayout checkLayout1 = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.check_layout1);
            if (checkLayout1 != null) {
               id = R.id.iv_icon;
               ImageView ivIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_icon);
               if (ivIcon != null) {
                  id = R.id.line;
                  View line = ViewBindings.findChildViewById(rootView, R.id.line);
                  if (line != null) {
                     // rootLayout is the root view itself, cast rather than looked up; a root of
                     // another type throws ClassCastException here.
                     ConstraintLayout rootLayout = (ConstraintLayout)rootView;
                     id = R.id.source_layout;
                     LinearLayout sourceLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.source_layout);
                     if (sourceLayout != null) {
                        id = R.id.time_layout;
                        LinearLayout timeLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.time_layout);
                        if (timeLayout != null) {
                           id = R.id.tv_location;
                           AppCompatTextView tvLocation = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.tv_location);
                           if (tvLocation != null) {
                              id = R.id.tv_source;
                              AppCompatTextView tvSource = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.tv_source);
                              if (tvSource != null) {
                                 id = R.id.tv_tag_event;
                                 AppCompatTextView tvTagEvent = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.tv_tag_event);
                                 if (tvTagEvent != null) {
                                    id = R.id.tv_tag_task;
                                    AppCompatTextView tvTagTask = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.tv_tag_task);
                                    if (tvTagTask != null) {
                                       id = R.id.tv_time;
                                       AppCompatTextView tvTime = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.tv_time);
                                       if (tvTime != null) {
                                          id = R.id.tv_title;
                                          AppCompatTextView tvTitle = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                          if (tvTitle != null) {
                                             // rootLayout fills both the rootView and rootLayout
                                             // parameters.
                                             return new ItemSuggestEventTaskLayoutBinding(rootLayout, check, checkLayout, checkLayout1, ivIcon, line, rootLayout, sourceLayout, timeLayout, tvLocation, tvSource, tvTagEvent, tvTagTask, tvTime, tvTitle);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null. Example: if check_layout1 is absent, id is
      // R.id.check_layout1 here and the message ends with that id's full resource name.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemSuggestEventTaskLayoutBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ItemSuggestEventTaskLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false still uses parent to build the root's layout params;
      // attaching is then done by hand below.
      View root = inflater.inflate(R.layout.item_suggest_event_task_layout, parent, false);
      if (attachToParent) {
         // parent must be non-null when attachToParent is true, or this call throws.
         parent.addView(root);
      }

      // The inflated layout must contain every required child, otherwise bind throws.
      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      // Returns the ConstraintLayout type so callers need no cast.
      return this.rootView;
   }
}
