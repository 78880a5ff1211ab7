package com.android.calendar.oppo.view.dayview;

import android.content.Context;
import android.graphics.Color;

import com.coloros.calendar.utils.CalendarUtils2;
import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.oplus.calendar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Colors of the day and week timeline, read from the theme and the calendar palette by
 * loadColors. The per-purpose lists follow the palette's order, so getMatchingColor maps a
 * calendar color to its counterpart in such a list.
 */
public class DayViewColors {
    /** The calendar palette; null until loadColors runs. */
    public static List<Integer> themeColors;
    public static List<Integer> eventColors;
    public static List<Integer> defaultEventBgColors;
    public static List<Integer> dragEventBgAndFrameColors;
    public static List<Integer> dragHandleColors;
    public static int couiPrimaryColor;
    public static int hourLabelColor;
    public static int gridLineHorizontalColor;
    public static int gridLineVerticalColor;
    public static int eventTextColor;
    public static int locationTextColor;
    public static int rejectTextColor;
    public static int longClickTextColor;
    public static int selectionColor;
    public static int selectedColor;
    public static int addIconColor;
    public static int newEventHintColor;
    public static int newEventHintIconColor;
    public static int currentTimeTextColor;
    public static int blackColor;
    public static int hourBackgroundColor;
    public static int hourBackgroundTintColor;
    /** Set by the view while a reserved hour background is drawn; 0 means none. */
    public static int reservedColor;
    public static int containerColor;
    public static int dragHighlightColor;
    public static int dragFrameColor;

    public static void loadColors(Context context) {
        loadCouiPrimary(context);
        int labelColor = COUIContextUtil.getAttrColor(context, R.attr.couiColorLabelPrimary, 0xD9000000);
        int secondaryColor = COUIContextUtil.getAttrColor(context, R.attr.couiColorSecondary, 0x8C000000);
        int dividerColor = COUIContextUtil.getAttrColor(context, R.attr.couiColorDivider, 0x1F000000);
        hourLabelColor = secondaryColor;
        gridLineHorizontalColor = dividerColor;
        gridLineVerticalColor = dividerColor;
        eventTextColor = labelColor;
        locationTextColor = secondaryColor;
        rejectTextColor = withAlpha(labelColor, 30);
        longClickTextColor = Color.WHITE;
        selectionColor = withAlpha(couiPrimaryColor, 20);
        selectedColor = couiPrimaryColor;
        addIconColor = couiPrimaryColor;
        newEventHintColor = withAlpha(couiPrimaryColor, 20);
        newEventHintIconColor = couiPrimaryColor;
        currentTimeTextColor = couiPrimaryColor;
        blackColor = Color.BLACK;
        hourBackgroundColor = COUIContextUtil.getAttrColor(context, R.attr.couiColorBackground, Color.WHITE);
        hourBackgroundTintColor = withAlpha(secondaryColor, 8);
        containerColor = withAlpha(secondaryColor, 15);
        dragHighlightColor = withAlpha(couiPrimaryColor, 40);
        dragFrameColor = couiPrimaryColor;

        List<Integer> palette = new ArrayList<>();
        List<Integer> backgrounds = new ArrayList<>();
        List<Integer> dragBackgrounds = new ArrayList<>();
        for (int color : CalendarUtils2.getCalendarColors(context)) {
            palette.add(color);
            backgrounds.add(withAlpha(color, 20));
            dragBackgrounds.add(withAlpha(color, 40));
        }
        eventColors = palette;
        dragHandleColors = palette;
        defaultEventBgColors = backgrounds;
        dragEventBgAndFrameColors = dragBackgrounds;
        themeColors = palette;
    }

    public static void loadCouiPrimary(Context context) {
        couiPrimaryColor = COUIContextUtil.getAttrColor(context, R.attr.couiColorPrimary, 0xFF1E88E5);
    }

    /** The color with its alpha set to percent of full opacity: 30 gives alpha 76. */
    public static int withAlpha(int color, int percent) {
        return (color & 0x00FFFFFF) | ((255 * percent / 100) << 24);
    }

    /**
     * The entry of colors at the palette index of color (alpha ignored); the first entry when the
     * color is not in the palette.
     */
    public static int getMatchingColor(int color, List<Integer> colors) {
        int index = 0;
        if (themeColors != null) {
            for (int i = 0; i < themeColors.size(); i++) {
                if ((themeColors.get(i) & 0x00FFFFFF) == (color & 0x00FFFFFF)) {
                    index = i;
                    break;
                }
            }
        }
        return index < colors.size() ? colors.get(index) : colors.get(0);
    }
}
