/*
 * Binds the selection list item layout: inflate builds the view tree and passes it to bind, which
 * finds the divider, the title and the check box by id and wraps them with the LinearLayout root.
 * If any of the three is missing, binding stops with a NullPointerException naming the first
 * absent id.
 */
package com.coloros.calendar.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

/**
 * 选择列表的item布局文件的viewbinding实现类
 */
public final class MultipleSelectionItemBinding implements ViewBinding {
    /**
     * The layout's own top view, returned by getRoot; bind requires it to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    // 分割线
    @NonNull
    public final ImageView itemDivider;
    // 标题
    @NonNull
    public final TextView listTitle;
    // 选择项目
    @NonNull
    public final CheckBox oppoListviewScrollchoiceCheckbox;

    private MultipleSelectionItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView itemDivider,
            @NonNull TextView listTitle,
            @NonNull CheckBox oppoListviewScrollchoiceCheckbox) {
        this.rootView = rootView;
        this.itemDivider = itemDivider;
        this.listTitle = listTitle;
        this.oppoListviewScrollchoiceCheckbox = oppoListviewScrollchoiceCheckbox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultipleSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the new row is detached and has no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @SuppressLint({"AddViewFromXml"})
    @NonNull
    public static MultipleSelectionItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is given only for layout parameters; attaching is done separately so the same
        // bind path runs either way, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.multiple_selection_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultipleSelectionItemBinding bind(@NonNull View rootView) {
        int id;
        // The id variable is set before each lookup so that, after a break, it names the view that
        // was not found.
        missingId:
        {
            id = R.id.item_divider;
            ImageView itemDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemDivider == null) {
                break missingId;
            }

            id = R.id.list_title;
            TextView listTitle = ViewBindings.findChildViewById(rootView, id);
            if (listTitle == null) {
                break missingId;
            }

            // Checked last; if both the title and this check box were missing, the error would
            // report only list_title.
            id = R.id.oppo_listview_scrollchoice_checkbox;
            CheckBox oppoListviewScrollchoiceCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (oppoListviewScrollchoiceCheckbox == null) {
                break missingId;
            }

            return new MultipleSelectionItemBinding((LinearLayout) rootView, itemDivider,
                    listTitle, oppoListviewScrollchoiceCheckbox);
        }
        // Resolves the id to its resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
