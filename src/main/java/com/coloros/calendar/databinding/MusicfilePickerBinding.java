/*
 * Binds the music file picker screen, whose tree holds a content area, an included empty state, a
 * file list, a permission prompt and a progress area with an animation. inflate produces the tree
 * and hands it to bind. bind resolves six children by id, wraps the included empty layout in its
 * own EmptyLayoutBinding, and throws a NullPointerException naming the first absent id. Both root
 * and rootView refer to the same LinearLayout, the one passed to bind.
 */
package com.coloros.calendar.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.calendar.customviews.PermissionSettingView;
import com.android.calendar.oppo.alertsettings.music.MusicFilePickerListView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

/**
 * 音频文件选择界面的布局文件的viewbinding实现类
 */
public final class MusicfilePickerBinding implements ViewBinding {
    /**
     * Returned by getRoot; holds the same object as rootView.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Public alias of the root view, assigned from the same cast as root in bind.
     */
    @NonNull
    public final LinearLayout rootView;

    // 内容
    @NonNull
    public final LinearLayout contentView;
    // 空白布局
    @NonNull
    public final EmptyLayoutBinding emptyLl;
    // 展示列表
    @NonNull
    public final MusicFilePickerListView filePickView;
    // 权限设置
    @NonNull
    public final PermissionSettingView permissionSettingsView;
    @NonNull
    public final EffectiveAnimationView progressBar;
    // 进度布局
    @NonNull
    public final RelativeLayout progressLayout;

    /**
     * Takes the root twice, first and last, because root and rootView are separate fields; bind
     * passes the same view in both places.
     */
    private MusicfilePickerBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout contentView,
            @NonNull EmptyLayoutBinding emptyLl,
            @NonNull MusicFilePickerListView filePickView,
            @NonNull PermissionSettingView permissionSettingsView,
            @NonNull EffectiveAnimationView progressBar,
            @NonNull RelativeLayout progressLayout,
            @NonNull LinearLayout rootView) {
        this.root = root;
        this.rootView = rootView;
        this.contentView = contentView;
        this.emptyLl = emptyLl;
        this.filePickView = filePickView;
        this.permissionSettingsView = permissionSettingsView;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MusicfilePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @SuppressLint({"AddViewFromXml"})
    @NonNull
    public static MusicfilePickerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent lends layout parameters only; attaching is done below, so attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.musicfile_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicfilePickerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.content_view;
            LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            // The include is found as a plain View, then handed to EmptyLayoutBinding.bind, whose
            // result is what the emptyLl field holds.
            id = R.id.empty_ll;
            View emptyLl = ViewBindings.findChildViewById(rootView, id);
            if (emptyLl == null) {
                break missingId;
            }
            EmptyLayoutBinding binding_emptyLl = EmptyLayoutBinding.bind(emptyLl);

            id = R.id.file_pick_view;
            MusicFilePickerListView filePickView = ViewBindings.findChildViewById(rootView, id);
            if (filePickView == null) {
                break missingId;
            }

            id = R.id.permission_settings_view;
            PermissionSettingView permissionSettingsView = ViewBindings.findChildViewById(rootView, id);
            if (permissionSettingsView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            EffectiveAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_layout;
            RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            // Root is passed as both the first and the last argument, matching the constructor's
            // root and rootView parameters.
            return new MusicfilePickerBinding((LinearLayout) rootView, contentView, binding_emptyLl,
                    filePickView, permissionSettingsView, progressBar, progressLayout,
                    (LinearLayout) rootView);
        }
        // id holds the last value set before the break, so the message names the first view not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
