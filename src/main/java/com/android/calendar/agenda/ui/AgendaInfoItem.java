/*
 * Binds one agenda event to a list row and decides whether that event can be picked in
 * multiple-choice mode. onBindItemWithPayloads fills an AgendaInfoViewHolder with the times, the
 * title with the search match highlighted, text sizes, status colors, attendee status, icons,
 * margins and selection, and then calls bindCheckBox. bindCheckBox wires the checkbox and starts
 * an asynchronous mutator query through applyMutators. Its callback copies values from params into
 * eventInfo, then sets the reminder, mutator, note and subtitle views and finally
 * refreshRowVisibility, but only if the holder's position tag still matches.
 * updateMultipleChoiceState fills the shared choice bean once, and equality and hashing depend
 * only on eventInfo.
 */
package com.android.calendar.agenda.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.calendar.misc.TouchScaleAnimator;
import com.android.calendar.agenda.adapter.AgendaAdapter;
import com.android.calendar.agenda.model.AgendaEventInfo;
import com.android.calendar.event.RepeatTimeEventFragment;
import com.android.calendar.oppo.agenda.event.EventInfo;
import com.android.calendar.oppo.utils.ScrollAnimationHelper;
import com.coloros.calendar.app.data.entity.AgendaCanMultipleChoiceStateBean;
import com.coloros.calendar.app.data.entity.AgendaParams;
import com.coloros.calendar.app.home.month.EventUtils;
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization;
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;
import com.coloros.calendar.foundation.utillib.constants.CommonConstant;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.coloros.calendar.utils.CalendarNavigation;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.utils.EventMutatorsHelper;
import com.coloros.calendar.utils.RtlHelper;
import com.coloros.calendar.widget.ViewInfo;
import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.oplus.calendar.R;

import app.calendar.agenda.EventFragment;
import app.adapter2.AdapterItem;
import app.adapter2.BaseHeaderItem;
import app.system.MiddleBigScreenAdaptUtils;
import calendar.settings.CalendarPreferences;
import barcelona.BarcelonaSupport;
import app.util.TextSizeUtils;
import app.agenda.BaseViewHolder;

import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;

import log.Logger2;

/**
 * Each item keeps per-row state (checked flag, touch rect, first and last flags) outside the
 * views, so a recycled holder gets its look back from these fields on every bind.
 */
public class AgendaInfoItem extends BaseHeaderItem<AgendaInfoItem.AgendaInfoViewHolder, AgendaMonthHeaderItem> {
    /**
     * Also defines equality; the constructor may replace its display color, and the mutator
     * callback in bindCheckBox writes reminders, mutators, subscribe URL and the relation-note
     * flag into it.
     */
    public AgendaEventInfo eventInfo;
    public Context context;
    /**
     * bindCheckBox reads mIsCanMultipleChoice from this bean, and updateMultipleChoiceState writes
     * it, guarded by mIsCheckedCanDelete.
     */
    public AgendaCanMultipleChoiceStateBean multipleChoiceState;
    /**
     * Mirrors the checkbox: the listener from bindCheckBox updates it, and the next bind restores
     * the checkbox from it.
     */
    public boolean isChecked;
    /**
     * Optional; it receives every checkbox change after isChecked has been updated, and a null
     * value is skipped.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Passed to the mutator query; its reminder, mutator, subscribe URL and forceReminder fields
     * are copied into eventInfo in the callback.
     */
    public AgendaParams params;
    /**
     * When non-empty, the first case-insensitive literal match in the title is colored during
     * binding.
     */
    public String searchQuery;

    /**
     * Starts as an all-zero rect with no view; each touch on the row replaces it with the touch
     * coordinates and the touched view.
     */
    public ViewInfo highlightRect;
    /**
     * Taken from the application context and handed to the mutator query in applyMutators.
     */
    public ContentResolver contentResolver;

    public int width;
    public int height;
    /**
     * Read at the end of onBindItemWithPayloads: a last row gets no bottom margin, while every
     * other row gets 8dp.
     */
    public boolean lastItem;
    public boolean firstItem;
    public final int colorSecondaryRes = R.color.black_55;
    public final int colorPrimaryRes = R.color.black;
    public final int colorDisabledRes = R.color.color_30000000;
    /**
     * disabledAlpha dims the content layout and hiddenAlpha nearly hides the checkbox when the row
     * is in multiple-choice mode but may not be chosen.
     */
    public final float disabledAlpha = 0.3f;
    public final float hiddenAlpha = 0.08f;
    public int typeColorRes = R.color.calendar_month_agendas_type_normal;
    public final float strokeWidth = 3f;

    public AgendaInfoItem(Context context, AgendaMonthHeaderItem header, AgendaEventInfo agendaInfo, String searchQuery, AgendaCanMultipleChoiceStateBean multipleChoiceState, AgendaParams params, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super(header);
        this.eventInfo = agendaInfo;
        this.context = context;
        this.multipleChoiceState = multipleChoiceState;
        this.params = params;
        this.searchQuery = searchQuery;

        // A display color of 0 or one that ScrollAnimationHelper rejects is swapped for the
        // theme's primary color, with 0 as the fallback. The write goes into the same object that
        // was passed in, so the caller's event info changes too, and the line tint in
        // onBindItemWithPayloads always uses the result.
        if (agendaInfo.mCalendarDisplayColor == 0 || !ScrollAnimationHelper.isColorSupported(agendaInfo.mCalendarDisplayColor)) {
            this.eventInfo.mCalendarDisplayColor = COUIContextUtil.getAttrColor(this.context, com.garberex.appcompat.R.attr.couiColorPrimary, 0);
        }
        highlightRect = new ViewInfo(0, 0, 0, 0, null);
        contentResolver = context.getApplicationContext().getContentResolver();
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Looks up every child view once when the holder is created. Several final fields are declared
     * below the constructor, which Java allows because they are still assigned inside it.
     */
    public static final class AgendaInfoViewHolder extends BaseViewHolder {
        public final LinearLayout contentLayout;
        public final CheckBox checkBox;
        public final TextView titleText;
        public final View eventRoot;
        public final TextView lineView;
        public final ImageView reminderIcon;
        public final TextView locationText;
        public final ImageView relationNoteIcon;
        public final ImageView mutatorsIcon;
        public final ImageView eventIcon;

        public AgendaInfoViewHolder(View view, AgendaAdapter adapter) {
            super(view, adapter);
            contentLayout = view.findViewById(R.id.ll_agenda_content);
            checkBox = view.findViewById(R.id.checkBox_multiple_choice_check);
            titleText = view.findViewById(R.id.tvTitle);
            eventRoot = view.findViewById(R.id.view_event_root);
            lineView = view.findViewById(R.id.tv_line);
            reminderIcon = view.findViewById(R.id.force_reminder);
            locationText = view.findViewById(R.id.tv_location);
            relationNoteIcon = view.findViewById(R.id.relation_note_img);
            mutatorsIcon = view.findViewById(R.id.event_mutators_img);
            eventIcon = view.findViewById(R.id.iv_event_icon);
            // The holder itself handles clicks and long clicks on eventRoot, so taps on the row
            // reach the base holder's logic and not this item.
            eventRoot.setOnClickListener(this);
            eventRoot.setOnLongClickListener(this);
            locationRoot = view.findViewById(R.id.tv_location_root);
            startTime = view.findViewById(R.id.item_agenda_start_time);
            endTime = view.findViewById(R.id.item_agenda_end_time);
            separatorText = view.findViewById(R.id.tv_separate);
            goingText = view.findViewById(R.id.event_going_tv);
            attendeeStatusLayout = view.findViewById(R.id.attendee_status_ll);
            acceptText = view.findViewById(R.id.attendee_status_tv_accept);
            rejectText = view.findViewById(R.id.attendee_status_tv_reject);
            invitedText = view.findViewById(R.id.attendee_status_tv_invited);
            meetingIcon = view.findViewById(R.id.event_meeting_img);
            doubleTimezoneTime = view.findViewById(R.id.item_agenda_double_timezone_event_time);
            allDayText = view.findViewById(R.id.item_agenda_all_day);
        }

        @Override
        public boolean supportsMultipleChoice() {
            return true;
        }

        /**
         * Toggling goes through setChecked, which fires the listener set in bindCheckBox and so
         * updates isChecked and notifies the outside listener. When bindCheckBox has disabled the
         * checkbox because the event cannot be chosen, the tap does nothing.
         */
        @Override
        public void onMultipleChoiceClick() {
            if (checkBox.isEnabled()) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        }

        public final TextView startTime;
        public final TextView endTime;
        public final LinearLayout locationRoot;
        public final ImageView meetingIcon;
        public final TextView separatorText;
        public final TextView goingText;
        public final LinearLayout attendeeStatusLayout;
        public final TextView acceptText;
        public final TextView rejectText;
        public final TextView invitedText;
        public final TextView doubleTimezoneTime;
        public final TextView allDayText;
    }

    /**
     * The callback passed in runs once the helper is done with eventInfo, the resolver and params;
     * bindCheckBox relies on this to update the icons from params afterwards.
     */
    public void applyMutators(Function1<AgendaEventInfo, Unit> onComplete) {
        EventMutatorsHelper.queryEventMutatorsForAgendaEvent(eventInfo, contentResolver, params, onComplete);
    }

    /**
     * A reject status greys out the title, location, times and all-day label, strikes through
     * every one of them except the all-day label, and dims the color line to 30%. Any other status
     * removes the strikethrough, because a recycled holder may still carry it from a rejected
     * event.
     */
    public final void applyStatusStyle(AgendaInfoViewHolder holder, boolean isReject) {
        if (isReject) {
            holder.titleText.setTextColor(context.getColor(R.color.color_30000000));
            holder.locationText.setTextColor(context.getColor(R.color.color_30000000));
            holder.startTime.setTextColor(context.getColor(R.color.color_30000000));
            holder.endTime.setTextColor(context.getColor(R.color.color_30000000));
            holder.doubleTimezoneTime.setTextColor(context.getColor(R.color.color_30000000));
            holder.allDayText.setTextColor(context.getColor(R.color.color_30000000));
            setStrikeThrough(holder.titleText, true);
            setStrikeThrough(holder.locationText, true);
            setStrikeThrough(holder.startTime, true);
            setStrikeThrough(holder.endTime, true);
            setStrikeThrough(holder.doubleTimezoneTime, true);
            holder.lineView.setAlpha(0.30F);
        } else {
            // Rows with event status 0 keep the grey colors set by the status switch in
            // onBindItemWithPayloads; only other statuses get the normal colors back here.
            if (eventInfo.mEventType.getEventStatus() != 0) {
                holder.startTime.setTextColor(context.getColor(R.color.black_55));
                holder.allDayText.setTextColor(context.getColor(R.color.black));
                holder.titleText.setTextColor(context.getColor(R.color.black));
                holder.endTime.setTextColor(context.getColor(R.color.black_55));
                holder.doubleTimezoneTime.setTextColor(context.getColor(R.color.black_55));
                holder.locationText.setTextColor(context.getColor(R.color.black_55));
                holder.lineView.setAlpha(1F);
            }
            setStrikeThrough(holder.titleText, false);
            setStrikeThrough(holder.locationText, false);
            setStrikeThrough(holder.startTime, false);
            setStrikeThrough(holder.endTime, false);
            setStrikeThrough(holder.doubleTimezoneTime, false);
        }
    }

    /**
     * Marks the row as the first one; onBindItemWithPayloads reads this flag together with
     * lastItem.
     */
    public void setFirstItem() {
        this.firstItem = true;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Marks the row as the last one, which removes its bottom margin on the next bind.
     */
    public void setLastItem() {
        this.lastItem = true;
    }

    /**
     * The cast needs the view's layout params to be MarginLayoutParams. The dp_8 dimension is read
     * in pixels and cut down to an int.
     */
    public void setBottomMargin(View itemView) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp_8);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Only the strikethrough bit changes: OR-ing sets it, and AND-ing with its complement clears
     * it, so other paint flags such as anti-aliasing stay as they are.
     */
    public void setStrikeThrough(TextView textView, boolean isStrikeThrough) {
        int flags = textView.getPaintFlags();
        if (isStrikeThrough) {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG; // 启用删除线
        } else {
            flags &= ~Paint.STRIKE_THRU_TEXT_FLAG; // 禁用删除线
        }
        textView.setPaintFlags(flags);
    }

    /**
     * Hides the second row when it would be empty: not a special or located event, all four icons
     * gone, no attendee status, and no visible going label. The status clause is false only for a
     * timed status-1 event, which is the case where onBindItemWithPayloads shows the going text.
     * For example, a timed status-1 event with no icons keeps the row visible. This must run after
     * every icon's visibility is final, which is why the mutator callback calls it last.
     */
    public final void refreshRowVisibility(AgendaInfoViewHolder holder) {
        if (!this.isSpecialEvent(eventInfo) && holder.mutatorsIcon.getVisibility() == View.GONE && holder.relationNoteIcon.getVisibility() == View.GONE && holder.reminderIcon.getVisibility() == View.GONE && holder.meetingIcon.getVisibility() == View.GONE && (eventInfo.mEventType.getEventStatus() != 1 || eventInfo.mEventType.getEventStatus() == 1 && eventInfo.mAllDay) && holder.attendeeStatusLayout.getVisibility() == View.GONE) {
            holder.locationRoot.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams eventRootParams = (ConstraintLayout.LayoutParams) holder.eventRoot.getLayoutParams();
            holder.locationText.setVisibility(View.GONE);
        } else {
            holder.locationRoot.setVisibility(View.VISIBLE);
            holder.locationText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delegates to AgendaAdapterHelper, which decides whether the event has a location or a
     * special type that needs the subtitle line.
     */
    public final boolean isSpecialEvent(AgendaEventInfo eventInfo) {
        return AgendaAdapterHelper.hasLocationOrSpecialType(eventInfo);
    }


    /**
     * Sets up the checkbox from the stored state and then starts the async icon update for this
     * position.
     */
    public void bindCheckBox(AgendaInfoViewHolder holder, int pos) {
        holder.checkBox.setVisibility(holder.isMultipleChoiceMode() ? View.VISIBLE : View.GONE);
        holder.checkBox.setEnabled(true);
        holder.eventRoot.setEnabled(true);
        // The old listener is removed before setChecked, so restoring the state of a recycled
        // holder cannot fire a change that would overwrite isChecked or reach the outside
        // listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        // For a choosable event, the stored check state and full opacity are restored. Otherwise
        // the checkbox is cleared and, only while multiple-choice mode is on, disabled and faded.
        if (multipleChoiceState.mIsCanMultipleChoice) {
            holder.checkBox.setChecked(isChecked);
            holder.checkBox.setEnabled(true);
            holder.contentLayout.setEnabled(true);
            holder.checkBox.setAlpha(1f);
            holder.contentLayout.setAlpha(1f);
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setEnabled(!holder.isMultipleChoiceMode());
            holder.contentLayout.setEnabled(!holder.isMultipleChoiceMode());
            holder.checkBox.setAlpha(holder.isMultipleChoiceMode() ? hiddenAlpha : 1f);
            holder.contentLayout.setAlpha(holder.isMultipleChoiceMode() ? disabledAlpha : 1f);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AgendaInfoItem.this.isChecked = isChecked;
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        // Records which position this bind is for; the callback below compares against it, because
        // the query finishes later.
        holder.itemView.setTag(R.id.tag_position, pos);
        applyMutators(new Function1<AgendaEventInfo, Unit>() {
            @Override
            public Unit invoke(AgendaEventInfo agendaEventInfo) {
                // Outside fold-override mode, a forced-reminder event with no reminders of its own
                // takes the reminder list from params.
                if (!CommonUtils.isFoldOverride()) {
                    if (eventInfo.mForceReminder == 1 && (eventInfo.mReminders == null || eventInfo.mReminders.isEmpty())) {
                        eventInfo.mReminders = params.reminderEntities;
                    }
                }
                // These writes happen before the staleness check, so eventInfo is updated even
                // when the holder has already moved on to another row.
                eventInfo.mMutators = params.mutators;
                eventInfo.mSubscribeUrl = params.subscribeUrl;
                eventInfo.mIsRelationNote = CalendarPreferences.instance.isRelationNote();
                // In fold-override mode the forced-reminder flag is recomputed from params and is
                // 0 for personal-profile events.
                if (CommonUtils.isFoldOverride()) {
                    eventInfo.mForceReminder = (params.forceReminder && !eventInfo.isPersonalProfileData()) ? 1 : 0;
                }
                // pos is boxed to an Integer, so equals compares the numbers; a missing tag also
                // counts as stale.
                Object tagPos = holder.itemView.getTag(R.id.tag_position);
                // The holder may have been rebound to another position meanwhile
                if (null == tagPos || !tagPos.equals(pos)) {
                    return Unit.INSTANCE;
                }
                // Any exception while setting icons is logged and swallowed, so a failed icon
                // lookup leaves the row partly updated and does not fail the callback.
                try {
                    if (!CommonUtils.isFoldOverride()) {
                        // Outside fold-override mode, the reminder icon needs both a forced
                        // reminder and an alarm on the event.
                        if (eventInfo.mForceReminder != 0 && eventInfo.mHasAlarm) {
                            holder.reminderIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.reminderIcon.setVisibility(View.GONE);
                        }
                    }

                    // Icon order: a third-party app icon for non-ignored mutators first, then an
                    // icon for the subscribe URL, otherwise no icon.
                    if (eventInfo.mMutators != null && !eventInfo.mMutators.isEmpty() && !CommonConstant.IGNORED_MUTATORS.contains(eventInfo.mMutators)) {
                        Drawable mutatorsImg = EventMutatorsHelper.getThirdPartyAppIcon(eventInfo.mMutators, eventInfo.mAccountName);
                        holder.mutatorsIcon.setVisibility(View.VISIBLE);
                        holder.mutatorsIcon.setImageDrawable(mutatorsImg);
                    } else if (eventInfo.mSubscribeUrl != null && !eventInfo.mSubscribeUrl.isEmpty()) {
                        Drawable mutatorsImg = EventMutatorsHelper.getUrlIcon(eventInfo.mSubscribeUrl);
                        holder.mutatorsIcon.setImageDrawable(mutatorsImg);
                        holder.mutatorsIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.mutatorsIcon.setVisibility(View.GONE);
                    }

                    if (EventFragment.isPreferenceRelationNoteEnabled() && eventInfo.mIsRelationNote) {
                        holder.relationNoteIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.relationNoteIcon.setVisibility(View.GONE);
                    }
                    // Birthday, anniversary and countdown events show their own icon and an
                    // unshortened subtitle. Other special or located events cut the subtitle at
                    // the end, and ordinary events clear and hide it.
                    if (isSpecialEvent(eventInfo)) {
                        holder.locationText.setVisibility(View.VISIBLE);
                        if (AgendaAdapterHelper.isBirthday(eventInfo)) {
                            holder.locationText.setEllipsize(null);
                            holder.eventIcon.setVisibility(View.VISIBLE);
                            holder.eventIcon.setImageResource(R.drawable.birthday_event_icon);
                        } else if (AgendaAdapterHelper.isAnniversary(eventInfo)) {
                            holder.locationText.setEllipsize(null);
                            holder.eventIcon.setVisibility(View.VISIBLE);
                            holder.eventIcon.setImageResource(R.drawable.anniversary_event_icon);
                        } else if (AgendaAdapterHelper.isCountdown(eventInfo)) {
                            holder.locationText.setEllipsize(null);
                            holder.eventIcon.setVisibility(View.VISIBLE);
                            holder.eventIcon.setImageResource(R.drawable.count_down_event_icon);
                        } else {
                            holder.locationText.setEllipsize(TextUtils.TruncateAt.END);
                            holder.eventIcon.setVisibility(View.GONE);
                        }
                        holder.locationText.setText(AgendaAdapterHelper.getEventSubtitle(eventInfo, context));
                    } else {
                        holder.locationText.setText("");
                        holder.locationText.setVisibility(View.GONE);
                        holder.eventIcon.setVisibility(View.GONE);
                    }
                    // In fold-override mode the reminder icon depends only on the recomputed
                    // forced-reminder flag, with no alarm check.
                    if (CommonUtils.isFoldOverride()) {
                        if (eventInfo.mForceReminder == 1) {
                            holder.reminderIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.reminderIcon.setVisibility(View.GONE);
                        }
                    }

                    // Runs after every icon visibility above has been decided, so the row-hiding
                    // test sees their final values.
                    refreshRowVisibility(holder);
                } catch (Exception e) {
                    Logger2.log("AgendaInfoItem", "updateUI error: " + e.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * Only eventInfo is compared, so check state, query and position do not affect equality, and
     * hashCode uses the same field to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AgendaInfoItem that = (AgendaInfoItem) o;
        return Objects.equals(eventInfo, that.eventInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventInfo);
    }

    /**
     * The layout resource id doubles as the view type, so each view type maps directly to its
     * layout.
     */
    @Override
    public int getViewType() {
        return R.layout.fragment_agenda_list_item_agenda;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindItemWithPayloads(AgendaAdapter<AdapterItem> adapter, AgendaInfoViewHolder holder, int position, List<Object> payloads) {
        // This uses the plain tag slot, while bindCheckBox stores the position under the
        // R.id.tag_position key, so the two tags do not overwrite each other.
        holder.itemView.setTag(eventInfo);
        if (RtlHelper.getInstance().isRtl()) {
            holder.locationRoot.setGravity(Gravity.RIGHT);
        } else {
            holder.locationRoot.setGravity(Gravity.LEFT);
        }
        // Both optional time labels are hidden first because a recycled holder may still show
        // them; the branches below turn them on again only when needed.
        holder.allDayText.setVisibility(View.GONE);
        holder.doubleTimezoneTime.setVisibility(View.GONE);
        TimeZone mTimeZone = EventUtils.EventQueryHelper.getLocalZone();
        // All-day events hide the start, end and separator. The "All day" label is shown only when
        // the event is not a birthday, anniversary or countdown, whose subtitle and icon stand in
        // for it.
        if (eventInfo.mAllDay) {
            TimeZone.getTimeZone("UTC");
            holder.startTime.setVisibility(View.GONE);
            holder.endTime.setVisibility(View.GONE);
            holder.separatorText.setVisibility(View.GONE);
            if (!AgendaAdapterHelper.isBirthday(eventInfo) && !AgendaAdapterHelper.isAnniversary(eventInfo) && !AgendaAdapterHelper.isCountdown(eventInfo)) {

                holder.allDayText.setVisibility(View.VISIBLE);
                holder.allDayText.setText(context.getText(R.string.all_day));
            }
        } else {
            holder.startTime.setVisibility(View.VISIBLE);
            holder.startTime.setText(CalendarUtils2.formatTime24Or12(context, eventInfo.mBegin, mTimeZone));
            // For an event that crosses days, the end slot shows the event_start string in place
            // of a formatted end time.
            if (RepeatTimeEventFragment.Companion.isCrossDayEvent(eventInfo.mBegin, eventInfo.mEnd, eventInfo.mAllDay, null)) {
                holder.endTime.setText(context.getResources().getString(R.string.event_start));
            } else {
                holder.endTime.setText(CalendarUtils2.formatTime24Or12(context, eventInfo.mEnd, mTimeZone));
            }
            // Regular agenda events also show their time in the event's own time zone. Each em
            // dash is replaced with a spaced en dash, so "9:00—10:00" becomes "9:00 – 10:00".
            if (CalendarUtils2.isRegularAgendaEvent(eventInfo)) {
                holder.doubleTimezoneTime.setVisibility(View.VISIBLE);
                holder.doubleTimezoneTime.setText(CalendarUtils2.formatEventTimeWithZone(context, eventInfo.mBegin, eventInfo.mEnd,
                        CalendarPreferences.instance.getTimeZoneChangedNewValue(), eventInfo.mEventTimezone, eventInfo.mBegin).replace("\u2014", " \u2013 "));
            }
            // Equal start and end texts, as with a zero-length 09:00 to 09:00 event, hide the end
            // time and the separator, so the time appears once.
            if (holder.startTime.getText().equals(holder.endTime.getText())) {
                holder.endTime.setVisibility(View.GONE);
                holder.separatorText.setVisibility(View.GONE);
            } else {
                holder.endTime.setVisibility(View.VISIBLE);
                holder.separatorText.setVisibility(View.VISIBLE);
            }
        }
        // Pattern.quote makes the query match literally, so "a.b" matches only "a.b" and not
        // "axb". Only the first match gets colored: the query "sync" in the title "Team Sync"
        // colors characters 5 to 9.
        if (!TextUtils.isEmpty(searchQuery) && !TextUtils.isEmpty(eventInfo.mTitle)) {
            Pattern pattern = Pattern.compile(Pattern.quote(searchQuery), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(eventInfo.mTitle);
            SpannableStringBuilder ssb = new SpannableStringBuilder(eventInfo.mTitle);
            if (matcher.find()) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ScrollAnimationHelper.getPrimaryColor(context));
                ssb.setSpan(colorSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.titleText.setText(ssb);
        } else {
            holder.titleText.setText(eventInfo.mTitle);
        }
        // The sizes come back in pixels and are set with COMPLEX_UNIT_PX, so the TextViews do not
        // scale them again.
        float sp9 = TextSizeUtils.getScaledSize(context, R.dimen.sp_9, 3);
        float sp12 = TextSizeUtils.getScaledSize(context, R.dimen.sp_12, 3);
        float sp14 = TextSizeUtils.getScaledSize(context, R.dimen.sp_14, 3);
        float sp16 = TextSizeUtils.getScaledSize(context, R.dimen.sp_16, 3);
        if (MiddleBigScreenAdaptUtils.isFoldDevice || MiddleBigScreenAdaptUtils.isPadDevice) {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp16);
            holder.locationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp14);
        } else {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp16);
            holder.locationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp14);
        }
        holder.startTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp14);
        holder.endTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp14);

        holder.goingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp9);
        holder.doubleTimezoneTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp14);
        holder.allDayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp14);
        // The color line uses the display color, which the constructor has already replaced when
        // it was 0 or unsupported.
        holder.lineView.setBackgroundTintList(ColorStateList.valueOf(eventInfo.mCalendarDisplayColor));
        // Status 0 dims all text, icons and the line to 30% and hides the going label. Status 1
        // uses the normal colors and shows the going label only for timed events. Statuses 2 and 3
        // use the normal colors without the label. Any other value leaves the holder's earlier
        // styling as it was.
        int eventStatus = eventInfo.mEventType.getEventStatus();
        switch (eventStatus) {
            case 0:
                holder.titleText.setTextColor(context.getColor(R.color.color_30000000));
                holder.locationText.setTextColor(context.getColor(R.color.color_30000000));
                holder.startTime.setTextColor(context.getColor(R.color.color_30000000));
                holder.endTime.setTextColor(context.getColor(R.color.color_30000000));
                holder.doubleTimezoneTime.setTextColor(context.getColor(R.color.color_30000000));
                holder.allDayText.setTextColor(context.getColor(R.color.color_30000000));
                holder.lineView.setAlpha(0.3F);
                holder.reminderIcon.setAlpha(0.3F);
                holder.relationNoteIcon.setAlpha(0.3F);
                holder.mutatorsIcon.setAlpha(0.3F);
                holder.meetingIcon.setAlpha(0.3F);
                holder.goingText.setVisibility(View.GONE);
                holder.eventIcon.setAlpha(0.3F);

                break;
            case 1:
                holder.allDayText.setTextColor(context.getColor(R.color.black_55));
                holder.startTime.setTextColor(context.getColor(R.color.black_55));
                holder.titleText.setTextColor(context.getColor(R.color.black));
                holder.endTime.setTextColor(context.getColor(R.color.black_55));
                holder.doubleTimezoneTime.setTextColor(context.getColor(R.color.black_55));
                if (eventInfo.mAllDay) {
                    holder.goingText.setVisibility(View.GONE);
                } else {
                    holder.goingText.setVisibility(View.VISIBLE);
                }
                holder.locationText.setTextColor(context.getColor(R.color.black_55));
                holder.lineView.setVisibility(View.VISIBLE);
                holder.lineView.setBackgroundTintList(ColorStateList.valueOf(eventInfo.mCalendarDisplayColor));
                holder.lineView.setAlpha(1F);
                holder.reminderIcon.setAlpha(1F);
                holder.relationNoteIcon.setAlpha(1F);
                holder.mutatorsIcon.setAlpha(1F);
                holder.meetingIcon.setAlpha(1F);
                holder.eventIcon.setAlpha(1F);
                break;
            case 2:
            case 3:
                holder.goingText.setVisibility(View.GONE);
                holder.titleText.setTextColor(context.getColor(R.color.black));
                holder.locationText.setTextColor(context.getColor(R.color.black_55));
                holder.startTime.setTextColor(context.getColor(R.color.black_55));
                holder.endTime.setTextColor(context.getColor(R.color.black_55));
                holder.doubleTimezoneTime.setTextColor(context.getColor(R.color.black_55));
                holder.allDayText.setTextColor(context.getColor(R.color.black_55));
                holder.lineView.setAlpha(1F);
                holder.reminderIcon.setAlpha(1F);
                holder.relationNoteIcon.setAlpha(1F);
                holder.mutatorsIcon.setAlpha(1F);
                holder.meetingIcon.setAlpha(1F);
                holder.eventIcon.setAlpha(1F);
                break;
        }
        // A row hidden by an earlier bind is shown again if the going label is visible;
        // refreshRowVisibility in the async callback makes the final decision.
        if (holder.locationRoot.getVisibility() == View.GONE) {
            holder.locationRoot.setVisibility(holder.goingText.getVisibility());
        }
        //Show accept/reject status
        if (CommonUtils.isFoldOverride()) {
            holder.acceptText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp9);
            holder.rejectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp9);
            holder.invitedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp9);
            final int attStatus = eventInfo.mSelfStatus;
            //1 is Accept
            //2 is Decline
            //3 is Invited
            final boolean isOrganizer = eventInfo.mIsOrganizer == 1;
            Logger2.log("AgendaInfoItem", "bindViewHolder isOrganizer=" + eventInfo.mIsOrganizer + ", eventTitle=" + eventInfo.mTitle + ", attStatus=" + attStatus);
            if (attStatus > 0 && attStatus < 4) {
                if (!isOrganizer) {
                    holder.attendeeStatusLayout.setVisibility(View.VISIBLE);
                    switch (attStatus) {
                        case 1:
                            holder.acceptText.setVisibility(View.VISIBLE);
                            holder.rejectText.setVisibility(View.GONE);
                            holder.invitedText.setVisibility(View.GONE);
                            applyStatusStyle(holder, false);
                            break;
                        case 2:
                            holder.acceptText.setVisibility(View.GONE);
                            holder.rejectText.setVisibility(View.VISIBLE);
                            holder.invitedText.setVisibility(View.GONE);
                            applyStatusStyle(holder, true);
                            break;
                        case 3:
                            holder.acceptText.setVisibility(View.GONE);
                            holder.rejectText.setVisibility(View.GONE);
                            holder.invitedText.setVisibility(View.VISIBLE);
                            applyStatusStyle(holder, false);
                            break;
                        default:
                            holder.attendeeStatusLayout.setVisibility(View.GONE);
                            holder.acceptText.setVisibility(View.GONE);
                            holder.rejectText.setVisibility(View.GONE);
                            holder.invitedText.setVisibility(View.GONE);
                            applyStatusStyle(holder, false);
                            break;
                    }
                } else {
                    holder.attendeeStatusLayout.setVisibility(View.GONE);
                    holder.acceptText.setVisibility(View.GONE);
                    holder.rejectText.setVisibility(View.GONE);
                    holder.invitedText.setVisibility(View.GONE);
                    applyStatusStyle(holder, false);
                }
            } else {
                holder.attendeeStatusLayout.setVisibility(View.GONE);
                holder.acceptText.setVisibility(View.GONE);
                holder.rejectText.setVisibility(View.GONE);
                holder.invitedText.setVisibility(View.GONE);
                applyStatusStyle(holder, false);
            }
        } else {
            holder.attendeeStatusLayout.setVisibility(View.GONE);
        }
        // Set here from the current eventInfo and set again in the mutator callback once the
        // relation-note preference has been copied in.
        if (EventFragment.isPreferenceRelationNoteEnabled() && eventInfo.mIsRelationNote) {
            holder.relationNoteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.relationNoteIcon.setVisibility(View.GONE);
        }
        if (AgendaAdapterHelper.isMeetingEvent(eventInfo)) {
            holder.meetingIcon.setVisibility(View.VISIBLE);
        } else {
            holder.meetingIcon.setVisibility(View.GONE);
        }
        // The condition reduces to !lastItem. A single row that is both first and last gets margin
        // 0, and every row that is not last gets 8dp.
        if ((!firstItem || !lastItem) && !lastItem) {
            setBottomMargin(holder.eventRoot);
        } else {
            ViewGroup.MarginLayoutParams lastParams = (ViewGroup.MarginLayoutParams) holder.eventRoot.getLayoutParams();
            lastParams.bottomMargin = 0;
            holder.eventRoot.setLayoutParams(lastParams);
        }
        // Each touch tags the touched view with this event and stores the touch coordinates in
        // highlightRect for later use.
        TouchScaleAnimator.Companion.create(holder.eventRoot, new Function5<Float, Float, Float, Float, View, Unit>() {
            @Override
            public Unit invoke(Float x, Float y, Float rawX, Float rawY, View view) {
                view.setTag(eventInfo);

                highlightRect = new ViewInfo(x.intValue(), y.intValue(), rawX.intValue(), rawY.intValue(), view);
                return null;
            }
        }, false);
        // In a multi-column layout the row whose event is the same object as adapter.selectedItem
        // becomes selected, and the previous selection is cleared. A recycled view that was
        // selected for another event is deselected, so only one row shows as selected.
        AdapterItem item = adapter.getItem(position);
        if (item instanceof AgendaInfoItem && CalendarNavigation.isMultiColumnLayout(context)) {
            if (((AgendaInfoItem) item).eventInfo == adapter.selectedItem) {
                if (adapter.selectedView != null) {
                    adapter.selectedView.setSelected(false);
                }
                holder.itemView.setSelected(true);
                adapter.selectedView = holder.itemView;
                adapter.selectedPosition = position;
                Logger2.log("AgendaInfoItem", "bindViewHolder() adapter.selectedPosition=" + position);
            } else {
                if (adapter.selectedView == holder.itemView) {
                    adapter.selectedView.setSelected(false);
                }
            }
        }
        // Called last because it starts the async icon query, whose callback runs
        // refreshRowVisibility on top of the state set above.
        bindCheckBox(holder, position);
    }


    @Override
    public AgendaInfoViewHolder createViewHolder(View view, AgendaAdapter<AdapterItem> adapter) {
        return new AgendaInfoViewHolder(view, adapter);
    }

    /**
     * Fills the choice bean once: mIsCheckedCanDelete is set before any outcome, so later calls
     * return at once, even after an early false from a null event. An event is choosable only if
     * it is not a festival-like or special account event, not a fold-override event that the user
     * does not organize, not personal-profile data, and not in a family-local or read-only
     * calendar.
     */
    public void updateMultipleChoiceState(EventEntity eventEntity, CalendarEntity calendarEntity) {
        if (multipleChoiceState.mIsCheckedCanDelete) {
            return;
        }
        multipleChoiceState.mIsCheckedCanDelete = true;
        if (eventEntity == null) {
            multipleChoiceState.mIsCanMultipleChoice = false;
            return;
        }
        EventInfo agendaInfo = getEventInfo();
        boolean isFestival = (agendaInfo == null);
        if (!isFestival) {
            if (CommonUtils.isFoldOverride()) {
                if (agendaInfo.mIsOrganizer == 0 && !agendaInfo.isPersonalProfileData()) {
                    isFestival = true;
                }
            }
        }
        if (!isFestival) {
            isFestival = (agendaInfo.specialFestival ||
                    ("birthday@localhost".equals(agendaInfo.mAccountName)
                            && OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP.equals(agendaInfo.mAccountType)) || BarcelonaSupport.isBarcelonaEvent(agendaInfo.mType));
        }
        boolean isPersonal = false;
        if (!isFestival) {
            isPersonal = agendaInfo.isPersonalProfileData();
        }
        boolean isReadOnlyCalendar = false;
        if (!isFestival && !isPersonal) {
            // The calendar id is copied from the entity even when calendarEntity is null and the
            // calendar checks are skipped.
            agendaInfo.mCalendarId = eventEntity.getCalendarId();
            if (calendarEntity != null) {
                isFestival = false;
                if (calendarEntity.getAccountName() != null && calendarEntity.getAccountType() != null && calendarEntity.getAccountName().contains("local_calendar@ofamily") && (calendarEntity.getAccountType().contains("calendar.ofamily.oplus") || calendarEntity.getAccountType().contains("com.heytap"))) {
                    isFestival = true;
                }
                isReadOnlyCalendar = isReadOnlyCalendar(calendarEntity.getIsOwner(), calendarEntity.getIsShare(), calendarEntity.getIsSubscribe(), calendarEntity.getAccountType());
            }
        }
        multipleChoiceState.mIsCanMultipleChoice = !isFestival && !isPersonal && !isReadOnlyCalendar;
        Logger2.log("AgendaInfoItem", "mAgendaInfo:" + eventInfo);
    }

    /**
     * A calendar counts as read-only when it is shared to a non-owner, subscribed, or uses the
     * subscription account type. For example, owner 0 with share 1 gives true, while owner 1,
     * share 1, subscribe 0 and any other type gives false.
     */
    public final boolean isReadOnlyCalendar(int isOwner, int isShare, int isSubscribe, String accountType) {
        return (isOwner != 1 && isShare == 1) || isSubscribe == 1 || "com.oplus.calendar.subscription".equals(accountType);
    }

    /**
     * Returns the same instance that binding changes, so changes made by the mutator callback show
     * up here.
     */
    public AgendaEventInfo getEventInfo() {
        return eventInfo;
    }

}
