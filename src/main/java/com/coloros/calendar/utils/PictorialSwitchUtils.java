/*
 * Reads and turns on up to three system switches and reports them as a sum of bits: auto play adds
 * 1, apply adds 2, and the swipe setting adds 4, counted only when the OS version code is 24 or
 * higher. The key names for auto play and apply change at OS version code 22.
 * getPictorialSwitchStatus reads the values through Settings.System. openPictorialSwitch writes 1
 * through putPictorialSwitchState and counts each successful write. Each switch is handled in its
 * own try, so a failure on one still lets the others be checked; error text goes only to the debug
 * log.
 */
package com.coloros.calendar.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import app.util.OplusCompatUtils;
import com.garberex.appcompat.version.COUIVersionUtil;
import log.Logger2;

import java.util.Locale;

/**
 * 日历图案开关工具类
 */
public class PictorialSwitchUtils {
    private static final String TAG = "PictorialSwitchUtils";

    public static String getPictorialApplyKey(Context context) {
        // OS version code 22 and above uses the oplus_customize key; older versions use the oppo
        // key.
        return COUIVersionUtil.getOSVersionCode() >= 22 ? "oplus_customize_pictorial_apply" : "oppo_pictorial_apply";
    }


    public static String getPictorialAutoPlayKey(Context context) {
        return COUIVersionUtil.getOSVersionCode() >= 22 ? "oplus_customize_pictorial_auto_play" : "oppo_pictorial_auto_play";
    }

    /**
     * 日历图案开关状态
     * 0：关闭 所有状态
     * 1：仅腰封图轮播开启
     * 2：仅自定义照片开启
     * 4：仅图片轮播开启
     * 3：腰封图轮播和自定义照片开启
     * 7：全部开启
     */
    public static int getPictorialSwitchStatus(Context context) {
        ContentResolver cr = context.getContentResolver();
        int result = 0;
        String autoPlayError = null;
        String applyError = null;
        String swipeError = null;
        try {
            // 腰封图轮播
            boolean isAutoPlaySwitchOpen = Settings.System.getInt(cr, getPictorialAutoPlayKey(context)) == 1;
            if (isAutoPlaySwitchOpen) {
                autoPlayError = null;
                result += 1;
            } else {
                autoPlayError = "failed";
            }
        } catch (Exception e) {
            autoPlayError = e.getMessage();
        }

        try {
            // 自定义照片
            boolean isApplySwitchOpen = Settings.System.getInt(cr, getPictorialApplyKey(context)) == 1;
            if (isApplySwitchOpen) {
                result += 2;
                applyError = null;
            } else {
                applyError = "failed";
            }
        } catch (Exception e) {
            applyError = e.getMessage();
        }

        if (isPictorialSwipeSupported()) {
            try {
                // 图片轮播 默认开启
                boolean isSwipeSwitchOpen = Settings.System.getInt(cr, "swipe_left_display_content", 1) == 1;
                if (isSwipeSwitchOpen) {
                    result += 4;
                    swipeError = null;
                } else {
                    swipeError = "failed";
                }
            } catch (Exception e) {
                swipeError = e.getMessage();
            }
        }

        // The error part reads like "null|failed|null", with a message in the slot of each switch
        // that was off or threw.
        Logger2.debug(TAG, "getPictorialSwitchStatus result:" + result + ", error:" + String.format(Locale.US, "%s|%s|%s", autoPlayError, applyError, swipeError));
        return result;
    }

    public static boolean isPictorialSwipeSupported() {
        return COUIVersionUtil.getOSVersionCode() >= 24;
    }

    /**
     * 开启日历图案开关, 并返回开关状态
     */
    public static int openPictorialSwitch(Context context) {
        int result = 0;
        String autoPlayError = null;
        String applyError = null;
        String swipeError = null;

        try {
            boolean open1 = putPictorialSwitchState(context, getPictorialAutoPlayKey(context), 1);
            // The result counts successful writes, not a re-read: if auto play and swipe writes
            // succeed but apply fails, it returns 5.
            result += open1 ? 1 : 0;
            if (!open1) {
                autoPlayError = "failed";
            }
        } catch (Exception e) {
            autoPlayError = e.getMessage();
        }

        try {
            boolean open2 = putPictorialSwitchState(context, getPictorialApplyKey(context), 1);
            if (open2) {
                applyError = null;
                result += 2;
            } else {
                applyError = "failed";
            }
        } catch (Exception e) {
            applyError = e.getMessage();
        }

        // Below version code 24 the swipe switch is not written, so the result is at most 3.
        if (isPictorialSwipeSupported()) {
            try {
                boolean swipeOpen = putPictorialSwitchState(context, "swipe_left_display_content", 1);
                if (swipeOpen) {
                    result += 4;
                    swipeError = null;
                } else {
                    swipeError = "failed";
                }
            } catch (Exception e) {
                swipeError = e.getMessage();
            }
        }

        Logger2.debug(TAG, "openPictorialSwitch result:" + result + ", error:" + String.format(Locale.US, "%s|%s|%s", autoPlayError, applyError, swipeError));
        return result;
    }

    public static boolean putPictorialSwitchState(Context context, String key, int state) {
        boolean result = false;
        try {
            // Any exception from the write is logged and reported as false.
            result = OplusCompatUtils.putSettingInt(context, key, state);
            Logger2.debug(TAG, "[putPictorialSwitchState] key = " + key + ", result = " + result);
        } catch (Exception e) {
            Logger2.debug(TAG, "[putPictorialSwitchState] exception = " + e.getMessage());
        }
        return result;
    }

}
