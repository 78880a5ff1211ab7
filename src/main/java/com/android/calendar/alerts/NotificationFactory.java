/*
 * Builds and posts calendar reminder notifications for events and tasks. It creates or refreshes
 * the notification channel, then assembles text, icons, actions and pending intents. The entry
 * points are pushNormalNotification and postDelayAlertNotification. Each calls
 * createOrUpdateChannel, then a builder (makeNewAlertNotification or
 * createDelayAlertNotification), then NotificationManager.notify with the tag from
 * getNotificationTag and the target id cast to int. Time text comes from
 * getNormalNotificationContent or getAlertTimeText, which add a zone suffix when
 * shouldShowTimeZone allows it. Pending intents use the event or target id as request code with
 * FLAG_UPDATE_CURRENT, so a later intent with the same identity replaces the extras of an earlier
 * one.
 */
package com.android.calendar.alerts;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.android.calendar.module.meeting.NotificationMeetingActivity;
import com.android.calendar.oppo.alerts.OppoAlertActivity;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.foundation.utillib.constants.CommonConstant;
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils;
import com.coloros.calendar.framework.dependeninjectability.injection.AdvertiseBridge;
import com.coloros.calendar.framework.dependeninjectability.injection.MeetingBridge;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.meetingability.MeetingAppRes;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.utils.TimeTextUtils;
import com.garberex.appcompat.R;
import com.garberex.appcompat.contextutil.COUIContextUtil;

import app.consent.PrivacyPolicyHelper;
import log.Logger2;
import app.ringtone.RingtoneUtils;
import calendar.settings.BirthdayRemindPrefs;
import calendar.settings.CalendarPreferences;
import sound.SoundAdapterWrapper;
import app.calendar.util.CalendarTime2;
import zone.ZoneSuffixHelper;
import app.util.DateIconRenderer;
import app.util.DrawableBitmapUtils;
import app.util.HtmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

import kotlin.Pair;

/**
 * Holds only static methods and no fields. All lasting state lives in the system: the channels
 * registered with NotificationManager and the pending intents created here.
 */
public class NotificationFactory {
    /**
     * Adds at most one "go" action, and possibly a large icon, to a force-alert notification. A
     * non-empty mUrl takes priority over a recognised meeting app. When neither applies, the
     * builder is left unchanged and only the cancel action added by the caller remains.
     */
    public static void addBrivaVikActions(NotificationCompat.Builder builder, Context context,
                                            EventNotificationInfo info) {
        COUIContextUtil.getAttrColor(context, R.attr.couiColorPrimary);
        context.getString(com.oplus.calendar.R.string.force_alert_cancel);
        String gotoMeetingText = context.getString(com.oplus.calendar.R.string.goto_meeting);
        String meetingAppId = "";
        int meetingIcon = 0;
        // getOrNull yields null when no MeetingBridge is registered. meetingApp then stays null
        // and only the URL branch can apply.
        MeetingBridge meetingBridge = (MeetingBridge) org.koin.java.KoinJavaComponent.getOrNull(MeetingBridge.class);
        Pair<String, MeetingAppRes> meetingApp = null;
        if (meetingBridge != null) {
            meetingApp = meetingBridge.getMeetingApp(info.mDescription);
        }
        if (meetingApp != null) {
            meetingAppId = meetingApp.getFirst();
            // An icon of 0 means no resource. The meeting branch below requires both a non-zero
            // icon and a non-empty app id.
            meetingIcon = meetingApp.getSecond().getIconRes();
        }
        if (!TextUtils.isEmpty(info.mUrl)) {
            if (!TextUtils.isEmpty(info.mAppIcon)) {
                // The icon is fetched over the network with URL.openStream on the calling thread.
                // try-with-resources closes the stream. An IOException is only logged, and the
                // action is still added.
                try (InputStream appIconStream = new URL(info.mAppIcon).openStream()) {
                    Bitmap appIconBitmap = BitmapFactory.decodeStream(appIconStream);
                    builder.setLargeIcon(appIconBitmap);
                } catch (IOException e) {
                    Logger2.error("NotificationFactory", "Err:" + e);
                }
            }
            // A custom label on the info wins. Otherwise the generic go_to string is used.
            String buttonText = !TextUtils.isEmpty(info.mGoAppButtonText) ? info.mGoAppButtonText : context.getResources().getString(com.oplus.calendar.R.string.go_to);
            // Carries the tag "tag_force_remind". makeNewAlertNotification builds the same
            // component with "tag_normal_remind" and otherwise the same keys, so the two paths
            // differ only by this tag.
            Intent meetingIntent = new Intent(context, NotificationMeetingActivity.class);
            meetingIntent.putExtra("tag", "tag_force_remind");
            meetingIntent.putExtra("id", info.mEventId);
            meetingIntent.putExtra("key_package_name", info.mPackageName);
            meetingIntent.putExtra("key_deep_link", info.mDeeplink);
            meetingIntent.putExtra("key_wx_applet_id", info.mWxAppletID);
            meetingIntent.putExtra("key_instant_url", info.mInstantUrl);
            meetingIntent.putExtra("key_target_url", info.mUrl);
            meetingIntent.putExtra("key_trace_id", info.mTraceId);
            meetingIntent.putExtra("ket_track_info", info.mTraceInfo.toString());
            // The request code is the event id cast to int, so ids above the int range wrap.
            // makeNewAlertNotification builds an activity intent for the same component with the
            // same request code. Whichever is built last supplies the extras of that shared
            // PendingIntent.
            PendingIntent gotoMeetingIntent = PendingIntent.getActivity(context,
                    (int) info.mEventId, meetingIntent, PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);
            builder.addAction(com.oplus.calendar.R.drawable.top_window_text_bg, buttonText, gotoMeetingIntent);
        } else if (meetingIcon != 0 && !TextUtils.isEmpty(meetingAppId)) {
            // The resource id comes from the bridge. The drawable is turned into a bitmap because
            // setLargeIcon here takes a Bitmap.
            Drawable icon = androidx.core.content.ContextCompat.getDrawable(context, meetingIcon);
            Bitmap iconBitmap = DrawableBitmapUtils.drawableToBitmap(icon);
            builder.setLargeIcon(iconBitmap);
            Intent gotoMeetingIntent = createMeetingIntent(context);
            gotoMeetingIntent.putExtra("tag", "tag_force_remind");
            gotoMeetingIntent.putExtra("key_meeting_uri", meetingAppId);
            gotoMeetingIntent.putExtra("id", info.mEventId);
            PendingIntent gotoMeetingPendingIntent = PendingIntent.getActivity(context,
                    (int) info.mEventId, gotoMeetingIntent, PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);
            builder.addAction(com.oplus.calendar.R.drawable.top_window_text_bg, gotoMeetingText, gotoMeetingPendingIntent);
        }
    }

    /**
     * Returns null for a null context, or when info is neither an event nor a task, since nothing
     * is built then. Event layouts are chosen in this order: a third-party URL button, then a
     * meeting-app button, then invitation actions, then a plain time-and-location layout. len
     * above 1 becomes the badge count.
     */
    public static Notification makeNewAlertNotification(Context context,
                                                        INotificationInfo info, int len, boolean isBrivaVik, String channelId,boolean viewFromCalendar) {
        if (context == null) {
            return null;
        }
        Logger2.debug("NotificationFactory", "makeNewAlertNotification");
        Resources res = context.getResources();

        // Building this intent also calls AdvertiseBridge.showAdvertise when the event carries
        // trace info. Every notification built here therefore triggers that side effect.
        Intent alertIntent = createAlertIntent(context, info,viewFromCalendar);
        // The type extra is 1 for tasks and 0 for everything else. DeleteAlertReceiver receives it
        // when the user dismisses the notification.
        Intent deleteIntent = createDeleteIntent(context, info instanceof TaskNotificationInfo ? 1 : 0);
        String title = info.getTitle();
        // Only events and tasks get a fallback title. Any other info type keeps its empty title.
        if (TextUtils.isEmpty(title)) {
            if (info instanceof EventNotificationInfo) {
                title = res.getString(com.oplus.calendar.R.string.event);
            } else if (info instanceof TaskNotificationInfo) {
                title = res.getString(com.oplus.calendar.R.string.todo_tab_title);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        applyAppIcon(context, builder);
        // Content and full-screen share this one PendingIntent. The delete intent is a broadcast,
        // so it does not share identity with activity intents even with the same request code.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int)info.getTargetId(), alertIntent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);
        PendingIntent deleteIntentPending = PendingIntent.getBroadcast(context, (int)info.getTargetId(),
                deleteIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setDeleteIntent(deleteIntentPending);
        // 全屏
        if (isBrivaVik) {
            // Full-screen launch reuses the content intent, so the alert activity opens the same
            // way whether it is tapped or launched full screen.
            builder.setFullScreenIntent(contentIntent, true);
        }
        builder.setAutoCancel(true);

        // A count of 0 or 1 leaves the number unset, so no badge number appears for a single
        // alert.
        if (len > 1) {
            builder.setNumber(len);
        }

        // This time line is the default content text. Later branches may replace it, but they keep
        // it as the big-text summary or the second line.
        String displayText = getNormalNotificationContent(context, info);
        Logger2.debug("NotificationFactory", "makeNewAlertNotification contentTitle = " + title + " setContentText = " + displayText);
        builder.setContentTitle(title);
        builder.setContentText(displayText);


        Notification notification = null;
        if (info instanceof EventNotificationInfo) {
            EventNotificationInfo info_ = (EventNotificationInfo) info;

            String meetingAppId = "";
            int meetingIcon = 0;
            MeetingBridge meetingBridge = (MeetingBridge) org.koin.java.KoinJavaComponent.getOrNull(MeetingBridge.class);
            Pair<String, MeetingAppRes> meetingApp = null;
            if (meetingBridge != null) {
                meetingApp = meetingBridge.getMeetingApp(info_.mDescription);
            }
            if (meetingApp != null) {
                meetingAppId = meetingApp.getFirst();
                meetingIcon = meetingApp.getSecond().getIconRes();
            }
            // Events with a URL get the description as content and a button that opens the target.
            // This branch skips the ticker and ServiceSceneNotifier steps used by the plain
            // layout.
            if (!TextUtils.isEmpty(info_.mUrl)) {
                // contentText(描述信息)
                if (!TextUtils.isEmpty(info_.mDescription)
                        && !HtmlUtils.isHtmlContent(info_.mDescription)) {
                    // On a folded small device, description and time go into one text joined by a
                    // newline. Otherwise the collapsed view shows the description and the expanded
                    // BigTextStyle shows it with the time as summary.
                    if (CommonUtils.isSmallFoldDeviceFolded(context)) {
                        String descNewLine = info_.mDescription + "\n" + displayText;
                        builder.setContentText(descNewLine);
                    } else {
                        builder.setContentText(info_.mDescription);
                        // 展开通知
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.setBigContentTitle(title);
                        bigTextStyle.bigText(info_.mDescription);
                        bigTextStyle.setSummaryText(displayText);
                        builder.setStyle(bigTextStyle);
                    }
                }
                if (!TextUtils.isEmpty(info_.mAppIcon)) {
                    try (InputStream appIconStream = new URL(info_.mAppIcon).openStream()) {
                        Bitmap appIconBitmap = BitmapFactory.decodeStream(appIconStream);
                        builder.setLargeIcon(appIconBitmap);
                    } catch (IOException e) {
                        Logger2.error("NotificationFactory", "Err:" + e);
                    }
                }
                // Same label rule as addBrivaVikActions: the custom text if present, else go_to.
                String buttonText = !TextUtils.isEmpty(info_.mGoAppButtonText) ? info_.mGoAppButtonText : res.getString(com.oplus.calendar.R.string.go_to);
                Intent goAppIntent = new Intent(context, NotificationMeetingActivity.class);
                goAppIntent.putExtra("tag", "tag_normal_remind");

                goAppIntent.putExtra("id", info_.mEventId);

                goAppIntent.putExtra("key_package_name", info_.mPackageName);
                goAppIntent.putExtra("key_deep_link", info_.mDeeplink);
                goAppIntent.putExtra("key_wx_applet_id", info_.mWxAppletID);
                goAppIntent.putExtra("key_instant_url", info_.mInstantUrl);

                goAppIntent.putExtra("key_target_url", info_.mUrl);
                goAppIntent.putExtra("key_trace_id", info_.mTraceId);
                goAppIntent.putExtra("ket_track_info", info_.mTraceInfo.toString());
                // Request code is the event id cast to int, with FLAG_UPDATE_CURRENT. This shares
                // identity with the addBrivaVikActions intent for the same event, so the extras
                // built last win.
                PendingIntent goAppPendingIntent = PendingIntent.getActivity(context,
                        (int) info_.mEventId, goAppIntent, PendingIntent.FLAG_UPDATE_CURRENT
                                | PendingIntent.FLAG_IMMUTABLE);

                builder.addAction(com.oplus.calendar.R.drawable.top_window_text_bg, buttonText, goAppPendingIntent);
                // Built here directly. The code after the if-chain then adds the small-icon extra
                // when needed.
                notification = builder.build();
            } else if (meetingIcon != 0 && !TextUtils.isEmpty(meetingAppId)) {
                // 会议应用的通知样式，适配小折叠

                if (!TextUtils.isEmpty(info_.mLocation)) {
                    if (CommonUtils.isSmallFoldDeviceFolded(context)) {
                        String locationNewLine = info_.mLocation + "\n" + displayText;
                        builder.setContentText(locationNewLine);
                    } else {
                        builder.setContentText(info_.mLocation);
                        // 展开通知
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.setBigContentTitle(title);
                        bigTextStyle.bigText(info_.mLocation);
                        bigTextStyle.setSummaryText(displayText);
                        builder.setStyle(bigTextStyle);
                    }
                }
                Drawable icon = androidx.core.content.ContextCompat.getDrawable(context, meetingIcon);
                Bitmap iconBitmap = DrawableBitmapUtils.drawableToBitmap(icon);
                builder.setLargeIcon(iconBitmap);
                Intent goMeetingIntent = createMeetingIntent(context);
                goMeetingIntent.putExtra("tag", "tag_normal_remind");
                goMeetingIntent.putExtra("id", info_.mEventId);
                goMeetingIntent.putExtra("key_meeting_uri", meetingAppId);
                PendingIntent goMeetingPendingIntent = PendingIntent.getActivity(context,
                        (int) info_.mEventId, goMeetingIntent, PendingIntent.FLAG_UPDATE_CURRENT
                                | PendingIntent.FLAG_IMMUTABLE);
                // Always the goto_meeting label. mGoAppButtonText is used only in the URL branch.
                String buttonText = context.getString(com.oplus.calendar.R.string.goto_meeting);
                builder.addAction(com.oplus.calendar.R.drawable.top_window_text_bg, buttonText, goMeetingPendingIntent);
                notification = builder.build();

            } else {
                // 若存在日程邀请，则进行特殊处理
                if (info_.getIsInvitationEventNotification()) {
                    // duration shows only weekday, year and date. start and end are each formatted
                    // as a zero-length range in the calendar's local zone, always in 24-hour form
                    // whatever the user's setting.
                    String duration = CalendarUtils2.formatDateRangeInZone(context,
                            info_.mBeginTime, info_.mEndTime, DateUtils.FORMAT_SHOW_WEEKDAY
                            | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY,
                        CalendarUtils2.getLocalTimeZoneId(context, null));

                    String start = CalendarUtils2.formatDateRangeInZone(context, info_.mBeginTime, info_.mBeginTime,
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR
                            | DateUtils.FORMAT_ABBREV_TIME, CalendarUtils2.getLocalTimeZoneId(context, null));
                    String end = CalendarUtils2.formatDateRangeInZone(context, info_.mEndTime, info_.mEndTime,
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR
                            | DateUtils.FORMAT_ABBREV_TIME, CalendarUtils2.getLocalTimeZoneId(context, null));

                    // All three broadcasts target ReplyEventReceiver with the same request code.
                    // They stay separate PendingIntents only because their actions differ, and
                    // Intent identity compares the action.
                    Intent acceptInvitation = createEventActionIntent(context, "accept_event", info_.mEventId, info_.getAccountName());
                    Intent rejectInvitation = createEventActionIntent(context, "reject_event", info_.mEventId, info_.getAccountName());
                    Intent ignoreInvitation = createEventActionIntent(context, "ignore_event", info_.mEventId, info_.getAccountName());

                    // Replaces the title set earlier. Example: title "Sync" with times 09:00 and
                    // 10:30 becomes "Sync 09:00 - 10:30". The content text becomes the organizer
                    // followed by the date line.
                    builder.setContentTitle(title + " " + start + " - " + end);
                    builder.setContentText(info_.getOrganizer() + " " + duration);

                    builder.addAction(com.oplus.calendar.R.drawable.ic_push,
                            context.getString(com.oplus.calendar.R.string.accept),
                            PendingIntent.getBroadcast(context, (int)info_.mEventId, acceptInvitation, PendingIntent.FLAG_UPDATE_CURRENT
                                    |PendingIntent.FLAG_IMMUTABLE));

                    builder.addAction(com.oplus.calendar.R.drawable.ic_push,
                            context.getString(com.oplus.calendar.R.string.reject),
                            PendingIntent.getBroadcast(context, (int)info_.mEventId, rejectInvitation, PendingIntent.FLAG_UPDATE_CURRENT
                                    |PendingIntent.FLAG_IMMUTABLE));

                    builder.addAction(com.oplus.calendar.R.drawable.ic_push,
                            context.getString(com.oplus.calendar.R.string.ignore_tips),
                            PendingIntent.getBroadcast(context, (int)info_.mEventId, ignoreInvitation, PendingIntent.FLAG_UPDATE_CURRENT
                                    |PendingIntent.FLAG_IMMUTABLE));
                } else {
                    // setContentTitle(日程标题)
                    builder.setContentTitle(title);
                    // contentText(描述信息)
                    builder.setContentText(displayText);
                    // 若地点存在数据会增加地点信息(反转处理)
                    if (!TextUtils.isEmpty(info_.mLocation)) {
                        // Same folded and unfolded split as the other branches, here with location
                        // as the main text and time as summary or second line.
                        if (CommonUtils.isSmallFoldDeviceFolded(context)) {
                            String locationNewLine = info_.mLocation + "\n" + displayText;
                            builder.setContentText(locationNewLine);
                        } else {
                            builder.setContentText(info_.mLocation);
                            // 展开通知
                            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                            bigTextStyle.setBigContentTitle(title);
                            bigTextStyle.bigText(info_.mLocation);
                            bigTextStyle.setSummaryText(displayText);
                            builder.setStyle(bigTextStyle);
                        }
                    }
                }

                // Runs before build() so it can still change the builder. It applies to the
                // invitation and plain layouts only.
                ServiceSceneNotifier.updateServiceContent(context, info_, builder);

                // tickerText is set on the built Notification. It is the event name, or "name -
                // location" when a location exists.
                notification = builder.build();
                // 配置状态栏中的事件摘要
                notification.tickerText = info_.mEventName;
                if (!TextUtils.isEmpty(info_.mLocation)) {
                    notification.tickerText = info_.mEventName + " - " + info_.mLocation;
                }

                // Runs after tickerText is final, so it sees the name-and-location value.
                ServiceSceneNotifier.applyTicker(notification);
            }


            // Every event branch has built a notification by this point, so notification is
            // non-null here. The extra is added only when isEnabledByDefault returns false.
            if (!CalendarUtils2.isEnabledByDefault()) {
                notification.extras.putInt("oplus_notification_icon_use_smallicon", 1);
            }
        } else if (info instanceof TaskNotificationInfo) {
            // Tasks get only the title and time line, with no actions or large icon.
            TaskNotificationInfo info_ = (TaskNotificationInfo) info;
            // setContentTitle(日程标题)
            builder.setContentTitle(title);
            // contentText(描述信息)
            builder.setContentText(displayText);
            notification = builder.build();
            //设置通知栏跑马灯文字
            notification.tickerText = info_.getTitle();
            ServiceSceneNotifier.applyTicker(notification);

            if (!CalendarUtils2.isEnabledByDefault()) {
                notification.extras.putInt("oplus_notification_icon_use_smallicon", 1);
            }
        }

        return notification;
    }

    /**
     * Returns null when info is null or bit 0x10 of the alert features is clear.
     * getNotificationTag maps that same bit to "tag_force_remind", so any notification returned
     * here is posted under that tag. The result is ongoing, full-screen, without a timestamp, and
     * has a cancel action.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public static Notification createDelayAlertNotification(Context context, long delayTime,
        INotificationInfo info) {
        if (info == null) {
            Logger2.warn("NotificationFactory", "The info is null, can not post delay alert notification");
            return null;
        }
        if ((info.getAlertFeatures() & 0x10) == 0) {
            Logger2.warn("NotificationFactory", "It is not a force alert");
            return null;
        }

        // The fixed id matches the channel created by postDelayAlertNotification. With fullScreen
        // true, createOrUpdateChannel keeps its default channel id even for force alerts.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Calendar_channel_default");
        String cancelText = context.getString(com.oplus.calendar.R.string.force_alert_cancel);

        // Only the abbreviated time is shown, for example a 09:10 target becomes "9:10 AM" or
        // "09:10". It is then inserted into the force_alert_delay_to template.
        String delayTo = DateUtils.formatDateTime(context, delayTime, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
        String delayTimeTips = String.format(context.getResources().getString(com.oplus.calendar.R.string.force_alert_delay_to), delayTo);
        Logger2.info("NotificationFactory", "createDelayAlertTip: delay time：" + delayTimeTips);

        String alertTimeTxt = getAlertTimeText(context, info);
        String eventTitle = info.getTitle();
        StringBuilder summary  = new StringBuilder(alertTimeTxt);
        boolean isEvent = info instanceof EventNotificationInfo;
        if (isEvent) {
            boolean hasLocation = !TextUtils.isEmpty(((EventNotificationInfo)info).mLocation);

        }
        int fl = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // viewFromCalendar is the negation of the provider-merge check. createAlertIntent also
        // runs its advertise side effect here.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int)info.getTargetId(),
                createAlertIntent(context, info, !DataBaseMergeUtil.isCalendarProviderMergeVerison(context)), fl);
        builder.setContentIntent(contentIntent);
        builder.setOngoing(true);
        applyAppIcon(context, builder);
        // 300000 ms is five minutes. After that the system removes the notification even though it
        // is ongoing.
        builder.setTimeoutAfter(300000);
        builder.setShowWhen(false);
        builder.setAutoCancel(true);

        StringBuilder text = new StringBuilder();
        if (isEvent) {
            // getEventTypeTitle returns "" for events that are not special types, so the separator
            // is added only before a real type label.
            String title = getEventTypeTitle(context,
                    (((EventNotificationInfo) info).mExtendedProperties));
            if (!TextUtils.isEmpty(title)) {
                text.append(title);
                text.append("｜"); // 竖线分隔
            }
        }
        text.append(alertTimeTxt);
        // The text is "[type｜]alert time delay tips". An ordinary event yields just the alert
        // time, a space, then the delay tip.
        text = text.append(" ").append(delayTimeTips);
        builder.setContentTitle(eventTitle);
        builder.setContentText(text.toString());
        builder.setFullScreenIntent(contentIntent, true);

        if (isEvent) {
            // Called before the cancel action is added, so any go button comes first.
            addBrivaVikActions(builder, context, (EventNotificationInfo)info);
        }

        // Reuses DeleteAlertReceiver with action "delete", adding tag, id and, for events, source.
        // The receiver can tell this cancel from a swipe dismissal only by these extras.
        Intent delayIntent = createDeleteIntent(context, info instanceof TaskNotificationInfo ? 1 : 0);
        delayIntent.putExtra("tag", "tag_force_remind");
        delayIntent.putExtra("id", info.getTargetId());
        if (isEvent) {
            delayIntent.putExtra("source", ((EventNotificationInfo)info).mMutators);
        }
        // Same component, action and request code as the delete intent from
        // makeNewAlertNotification for this id. FLAG_UPDATE_CURRENT therefore also replaces that
        // PendingIntent's extras with these.
        PendingIntent rejectPendingIntent = PendingIntent.getBroadcast(context, (int)info.getTargetId(), delayIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(com.oplus.calendar.R.drawable.notification_bg_normal, cancelText, rejectPendingIntent);

        Notification notification = builder.build();

        if (!CalendarUtils2.isEnabledByDefault()) {
            notification.extras.putInt("oplus_notification_icon_use_smallicon", 1);
        }

        return notification;
    }

    /**
     * Returns null when no NotificationManager exists. In the NotificationChannel constructor,
     * DefaultChannelId is the channel id and the variable id is the visible name. With bit 0x10
     * set, the ringtone is dropped. When fullScreen is also false, the channel moves to the
     * force_alert_showing_cn id with name force_alert_showing and IMPORTANCE_MIN. With fullScreen
     * true, it keeps the default id at IMPORTANCE_HIGH.
     */
    public static NotificationChannel createOrUpdateChannel(Context context, int alertFeatures, boolean fullScreen, INotificationInfo info ) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return null;
        }
        String id = context.getResources().getString(com.oplus.calendar.R.string.calendar_channel_reminder);
        if (info instanceof TaskNotificationInfo) {
            id = context.getResources().getString(com.oplus.calendar.R.string.agent_reminder);
        }

        // An empty string means no sound is set on the channel (see the check below). The force
        // path clears it to get that silent result.
        String ringtone = RingtoneUtils.getRingtoneForType(context, true);
        boolean isNeedBrivaVik = (alertFeatures & 0x10) != 0;
        Logger2.debug("NotificationFactory", "createOrUpdateChannel, isNeedBrivaVik: " + isNeedBrivaVik + " info: " + info);
        int importance = NotificationManager.IMPORTANCE_HIGH;//重要通知：播放提示音
        String DefaultChannelId = "Calendar_channel_default";
        if (isNeedBrivaVik) {
            ringtone = "";
            if (!fullScreen) {
                DefaultChannelId = context.getResources().getString(com.oplus.calendar.R.string.force_alert_showing_cn);
                id = context.getResources().getString(com.oplus.calendar.R.string.force_alert_showing);
                // Runs only when the two resource strings differ. It deletes a channel whose id
                // equals the name string, unless that channel's id equals the new channel id.
                if (!TextUtils.equals(DefaultChannelId, id)) {
                    NotificationChannel oldChannel = notificationManager.getNotificationChannel(id);
                    if (oldChannel != null && !TextUtils.equals(oldChannel.getId(), DefaultChannelId)) {
                        notificationManager.deleteNotificationChannel(id);
                        Logger2.debug("NotificationFactory", "delete id: " + id);
                    }
                }
                importance = NotificationManager.IMPORTANCE_MIN;//一般通知：无提示音
            }
        }
        // Vibration follows the system "vibrate when ringing" setting. A missing setting reads as
        // 0, so vibration is off.
        boolean vibrate = Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0) != 0;
        NotificationChannel channel = new NotificationChannel(DefaultChannelId, id, importance);
        channel.enableLights(true);
        channel.setShowBadge(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        channel.enableVibration(vibrate);
        if (vibrate) {
            channel.setVibrationPattern(CommonConstant.VIBRATION_PATTERN);
        }

        Logger2.debug("NotificationFactory", "createOrUpdateChannel, vibrateWhenRinging: " + vibrate + " setSound : " + ringtone);
        if (!TextUtils.isEmpty(ringtone)) {
            channel.setSound(Uri.parse(ringtone), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }

        // When the id already exists, Android keeps the user-visible sound and vibration settings
        // of that channel. Only the name and a lowered importance can change.
        notificationManager.createNotificationChannel(channel);

        // Both calls get the same channel id (channel.getId() equals DefaultChannelId) and the
        // same ringtone and vibrate values applied above.
        SoundAdapterWrapper.getOrCreate(context).updateChannelSound(channel.getId(), ringtone);
        SoundAdapterWrapper.getOrCreate(context).updateChannelVibration(DefaultChannelId, vibrate);

        return channel;
    }

    /**
     * Bit 0x10 selects "tag_force_remind", any other value selects "tag_normal_remind". Together
     * with the int target id, this tag is the key that notify and cancel use.
     */
    public static String getNotificationTag(INotificationInfo info) {
        String notificationTag = "tag_normal_remind";
        int alertFeatures = info.getAlertFeatures();
        if ((alertFeatures & 0x10) != 0) {
            notificationTag = "tag_force_remind";
        }
        return notificationTag;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may be a service or receiver rather
     * than an activity. view_type is 0 for events and 1 for tasks. For events with non-empty trace
     * info, this method also asks AdvertiseBridge to show an ad, passing agreePrivacy as true when
     * no privacy policy prompt is pending.
     */
    public static Intent createAlertIntent(Context context, INotificationInfo info, boolean viewFromCalendar) {
        Intent alertIntent = new Intent();
        alertIntent.setClass(context, OppoAlertActivity.class);
        alertIntent.putExtra("target_id", info.getTargetId());
        alertIntent.putExtra("alarm_time", info.getAlarmTime());
        alertIntent.putExtra("view_from_calendar", viewFromCalendar);
        alertIntent.putExtra("view_create_time", info.getCreateTime());
        alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (info instanceof EventNotificationInfo) {
            EventNotificationInfo price = (EventNotificationInfo) info;
            alertIntent.putExtra("view_type", 0);
            alertIntent.putExtra("view_trace_id", price.mTraceId);
            alertIntent.putExtra("view_event_ext_json_ad", EventNotificationInfo.isAdEvent(price));
            alertIntent.putExtra("tag", getNotificationTag(price));
            alertIntent.putExtra("enterAgendaDetailFromSourceType", 2);
            alertIntent.putExtra("source", price.mMutators);
            if (price.mTraceInfo != null && !price.mTraceInfo.isEmpty()) {
                AdvertiseBridge advertiseBridge = (AdvertiseBridge) org.koin.java.KoinJavaComponent.getOrNull(AdvertiseBridge.class);
                if (advertiseBridge != null) {
                    final boolean agreePrivacy = !PrivacyPolicyHelper.shouldShowPolicy(
                            OPlusCalendarApplication.getApplicationInstance());
                    advertiseBridge.showAdvertise(price.mTraceInfo, agreePrivacy, "1");
                }
            }
        } else if (info instanceof TaskNotificationInfo) {
            TaskNotificationInfo mTaskInfo = (TaskNotificationInfo) info;
            alertIntent.putExtra("view_type", 1);
        }
        return alertIntent;
    }

    /**
     * Builds the dismissal broadcast with fixed action "delete". Its only extra is type: 1 for
     * tasks, 0 otherwise.
     */
    public static Intent createDeleteIntent(Context context, int taskNotification) {
        Intent deleteIntent = new Intent();
        deleteIntent.setClass(context, DeleteAlertReceiver.class);
        deleteIntent.setAction("delete");
        deleteIntent.putExtra("type", taskNotification);
        return deleteIntent;
    }

    /**
     * 强提醒时间
     */
    public static String getAlertTimeText(Context context, INotificationInfo info) {
        String alertTimeTxt = null;

        Calendar now = Calendar.getInstance();
        final Calendar alrertTime = Calendar.getInstance();

        long start = info.getBeginTime();
        if (info.isAllDay()) {
            // All-day events are shifted by one hour
            start += DateUtils.HOUR_IN_MILLIS;
        }

        alrertTime.setTimeInMillis(start);

        String dateRange;
        Formatter f = new Formatter(new StringBuilder(50), Locale.getDefault());
        // The year is checked first, so the day-of-year test below compares days within the same
        // year only.
        boolean showYear = now.get(Calendar.YEAR) != alrertTime.get(Calendar.YEAR);
        final boolean today = now.get(Calendar.DAY_OF_YEAR) == alrertTime.get(Calendar.DAY_OF_YEAR);
        int flags = DateUtils.FORMAT_SHOW_TIME;
        if (showYear) {
            flags |= DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
            dateRange = DateUtils.formatDateRange(context, f, start, start, flags, CalendarUtils2.getLocalTimeZoneId(context, null))
                    .toString();
        } else if (!today) {
            flags |= DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY;
            dateRange = DateUtils.formatDateRange(context, f, start, start, flags, CalendarUtils2.getLocalTimeZoneId(context, null))
                    .toString();
        } else {
            flags |= DateUtils.FORMAT_ABBREV_WEEKDAY;

            String dateRangeTmp = DateUtils
                    .formatDateRange(context, f, start, start, flags, CalendarUtils2.getLocalTimeZoneId(context, null))
                    .toString();
            dateRange = String.format(context.getResources().getString(com.oplus.calendar.R.string.force_alert_content_today), dateRangeTmp);
        }

        builder:
        {
            alertTimeTxt = dateRange;
        }
        // The suffix is skipped for empty text, so no lone suffix is ever returned.
        if (!TextUtils.isEmpty(alertTimeTxt) && shouldShowTimeZone(context, info)) {
            alertTimeTxt = alertTimeTxt + ' ' + ZoneSuffixHelper.INSTANCE.getSuffix();
        }
        return alertTimeTxt;
    }

    public static Intent createMeetingIntent(Context context) {
        return new Intent(context, NotificationMeetingActivity.class);
    }

    /**
     * Compares Julian days in the calendar's local zone. The date is shown only when the start is
     * more than one day after today. Example: today J and start J+1 gives time only; start J+2
     * adds the date. Special types instead yield "type｜zone text date" without the year.
     */
    public static String getNormalNotificationContent(Context context, INotificationInfo info) {
        String currentTimezoneStr = CalendarUtils2.getLocalTimeZoneId(context, null);
        CalendarTime2 calendarTime = new CalendarTime2(currentTimezoneStr);
        calendarTime.setToNow();
        int currentDay = CalendarTime2.getJulianDay(
                calendarTime.toMillis(false), calendarTime.gmtoff);
        // From here on, calendarTime holds the begin time. The zone text in the special-type
        // branch is therefore taken at the event's start, not at the current time.
        calendarTime.set(info.getBeginTime());
        int startDay = CalendarTime2.getJulianDay(
                calendarTime.toMillis(false), calendarTime.gmtoff);
        int formatFlag;
        if (info.isAllDay()) {
            // All-day reminders format in UTC, which makes formatDateRange ignore the zone passed
            // to it. They carry no time flag.
            formatFlag = DateUtils.FORMAT_UTC;
        } else {
            formatFlag = DateFormat.is24HourFormat(context) ?
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR : DateUtils.FORMAT_SHOW_TIME;
        }
        if (startDay > currentDay + 1) {
            formatFlag |= DateUtils.FORMAT_SHOW_DATE;
        }
        String type = "";
        if (info instanceof EventNotificationInfo) {
            EventNotificationInfo info_ = (EventNotificationInfo) info;
            type = getEventTypeTitle(context, info_.mExtendedProperties);
        }
        StringBuilder result = new StringBuilder();
        // getEventTypeTitle never returns null, so comparing against "" cleanly separates ordinary
        // events from the three special types.
        if (TextUtils.equals("", type)) {
            String time = DateUtils.formatDateRange(context, new Formatter(
                            new StringBuilder(50), Locale.getDefault()), info.getBeginTime(),
                    info.getBeginTime(), formatFlag, CalendarUtils2.getLocalTimeZoneId(context, null)).toString();
            result.append(time);
            if (shouldShowTimeZone(context, info)) {
                result.append(" ");
                result.append(ZoneSuffixHelper.INSTANCE.getSuffix());
            }
        } else {
            // 增加时区
            String gmtara = TimeTextUtils.getTimeZoneText(calendarTime);
            String time = DateUtils.formatDateTime(context,
                    info.getBeginTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
            result.append(type).append("｜").append(gmtara).append(" ").append(time);
        }
        Logger2.debug("NotificationFactory", "getNormalNotificationContent, Calendar timezone: " +
                currentTimezoneStr + ", System timezone: " + CalendarTime2.getCurrentTimezone());
        return result.toString();
    }

    /**
     * Matches the value exactly against the birthday, anniversary and countdown edit types, not as
     * a bitmask. Any other value, including 0, returns "".
     */
    public static String getEventTypeTitle(Context context, int flags) {
        String type = "";
        if (flags == EventEntity.EditType.BIRTHDAY.getValue()) {
            type = context.getString(com.oplus.calendar.R.string.birthday_title);
        } else if (flags == EventEntity.EditType.ANNIVERSARY.getValue()) {
            type = context.getString(com.oplus.calendar.R.string.anniversary_title);
        } else if (flags == EventEntity.EditType.COUNTDOWN.getValue()) {
            type = context.getString(com.oplus.calendar.R.string.countdown_title);
        }
        return type;
    }

    /**
     * Never true for all-day events or special types. A missing event zone falls back to
     * "Asia/Shanghai". With the home-zone preference on, it compares the normalized event zone to
     * the calendar's local zone. Otherwise, if the local zone is the default one, it shows when
     * the event zone is not the default. Failing both, it compares the local and event zones
     * directly. Example: preference on, timed ordinary event in a zone other than the local one,
     * gives true.
     */
    public static boolean shouldShowTimeZone(Context context, INotificationInfo info) {
        boolean showTimezone = false;
        String type = "";
        if (info instanceof EventNotificationInfo) {
            EventNotificationInfo info_ = (EventNotificationInfo) info;
            type = getEventTypeTitle(context, info_.mExtendedProperties);
        }

        if (BirthdayRemindPrefs.isHomeTimeZoneEnabled(CustomBaseApplication.getApplication())) {
            String eventTimezone = !TextUtils.isEmpty(info.getTimezone()) ? CalendarUtils2.normalizeTimeZoneId(info.getTimezone()) : "Asia/Shanghai";
            String calendarTimeZone = CalendarUtils2.normalizeTimeZoneId(CalendarUtils2.getLocalTimeZoneId(context, null));

            if (!(info.isAllDay() || eventTimezone.equals(calendarTimeZone) || !TextUtils.isEmpty(type))) {
                showTimezone = true;
            }
        } else {
            if (CalendarUtils2.isDefaultTimeZone(CalendarUtils2.getLocalTimeZoneId(context, null))) {
                String eventTimezone = !TextUtils.isEmpty(info.getTimezone()) ? CalendarUtils2.normalizeTimeZoneId(info.getTimezone()) : "Asia/Shanghai";
                if (!(info.isAllDay() || CalendarUtils2.isDefaultTimeZone(eventTimezone) || !TextUtils.isEmpty(type))) {
                    showTimezone = true;
                }
            } else {
                String eventTimezone = !TextUtils.isEmpty(info.getTimezone()) ? CalendarUtils2.normalizeTimeZoneId(info.getTimezone()) : "Asia/Shanghai";
                if (!(info.isAllDay() || CalendarUtils2.normalizeTimeZoneId(CalendarUtils2.getLocalTimeZoneId(context, null)).equals(eventTimezone)
                        || !TextUtils.isEmpty(type))) {
                    showTimezone = true;
                }
            }
        }
        return showTimezone;
    }

    /**
     * Passes fullScreen true to createOrUpdateChannel, so a force alert keeps the default channel
     * id that createDelayAlertNotification uses. Any exception from channel setup, building,
     * notify or reporting is caught and only its message is logged. Reporting runs only after
     * notify returns.
     */
    public static void postDelayAlertNotification(Context context, long delayTime, INotificationInfo info) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) {
                return;
            }
            int alertFeatures = info.getAlertFeatures();
            createOrUpdateChannel(context, alertFeatures, true, info);
            Notification delayNotification = createDelayAlertNotification(context, delayTime, info);

            String notificationTag = getNotificationTag(info);
            final long targetId = info.getTargetId();
            // The cast keeps the low 32 bits, so two target ids that differ only above bit 31
            // share one notification slot under the same tag.
            final int NOTIFY_ID = (int) targetId;
            nm.notify(notificationTag, NOTIFY_ID, delayNotification);
            if (info instanceof EventNotificationInfo) {
                EventNotificationInfo info_ = (EventNotificationInfo) info;
                String mMutators = info_.mMutators;
                DataReport.reportPushCount(context, mMutators);
                if (EventNotificationInfo.isAdEvent(info_)) {
                    DataReport.reportPushAdNotificationPerm(context, info_.getCreateTime(), info_.mTraceId);
                }
            }
        } catch (Exception e) {
            Logger2.error("NotificationFactory", "postDelayAlertNotification, error: " + e.getMessage());
        }
    }

    /**
     * 推送普通通知
     */
    public static void pushNormalNotification(Context context, NotificationManager nm,
                                              INotificationInfo info,
                                              int totalNum, boolean isBrivaVik,boolean viewFromCalendar) {
        // features is 1, so bit 0x10 is never set here (1 & 0x10 == 0). The force-alert channel
        // branch is never taken: the ringtone is kept and importance stays HIGH, whatever
        // isBrivaVik is.
        int features = 1;
        // A null channel occurs only when NotificationManager is missing. The default id keeps the
        // builder usable.
        NotificationChannel channel = createOrUpdateChannel(context, features, isBrivaVik, info);
        String channelId = channel == null ? "Calendar_channel_default" : channel.getId();
        Notification notification = makeNewAlertNotification(context, info,
                totalNum, isBrivaVik, channelId,viewFromCalendar);
        final long targetId = info.getTargetId();
        final int NOTIFY_ID = (int) targetId;
        // The tag comes from the info's own features, not from the local features value. An info
        // with bit 0x10 is still posted under "tag_force_remind".
        String notificationTag = getNotificationTag(info);
        nm.notify(notificationTag, NOTIFY_ID, notification);
        Logger2.info("NotificationFactory", "pushNormalNotification, id: " + NOTIFY_ID + " TAG: " + notificationTag + " notification: " + notification);
    }

    /**
     * The action string alone tells ReplyEventReceiver which reply to send. Event id and account
     * name travel as extras.
     */
    public static Intent createEventActionIntent(Context context, String action, long eventId, String accountName) {
        Intent rejectInvitation = new Intent();
        rejectInvitation.setClass(context, ReplyEventReceiver.class);
        rejectInvitation.setAction(action);
        rejectInvitation.putExtra("event_id", eventId);
        rejectInvitation.putExtra("account_name", accountName);
        return rejectInvitation;
    }

    /**
     * Uses a rendered date bitmap as the small icon. If the conversion returns null, it falls back
     * to the static ic_push drawable.
     */
    public static void applyAppIcon(Context context, NotificationCompat.Builder builder) {
        IconCompat dateIcon = DrawableBitmapUtils.bitmapToIcon(DateIconRenderer.getDateBitmap(context));
        if (dateIcon == null) {
            builder.setSmallIcon(com.oplus.calendar.R.drawable.ic_push);
            return;
        }

        builder.setSmallIcon(dateIcon);
    }

}
