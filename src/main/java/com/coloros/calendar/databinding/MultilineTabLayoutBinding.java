/*
 * Holds direct references to the eight views of the multiline tab layout so callers avoid repeated
 * id lookups. Callers either inflate the layout, which creates the view tree and hands it to bind,
 * or call bind on a tree they already have. bind looks up each child by id in a fixed order and
 * builds the object only when all seven are found. The instance never changes after construction,
 * and getRoot returns the same RelativeLayout that was passed to bind.
 */
package com.coloros.calendar.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.oplus.calendar.R;

/**
 * 多行选项的tab点布局文件的viewbinding实现类
 */
public final class MultilineTabLayoutBinding implements ViewBinding {
    /**
     * Top view of the layout; bind casts the passed view to RelativeLayout, so a layout whose root
     * is another type fails there with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;
    // 箭头
    @NonNull
    public final ImageView tabArrow;
    @NonNull
    public final View tabCover;
    // 正文
    @NonNull
    public final TextView tabDesc;
    // 图片
    @NonNull
    public final COUIRoundImageView tabImage;
    // 开关
    @NonNull
    public final COUISwitch tabSwitch;
    // 文字内容布局
    @NonNull
    public final RelativeLayout tabTextContent;
    // 标题
    @NonNull
    public final TextView tabTitle;

    private MultilineTabLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView tabArrow,
            @NonNull View tabCover,
            @NonNull TextView tabDesc,
            @NonNull COUIRoundImageView tabImage,
            @NonNull COUISwitch tabSwitch,
            @NonNull RelativeLayout tabTextContent,
            @NonNull TextView tabTitle) {
        this.rootView = rootView;
        this.tabArrow = tabArrow;
        this.tabCover = tabCover;
        this.tabDesc = tabDesc;
        this.tabImage = tabImage;
        this.tabSwitch = tabSwitch;
        this.tabTextContent = tabTextContent;
        this.tabTitle = tabTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultilineTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root gets no layout parameters
        // from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @SuppressLint({"AddViewFromXml"})
    @NonNull
    public static MultilineTabLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attach set to false lets the root take layout parameters
        // from parent, while the add is left to the explicit addView below; when attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.multiline_tab_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultilineTabLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the first
        // missing one; for example, if tab_desc is absent the block exits after the third lookup,
        // the exception names tab_desc, and later ids are never searched.
        missingId:
        {
            id = R.id.tab_arrow;
            ImageView tabArrow = ViewBindings.findChildViewById(rootView, id);
            if (tabArrow == null) {
                break missingId;
            }

            id = R.id.tab_cover;
            View tabCover = ViewBindings.findChildViewById(rootView, id);
            if (tabCover == null) {
                break missingId;
            }

            id = R.id.tab_desc;
            TextView tabDesc = ViewBindings.findChildViewById(rootView, id);
            if (tabDesc == null) {
                break missingId;
            }

            id = R.id.tab_image;
            COUIRoundImageView tabImage = ViewBindings.findChildViewById(rootView, id);
            if (tabImage == null) {
                break missingId;
            }

            id = R.id.tab_switch;
            COUISwitch tabSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tabSwitch == null) {
                break missingId;
            }

            id = R.id.tab_text_content;
            RelativeLayout tabTextContent = ViewBindings.findChildViewById(rootView, id);
            if (tabTextContent == null) {
                break missingId;
            }

            id = R.id.tab_title;
            TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            return new MultilineTabLayoutBinding((RelativeLayout) rootView, tabArrow, tabCover,
                    tabDesc, tabImage, tabSwitch, tabTextContent, tabTitle);
        }
        // Turns the numeric id into its resource name so the message says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
