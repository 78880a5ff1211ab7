package com.coloros.task.scenecard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.NoteRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.scenecard.todo.ui.animation.rolltext.RollingTextView;
import com.oplus.calendar.scenecard.todo.ui.view.CircleButtonView;
import com.oplus.calendar.scenecard.todo.ui.view.NoteAppbarLayout;
import com.oplus.calendar.scenecard.todo.ui.view.SurpriseView;

import com.oplus.calendar.R;

public final class TodoCardMainFragmentBinding implements ViewBinding {
    @NonNull
    public final NoteAppbarLayout appbarLayout;

    @NonNull
    public final CircleButtonView asr;

    @NonNull
    public final CircleButtonView asrForAnimation;

    @NonNull
    public final EffectiveAnimationView eavNoPermission;

    @NonNull
    public final EffectiveAnimationView eavNoPermissionSurprise;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final ConstraintLayout emptyLayoutSurprise;

    @NonNull
    public final ImageView headMask;

    @NonNull
    public final TextView itemCount;

    @NonNull
    public final ImageView ivAllDone;

    @NonNull
    public final EffectiveAnimationView lottieView;

    @NonNull
    public final NoteRecyclerView recycler;

    /**
     * Same object as rootView, because bind casts the root instead of searching for a child with
     * this id.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SurpriseView surpriseView;

    /**
     * A ConstraintLayout child found by the id title_bar, not the root of this layout.
     */
    @NonNull
    public final ConstraintLayout titleBar;

    @NonNull
    public final RollingTextView todoCount;

    @NonNull
    public final TextView tvAllDone;

    @NonNull
    public final TextView tvWellDone;

    private TodoCardMainFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull NoteAppbarLayout appbarLayout, @NonNull CircleButtonView asr,
            @NonNull CircleButtonView asrForAnimation, @NonNull EffectiveAnimationView eavNoPermission,
            @NonNull EffectiveAnimationView eavNoPermissionSurprise, @NonNull LinearLayout emptyLayout,
            @NonNull ConstraintLayout emptyLayoutSurprise, @NonNull ImageView headMask,
            @NonNull TextView itemCount, @NonNull ImageView ivAllDone,
            @NonNull EffectiveAnimationView lottieView, @NonNull NoteRecyclerView recycler,
            @NonNull ConstraintLayout root, @NonNull SurpriseView surpriseView,
            @NonNull ConstraintLayout titleBar, @NonNull RollingTextView todoCount,
            @NonNull TextView tvAllDone, @NonNull TextView tvWellDone) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.asr = asr;
        this.asrForAnimation = asrForAnimation;
        this.eavNoPermission = eavNoPermission;
        this.eavNoPermissionSurprise = eavNoPermissionSurprise;
        this.emptyLayout = emptyLayout;
        this.emptyLayoutSurprise = emptyLayoutSurprise;
        this.headMask = headMask;
        this.itemCount = itemCount;
        this.ivAllDone = ivAllDone;
        this.lottieView = lottieView;
        this.recycler = recycler;
        this.root = root;
        this.surpriseView = surpriseView;
        this.titleBar = titleBar;
        this.todoCount = todoCount;
        this.tvAllDone = tvAllDone;
        this.tvWellDone = tvWellDone;
    }

    /**
     * The view passed to bind, held so getRoot can return it; although declared after the
     * constructor, it is a final field assigned there like the others.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TodoCardMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since the attach step calls addView on
     * it.
     */
    @NonNull
    public static TodoCardMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply the root's layout parameters,
        // and it returns the layout's own root rather than parent, so bind receives the
        // ConstraintLayout; attaching is then done by hand when asked.
        View root = inflater.inflate(R.layout.todo_card_main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view throws after the root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Lookups run in declaration order and stop at the first failure, so only one missing id is
     * reported: if appbar_layout is present but asr is not, id still holds R.id.asr at the break
     * and the message names asr.
     */
    @NonNull
    public static TodoCardMainFragmentBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.appbar_layout;
            // findChildViewById searches the views below rootView and returns null when none has
            // the id; assigning the result to the declared type means a view of another class with
            // this id fails with ClassCastException.
            final NoteAppbarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appbarLayout == null) {
                break missingId;
            }

            id = R.id.asr;
            final CircleButtonView asr = ViewBindings.findChildViewById(rootView, id);
            if (asr == null) {
                break missingId;
            }

            id = R.id.asr_for_animation;
            final CircleButtonView asrForAnimation = ViewBindings.findChildViewById(rootView, id);
            if (asrForAnimation == null) {
                break missingId;
            }

            id = R.id.eav_no_permission;
            final EffectiveAnimationView eavNoPermission = ViewBindings.findChildViewById(rootView, id);
            if (eavNoPermission == null) {
                break missingId;
            }

            id = R.id.eav_no_permission_surprise;
            final EffectiveAnimationView eavNoPermissionSurprise = ViewBindings.findChildViewById(rootView, id);
            if (eavNoPermissionSurprise == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            final LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.empty_layout_surprise;
            final ConstraintLayout emptyLayoutSurprise = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayoutSurprise == null) {
                break missingId;
            }

            id = R.id.head_mask;
            final ImageView headMask = ViewBindings.findChildViewById(rootView, id);
            if (headMask == null) {
                break missingId;
            }

            id = R.id.item_count;
            final TextView itemCount = ViewBindings.findChildViewById(rootView, id);
            if (itemCount == null) {
                break missingId;
            }

            id = R.id.iv_all_done;
            final ImageView ivAllDone = ViewBindings.findChildViewById(rootView, id);
            if (ivAllDone == null) {
                break missingId;
            }

            id = R.id.lottie_view;
            final EffectiveAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.recycler;
            final NoteRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a ConstraintLayout fails here
            // with ClassCastException rather than with the missing-view error.
            final ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.surprise_view;
            final SurpriseView surpriseView = ViewBindings.findChildViewById(rootView, id);
            if (surpriseView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            final ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.todo_count;
            final RollingTextView todoCount = ViewBindings.findChildViewById(rootView, id);
            if (todoCount == null) {
                break missingId;
            }

            id = R.id.tv_all_done;
            final TextView tvAllDone = ViewBindings.findChildViewById(rootView, id);
            if (tvAllDone == null) {
                break missingId;
            }

            id = R.id.tv_well_done;
            final TextView tvWellDone = ViewBindings.findChildViewById(rootView, id);
            if (tvWellDone == null) {
                break missingId;
            }

            // Reached only when all seventeen child lookups have succeeded.
            return new TodoCardMainFragmentBinding((ConstraintLayout) rootView, appbarLayout,
                    asr, asrForAnimation, eavNoPermission, eavNoPermissionSurprise, emptyLayout,
                    emptyLayoutSurprise, headMask, itemCount, ivAllDone, lottieView, recycler,
                    root, surpriseView, titleBar, todoCount, tvAllDone, tvWellDone);
        }
        // Reached only through a break, with id holding the first absent view; getResourceName
        // turns it into the full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown instead of returning a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
