/*
 * Binds one contact row of the add-inviter list, whose root is a ContactItemView, exposing its
 * check box, content area, divider, head frame, letter, mail, name and status views. The inflate
 * overloads load the layout and always go through bind, which looks up each required child by id
 * in a fixed order. The first child that is missing stops the lookup, and its resource name is put
 * into a NullPointerException, so a bound instance always has every field set. The root is stored
 * twice, as the root and as relContactItem.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.calendar.module.invitation.ContactItemView;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddInviterRecycleviewItemBinding implements ViewBinding {
  @NonNull
  private final ContactItemView rootView;

  @NonNull
  public final COUICheckBox checkBox;

  @NonNull
  public final LinearLayout contactContent;

  @NonNull
  public final View contactItemDiv;

  @NonNull
  public final FrameLayout cvHead;

  @NonNull
  public final ContactItemView relContactItem;

  @NonNull
  public final TextView tvLetter;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView tvStatus;

  private AddInviterRecycleviewItemBinding(@NonNull ContactItemView rootView,
      @NonNull COUICheckBox checkBox, @NonNull LinearLayout contactContent, @NonNull View contactItemDiv,
      @NonNull FrameLayout cvHead, @NonNull ContactItemView relContactItem,
      @NonNull TextView tvLetter, @NonNull TextView tvMail, @NonNull TextView tvName,
      @NonNull ImageView tvStatus) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contactContent = contactContent;
    this.contactItemDiv = contactItemDiv;
    this.cvHead = cvHead;
    this.relContactItem = relContactItem;
    this.tvLetter = tvLetter;
    this.tvMail = tvMail;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ContactItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddInviterRecycleviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddInviterRecycleviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to the parent afterwards; attachToParent being true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.add_inviter_recycleview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddInviterRecycleviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that fails breaks out of this labelled block to the exception below; only a
    // complete set of views reaches the return.
    missingId: {
      // id is updated before each lookup so that, after a break, it names the view that was
      // missing.
      id = R.id.check_box;
      COUICheckBox checkBox = (COUICheckBox) ViewBindings.findChildViewById(rootView, R.id.check_box);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.contact_content;
      LinearLayout contactContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contact_content);
      if (contactContent == null) {
        break missingId;
      }

      id = R.id.contact_item_div;
      View contactItemDiv = ViewBindings.findChildViewById(rootView, R.id.contact_item_div);
      if (contactItemDiv == null) {
        break missingId;
      }

      id = R.id.cv_head;
      FrameLayout cvHead = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.cv_head);
      if (cvHead == null) {
        break missingId;
      }

      // The row root itself is relContactItem, so there is no lookup and no id to record; a root
      // of another type throws a ClassCastException here.
      ContactItemView relContactItem = (ContactItemView) rootView;

      id = R.id.tv_letter;
      TextView tvLetter = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_letter);
      if (tvLetter == null) {
        break missingId;
      }

      id = R.id.tv_mail;
      TextView tvMail = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_mail);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      // The status view is looked up as an ImageView even though its id and field name start with
      // tv.
      ImageView tvStatus = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tv_status);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast again for the private root field, so getRoot and relContactItem return
      // the same view.
      return new AddInviterRecycleviewItemBinding((ContactItemView) rootView, checkBox,
          contactContent, contactItemDiv, cvHead, relContactItem, tvLetter, tvMail, tvName,
          tvStatus);
    }
    // Turns the numeric id of the missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
