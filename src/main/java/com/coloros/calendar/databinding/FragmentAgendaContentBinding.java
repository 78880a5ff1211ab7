/*
 * Holds typed references to the views of the fragment_agenda_content layout, so callers can reach
 * them without repeated lookups. An instance comes only from bind, which searches the given root
 * for sixteen child ids in a fixed order and stops at the first one that is absent. It can also
 * come from inflate, which inflates the layout and then calls bind. The root must be a
 * ConstraintLayout, and it is stored both as rootView and as baseLayout, so those two fields refer
 * to the same object. Once bind returns, every field is final and non-null.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.calendar.agenda.ui.AgendaRecyclerView;
import com.android.calendar.oppo.view.dayview.DayEventInfoView;
import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

public final class FragmentAgendaContentBinding implements ViewBinding {
    public final AgendaRecyclerView agendaEventsList;

    public final ConstraintLayout areaCeilingTitle;

    /**
     * Not found by id: bind casts the root view itself into this field, so it is the same object
     * that getRoot returns.
     */
    public final ConstraintLayout baseLayout;

    public final TextView bottle;

    public final ConstraintLayout clLeft;

    public final View dimCover;

    public final DayEventInfoView eventsEventInfoView;

    public final Guideline guideline;

    public final EffectiveAnimationView img;

    public final LinearLayout llNoContentTip;

    public final COUINavigationView navigationTool;

    public final FrameLayout searchResultContainer;

    public final COUIRecyclerView searchResultList;

    public final LinearLayout topCeilingTitle;

    public final COUITextView topDate;

    public final COUITextView topLunar;

    public final View viewDivider;

    /**
     * Returned by getRoot; it is filled from the same cast as baseLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so instances only come from bind after every required view has been found; it only
     * stores its arguments.
     */
    private FragmentAgendaContentBinding(ConstraintLayout rootView,
            AgendaRecyclerView agendaEventsList,
            ConstraintLayout areaCeilingTitle, ConstraintLayout baseLayout,
            TextView bottle, ConstraintLayout clLeft,
            View dimCover, DayEventInfoView eventsEventInfoView, Guideline guideline,
            EffectiveAnimationView img, LinearLayout llNoContentTip,
            COUINavigationView navigationTool, FrameLayout searchResultContainer,
            COUIRecyclerView searchResultList, LinearLayout topCeilingTitle,
            COUITextView topDate, COUITextView topLunar,
            View viewDivider) {
        this.rootView = rootView;
        this.agendaEventsList = agendaEventsList;
        this.areaCeilingTitle = areaCeilingTitle;
        this.baseLayout = baseLayout;
        this.bottle = bottle;
        this.clLeft = clLeft;
        this.dimCover = dimCover;
        this.eventsEventInfoView = eventsEventInfoView;
        this.guideline = guideline;
        this.img = img;
        this.llNoContentTip = llNoContentTip;
        this.navigationTool = navigationTool;
        this.searchResultContainer = searchResultContainer;
        this.searchResultList = searchResultList;
        this.topCeilingTitle = topCeilingTitle;
        this.topDate = topDate;
        this.topLunar = topLunar;
        this.viewDivider = viewDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup is nested inside the previous non-null check, so it runs only when all earlier
     * views exist. For example, if bottle is missing, missingId still holds R.id.bottle when the
     * chain falls through, and the exception names that id. The views after bottle are never
     * searched.
     */
    public static FragmentAgendaContentBinding bind(View view) {
        // missingId is advanced just before each lookup, so whenever a lookup returns null it
        // names the view that was being searched.
        int missingId = R.id.agenda_events_list;
        AgendaRecyclerView agendaEventsList = (AgendaRecyclerView) ViewBindings.findChildViewById(view,
                R.id.agenda_events_list);
        if (agendaEventsList != null) {
            missingId = R.id.area_ceiling_title;
            ConstraintLayout areaCeilingTitle = (ConstraintLayout) ViewBindings.findChildViewById(view,
                    R.id.area_ceiling_title);
            if (areaCeilingTitle != null) {
                // The root is cast rather than looked up. A root of another type throws
                // ClassCastException here, before the remaining lookups run.
                ConstraintLayout baseLayout = (ConstraintLayout) view;
                missingId = R.id.bottle;
                TextView bottle = (TextView) ViewBindings.findChildViewById(view, R.id.bottle);
                if (bottle != null) {
                    missingId = R.id.cl_left;
                    ConstraintLayout clLeft = (ConstraintLayout) ViewBindings.findChildViewById(view,
                            R.id.cl_left);
                    if (clLeft != null) {
                        missingId = R.id.dimCover;
                        View dimCover = ViewBindings.findChildViewById(view, R.id.dimCover);
                        if (dimCover != null) {
                            missingId = R.id.events_event_info_view;
                            DayEventInfoView eventsEventInfoView = (DayEventInfoView) ViewBindings.findChildViewById(view,
                                    R.id.events_event_info_view);
                            if (eventsEventInfoView != null) {
                                missingId = R.id.guideline;
                                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view,
                                        R.id.guideline);
                                if (guideline != null) {
                                    missingId = R.id.img;
                                    EffectiveAnimationView img = (EffectiveAnimationView) ViewBindings.findChildViewById(
                                            view, R.id.img);
                                    if (img != null) {
                                        missingId = R.id.ll_no_content_tip;
                                        LinearLayout llNoContentTip = (LinearLayout) ViewBindings.findChildViewById(
                                                view, R.id.ll_no_content_tip);
                                        if (llNoContentTip != null) {
                                            missingId = R.id.navigation_tool;
                                            COUINavigationView navigationTool = (COUINavigationView) ViewBindings.findChildViewById(
                                                    view, R.id.navigation_tool);
                                            if (navigationTool != null) {
                                                missingId = R.id.search_result_container;
                                                FrameLayout searchResultContainer = (FrameLayout) ViewBindings.findChildViewById(
                                                        view, R.id.search_result_container);
                                                if (searchResultContainer != null) {
                                                    missingId = R.id.search_result_list;
                                                    COUIRecyclerView searchResultList = (COUIRecyclerView) ViewBindings.findChildViewById(
                                                            view, R.id.search_result_list);
                                                    if (searchResultList != null) {
                                                        missingId = R.id.top_ceiling_title;
                                                        LinearLayout topCeilingTitle = (LinearLayout) ViewBindings.findChildViewById(
                                                                view, R.id.top_ceiling_title);
                                                        if (topCeilingTitle != null) {
                                                            missingId = R.id.top_date;
                                                            COUITextView topDate = (COUITextView) ViewBindings.findChildViewById(
                                                                    view, R.id.top_date);
                                                            if (topDate != null) {
                                                                missingId = R.id.top_lunar;
                                                                COUITextView topLunar = (COUITextView) ViewBindings.findChildViewById(
                                                                        view, R.id.top_lunar);
                                                                if (topLunar != null) {
                                                                    missingId = R.id.view_divider;
                                                                    View viewDivider = ViewBindings.findChildViewById(
                                                                            view, R.id.view_divider);
                                                                    if (viewDivider != null) {
                                                                        // Reached only when all sixteen lookups succeeded.
                                                                        // baseLayout is passed twice: once as the root and
                                                                        // once as the baseLayout field.
                                                                        return new FragmentAgendaContentBinding(
                                                                                baseLayout, agendaEventsList,
                                                                                areaCeilingTitle, baseLayout,
                                                                                bottle, clLeft,
                                                                                dimCover, eventsEventInfoView,
                                                                                guideline, img,
                                                                                llNoContentTip, navigationTool,
                                                                                searchResultContainer, searchResultList,
                                                                                topCeilingTitle, topDate,
                                                                                topLunar, viewDivider);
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
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static FragmentAgendaContentBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentAgendaContentBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so the inflater can build matching layout params, but attachment is
        // false. The root is added below only on request, so attachToParent true needs a non-null
        // viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_agenda_content, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind checks the freshly inflated tree, so a layout lacking any required id fails here
        // with the same NullPointerException.
        return bind(root);
    }
}
