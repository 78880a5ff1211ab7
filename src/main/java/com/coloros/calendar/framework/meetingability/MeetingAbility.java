package com.coloros.calendar.framework.meetingability;

import android.util.Patterns;

import com.coloros.calendar.framework.dependeninjectability.injection.MeetingBridge;
import com.coloros.calendar.framework.interfaceability.router.interfacebean.meetingability.MeetingAppRes;
import com.oplus.calendar.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import kotlin.Pair;

/**
 * Finds the meeting in an event's description: the first web link whose host belongs to a
 * meeting service. The answer is the link and that service's name and icon; an event without a
 * description (its callers pass the column as it is) has none.
 */
public class MeetingAbility implements MeetingBridge {

    /** Host suffixes of the meeting services and their name and icon. */
    private final List<Pair<String, MeetingAppRes>> meetingApps = Arrays.asList(
            new Pair<>("meeting.tencent.com", new MeetingAppRes(R.string.meeting_app_tencent, R.drawable.ic_urllink_calendar)),
            new Pair<>("vc.feishu.cn", new MeetingAppRes(R.string.meeting_app_feishu, R.drawable.feishu_icon)),
            new Pair<>("meeting.dingtalk.com", new MeetingAppRes(R.string.meeting_app_dingtalk, R.drawable.dingding_logo_icon)),
            new Pair<>("zoom.us", new MeetingAppRes(R.string.meeting_app_zoom, R.drawable.ic_urllink_calendar)),
            new Pair<>("teams.microsoft.com", new MeetingAppRes(R.string.meeting_app_teams, R.drawable.ic_urllink_calendar)));

    private final HashMap<String, Pair<String, MeetingAppRes>> cache = new HashMap<>();

    @Override
    public Pair<String, MeetingAppRes> getMeetingApp(String fileName) {
        if (fileName == null) {
            return null;
        }
        synchronized (cache) {
            if (!cache.containsKey(fileName)) {
                cache.put(fileName, findMeeting(fileName));
            }
            return cache.get(fileName);
        }
    }

    @Override
    public void clearMeetingCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    private Pair<String, MeetingAppRes> findMeeting(String description) {
        Matcher matcher = Patterns.WEB_URL.matcher(description);
        while (matcher.find()) {
            String link = matcher.group();
            String host = link.contains("://") ? link.substring(link.indexOf("://") + 3) : link;
            host = host.split("[/?]", 2)[0].toLowerCase(Locale.ROOT);
            for (Pair<String, MeetingAppRes> app : meetingApps) {
                if (host.equals(app.getFirst()) || host.endsWith("." + app.getFirst())) {
                    return new Pair<>(link, app.getSecond());
                }
            }
        }
        return null;
    }
}
