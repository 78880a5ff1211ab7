/*
 * Binds the fragment_todo_reminder_time layout to typed fields. The fields cover a switch, a
 * calendar picker, an end-time icon, several constraint and linear layouts and a set of text
 * views, all under a NestedScrollView root. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent when asked, then pass it to bind. bind looks up each child by
 * id and builds the instance through the private constructor. bind throws on the first view it
 * cannot find, so a binding that is returned has every public field non-null. The fields are final
 * and set once, so they always point at the views of the one tree that was bound.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.calendar.customviews.CustomSwitch;
import com.android.calendar.customviews.HighCalendarPicker;
import com.oplus.calendar.R;

/**
 * Gives callers direct, typed references to the views of one inflated tree, so they read fields
 * instead of calling findViewById. A new instance is needed for each inflated copy of the layout.
 */
public final class FragmentTodoReminderTimeBinding implements ViewBinding {
    @NonNull
    public final CustomSwitch forceReminderSwitch;

    @NonNull
    public final HighCalendarPicker highCalendarPicker;

    @NonNull
    public final ImageView ivTimeEnd;

    @NonNull
    public final ConstraintLayout llEditAgendaFrom;

    @NonNull
    public final LinearLayout reminderTypeLayout;

    @NonNull
    public final LinearLayout repetTypeLayout;

    /**
     * Kept private and exposed only through getRoot. It is the same View object that bind
     * received, cast to NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ConstraintLayout timeLayout;

    @NonNull
    public final AppCompatCheckedTextView tvDate;

    @NonNull
    public final AppCompatTextView tvReminderInfo;

    @NonNull
    public final AppCompatTextView tvReminderLabel;

    @NonNull
    public final AppCompatTextView tvRepetInfo;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvTimeLabel;

    @NonNull
    public final AppCompatTextView tvWhenTimeLabel;

    /**
     * Private, so bind is the only way to create an instance. That keeps every reference checked
     * for null before it is stored.
     */
    private FragmentTodoReminderTimeBinding(@NonNull NestedScrollView rootView, @NonNull CustomSwitch forceReminderSwitch, @NonNull HighCalendarPicker highCalendarPicker, @NonNull ImageView ivTimeEnd, @NonNull ConstraintLayout llEditAgendaFrom, @NonNull LinearLayout reminderTypeLayout, @NonNull LinearLayout repetTypeLayout, @NonNull ConstraintLayout timeLayout, @NonNull AppCompatCheckedTextView tvDate, @NonNull AppCompatTextView tvReminderInfo, @NonNull AppCompatTextView tvReminderLabel, @NonNull AppCompatTextView tvRepetInfo, @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTimeLabel, @NonNull AppCompatTextView tvWhenTimeLabel) {
        this.rootView = rootView;
        this.forceReminderSwitch = forceReminderSwitch;
        this.highCalendarPicker = highCalendarPicker;
        this.ivTimeEnd = ivTimeEnd;
        this.llEditAgendaFrom = llEditAgendaFrom;
        this.reminderTypeLayout = reminderTypeLayout;
        this.repetTypeLayout = repetTypeLayout;
        this.timeLayout = timeLayout;
        this.tvDate = tvDate;
        this.tvReminderInfo = tvReminderInfo;
        this.tvReminderLabel = tvReminderLabel;
        this.tvRepetInfo = tvRepetInfo;
        this.tvTime = tvTime;
        this.tvTimeLabel = tvTimeLabel;
        this.tvWhenTimeLabel = tvWhenTimeLabel;
    }

    @NonNull
    public static FragmentTodoReminderTimeBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up. When a lookup fails, control falls out
        // of the nested ifs with id still naming that view. For example, if force_reminder_switch
        // and high_calendar_picker are found but iv_time_end is not, id ends as R.id.iv_time_end
        // and the thrown message names that resource.
        int id = R.id.force_reminder_switch;
        // findChildViewById searches inside the root's children and returns null when nothing
        // matches. Each cast throws ClassCastException if the view with that id has a different
        // class.
        CustomSwitch customSwitch = (CustomSwitch) ViewBindings.findChildViewById(rootView, id);
        if (customSwitch != null) {
            id = R.id.high_calendar_picker;
            HighCalendarPicker highCalendarPicker = (HighCalendarPicker) ViewBindings.findChildViewById(rootView, id);
            if (highCalendarPicker != null) {
                id = R.id.iv_time_end;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = R.id.ll_edit_agenda_from;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (constraintLayout != null) {
                        id = R.id.reminder_type_layout;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (linearLayout != null) {
                            id = R.id.repet_type_layout;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (linearLayout2 != null) {
                                id = R.id.time_layout;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (constraintLayout2 != null) {
                                    id = R.id.tv_date;
                                    AppCompatCheckedTextView appCompatCheckedTextView = (AppCompatCheckedTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (appCompatCheckedTextView != null) {
                                        id = R.id.tv_reminder_info;
                                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (appCompatTextView != null) {
                                            id = R.id.tv_reminder_label;
                                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (appCompatTextView2 != null) {
                                                id = R.id.tv_repet_info;
                                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (appCompatTextView3 != null) {
                                                    id = R.id.tv_time;
                                                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (appCompatTextView4 != null) {
                                                        id = R.id.tv_time_label;
                                                        AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (appCompatTextView5 != null) {
                                                            id = R.id.tv_when_time_label;
                                                            AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (appCompatTextView6 != null) {
                                                                // Reached only after all fourteen lookups succeed.
                                                                // The root is cast to NestedScrollView rather than
                                                                // looked up, so a layout whose root has another type
                                                                // fails here with ClassCastException.
                                                                return new FragmentTodoReminderTimeBinding((NestedScrollView) rootView, customSwitch, highCalendarPicker, imageView, constraintLayout, linearLayout, linearLayout2, constraintLayout2, appCompatCheckedTextView, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6);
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
        }
        // Runs only when a lookup returned null. getResourceName turns the numeric id into its
        // full resource name, so the message says which view is missing instead of printing a raw
        // integer.
        String name = rootView.getResources().getResourceName(id);
        // The exception is thrown rather than returning a partial binding, so callers never
        // receive an object with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static FragmentTodoReminderTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout params from, so the layout
        // attributes on the root's XML element are dropped.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTodoReminderTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Inflating with true would return the parent instead
        // of the layout root, and bind needs the layout root. The parent is still passed so the
        // root gets proper layout params.
        View root = inflater.inflate(R.layout.fragment_todo_reminder_time, parent, false);
        // The view is attached by hand after inflation, so parent must be non-null whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing child throws even though the view is
        // already attached to the parent.
        return bind(root);
    }
}
