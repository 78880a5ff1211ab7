/*
 * Holds direct references to the views of the suggest-event-task layout, found by id once so
 * callers skip repeated lookups. inflate creates the layout and hands it to bind. bind resolves
 * each required child in a fixed order, wraps the appbar child in its own binding, and fails on
 * the first missing child, naming its resource.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oplus.calendar.R;

public final class ActivitySuggestEventTaskBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind passes the same CoordinatorLayout object for the public
     * rootView field.
     */
    @NonNull
    private final CoordinatorLayout rootView_;

    @NonNull
    public final AppbarWithDividerLayoutBinding appbar;

    @NonNull
    public final COUIButton btnAdd;

    @NonNull
    public final COUIButton btnIgnore;

    @NonNull
    public final LinearLayout btnLayout;

    @NonNull
    public final ConstraintLayout contentView;

    @NonNull
    public final COUIRecyclerView rcvView;

    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout titleLayout;

    private ActivitySuggestEventTaskBinding(@NonNull CoordinatorLayout rootView_, @NonNull AppbarWithDividerLayoutBinding appbar, @NonNull COUIButton btnAdd, @NonNull COUIButton btnIgnore, @NonNull LinearLayout btnLayout, @NonNull ConstraintLayout contentView, @NonNull COUIRecyclerView rcvView, @NonNull CoordinatorLayout rootView, @NonNull LinearLayout titleLayout) {
        this.rootView_ = rootView_;
        this.appbar = appbar;
        this.btnAdd = btnAdd;
        this.btnIgnore = btnIgnore;
        this.btnLayout = btnLayout;
        this.contentView = contentView;
        this.rcvView = rcvView;
        this.rootView = rootView;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView_;
    }

    @NonNull
    public static ActivitySuggestEventTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySuggestEventTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the root itself is returned rather than the parent; when
        // attaching is asked for it is added to parent afterwards, so parent must be non-null in
        // that case.
        View root = inflater.inflate(R.layout.activity_suggest_event_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivitySuggestEventTaskBinding bind(@NonNull View rootView) {
        // id always holds the view currently being looked up, so a failed lookup names that view;
        // e.g. a layout lacking btn_ignore produces a message with btn_ignore's resource name.
        int id = R.id.appbar;
        View appbar = ViewBindings.findChildViewById(rootView, R.id.appbar);
        if (appbar != null) {
            // The appbar child is exposed through its own binding class rather than as a plain
            // view.
            AppbarWithDividerLayoutBinding binding_appbar = AppbarWithDividerLayoutBinding.bind(appbar);
            id = R.id.btn_add;
            COUIButton btnAdd = ViewBindings.findChildViewById(rootView, R.id.btn_add);
            if (btnAdd != null) {
                id = R.id.btn_ignore;
                COUIButton btnIgnore = ViewBindings.findChildViewById(rootView, R.id.btn_ignore);
                if (btnIgnore != null) {
                    id = R.id.btn_layout;
                    LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, R.id.btn_layout);
                    if (btnLayout != null) {
                        id = R.id.content_view;
                        ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, R.id.content_view);
                        if (contentView != null) {
                            id = R.id.rcv_view;
                            COUIRecyclerView rcvView = ViewBindings.findChildViewById(rootView, R.id.rcv_view);
                            if (rcvView != null) {
                                // The root itself doubles as the rootView field; this cast throws
                                // if the layout's root is not a CoordinatorLayout.
                                CoordinatorLayout rootView_1 = (CoordinatorLayout) rootView;
                                id = R.id.title_layout;
                                LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, R.id.title_layout);
                                if (titleLayout != null) {
                                    return new ActivitySuggestEventTaskBinding((CoordinatorLayout) rootView, binding_appbar, btnAdd, btnIgnore, btnLayout, contentView, rcvView, rootView_1, titleLayout);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the lookups returned null, with id left at that lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
