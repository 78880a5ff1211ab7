/*
 * Gives typed access to the nine views of a music selection list row, including a radio button, a
 * drm icon and a jump mark. inflate creates the row from its layout and forwards it to bind, which
 * searches for each id in declaration order and constructs the binding only after all nine are
 * present. A single missing view makes bind throw a NullPointerException carrying that view's
 * resource name, so a caller never gets a partly filled binding. Fields are final and set once in
 * the private constructor.
 */
package com.coloros.calendar.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

/**
 * 音乐选择列表的item布局文件的viewbinding实现类
 */
public final class MusicSelectedListItemBinding implements ViewBinding {
    /**
     * Root RelativeLayout of the row; bind casts the passed view to this type after all lookups
     * succeed.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView anotherNameView;
    // drm图标
    @NonNull
    public final ImageView drmIcon;
    // 图标
    @NonNull
    public final FrameLayout iconLayout;
    @NonNull
    public final ImageView jumpMark;
    @NonNull
    public final FrameLayout markCheck;
    /**
     * The binding holds no selection state of its own; the checked state lives only in this
     * widget.
     */
    @NonNull
    public final RadioButton singleSelectedListItemCheck;
    // 详情
    @NonNull
    public final TextView singleSelectedListItemDetail;
    // 图标
    @NonNull
    public final ImageView singleSelectedListItemIcon;
    // 标题
    @NonNull
    public final TextView singleSelectedListItemTitle;

    private MusicSelectedListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView anotherNameView,
            @NonNull ImageView drmIcon,
            @NonNull FrameLayout iconLayout,
            @NonNull ImageView jumpMark,
            @NonNull FrameLayout markCheck,
            @NonNull RadioButton singleSelectedListItemCheck,
            @NonNull TextView singleSelectedListItemDetail,
            @NonNull ImageView singleSelectedListItemIcon,
            @NonNull TextView singleSelectedListItemTitle) {
        this.rootView = rootView;
        this.anotherNameView = anotherNameView;
        this.drmIcon = drmIcon;
        this.iconLayout = iconLayout;
        this.jumpMark = jumpMark;
        this.markCheck = markCheck;
        this.singleSelectedListItemCheck = singleSelectedListItemCheck;
        this.singleSelectedListItemDetail = singleSelectedListItemDetail;
        this.singleSelectedListItemIcon = singleSelectedListItemIcon;
        this.singleSelectedListItemTitle = singleSelectedListItemTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicSelectedListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attach; the caller must add getRoot to a container itself
        // if the row is to be shown.
        return inflate(inflater, null, false);
    }

    @SuppressLint({"AddViewFromXml"})
    @NonNull
    public static MusicSelectedListItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout parameters only; adding to it happens below when
        // attachToParent is true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.music_selected_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicSelectedListItemBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: every successful lookup falls through to the next, and a null result
        // jumps past the return to the error code with id still set to the missing view.
        missingId:
        {
            id = R.id.another_name_view;
            TextView anotherNameView = ViewBindings.findChildViewById(rootView, id);
            if (anotherNameView == null) {
                break missingId;
            }

            id = R.id.drm_icon;
            ImageView drmIcon = ViewBindings.findChildViewById(rootView, id);
            if (drmIcon == null) {
                break missingId;
            }

            id = R.id.icon_layout;
            FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconLayout == null) {
                break missingId;
            }

            id = R.id.jump_mark;
            ImageView jumpMark = ViewBindings.findChildViewById(rootView, id);
            if (jumpMark == null) {
                break missingId;
            }

            id = R.id.mark_check;
            FrameLayout markCheck = ViewBindings.findChildViewById(rootView, id);
            if (markCheck == null) {
                break missingId;
            }

            id = R.id.single_selected_list_item_check;
            RadioButton singleSelectedListItemCheck = ViewBindings.findChildViewById(rootView, id);
            if (singleSelectedListItemCheck == null) {
                break missingId;
            }

            id = R.id.single_selected_list_item_detail;
            TextView singleSelectedListItemDetail = ViewBindings.findChildViewById(rootView, id);
            if (singleSelectedListItemDetail == null) {
                break missingId;
            }

            id = R.id.single_selected_list_item_icon;
            ImageView singleSelectedListItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (singleSelectedListItemIcon == null) {
                break missingId;
            }

            id = R.id.single_selected_list_item_title;
            TextView singleSelectedListItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (singleSelectedListItemTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null; the cast throws
            // ClassCastException if the root is not a RelativeLayout.
            return new MusicSelectedListItemBinding((RelativeLayout) rootView, anotherNameView,
                    drmIcon, iconLayout, jumpMark, markCheck, singleSelectedListItemCheck,
                    singleSelectedListItemDetail, singleSelectedListItemIcon,
                    singleSelectedListItemTitle);
        }
        // Example: if drm_icon is absent, id equals R.id.drm_icon here and the message ends with
        // that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
