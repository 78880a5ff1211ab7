/*
 * Turns timed events of a day grid into pixel rectangles and answers touch tests against those
 * rectangles. Set the column gap, hour height, pixels per hour, minimum height and column cap
 * (updateMaxColumns) first, because both layout methods read them. layoutEvent writes the
 * rectangle into the event itself, while getEventBounds returns a new RectF. Either may first
 * widen the event's minutes through adjustOverlapTimes. intersects, the edge tests and
 * distanceToEvent read only the stored edges, so they rely on layoutEvent having run.
 */
package com.android.calendar.oppo.view.dayview;

import android.content.Context;
import android.graphics.RectF;

import com.android.calendar.CalEvent;
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper;

import java.util.HashMap;
import java.util.List;

public class DayEventPositioner {

    public int columnGap = 0;
    public int defaultColumnCount = 6;
    public int maxColumns = 3;
    public float hourHeight;
    public float pixelsPerMinute;
    public float minEventHeight;

    /**
     * Returns false and writes nothing for a long event, or for one whose startDay..endDay range
     * excludes weekIndex. The widening done by adjustOverlapTimes rewrites the event's startMinute
     * and endMinute for good, not only for this layout.
     */
    public boolean layoutEvent(HashMap<Long, List<CalEvent>> hashMap, int weekIndex, float translationX, float translationY, float weekWidth, boolean rtl, CalEvent event) {
        if (event.isLongEvent()) {
            return false;
        }
        float pix = this.pixelsPerMinute;
        int eventStartWeek = event.startDay;
        int eventEndWeek = event.endDay;
        if (eventStartWeek > weekIndex || eventEndWeek < weekIndex) {
            return false;
        }
        if (event.getColumn() == this.maxColumns - 1) {
            adjustOverlapTimes(hashMap, event);
        }
        int start = event.startMinute;
        int end = event.endMinute;
        // An event that began on an earlier day is drawn from minute 0. One that runs past this
        // day is drawn to minute 1440, the end of the day.
        if (eventStartWeek < weekIndex) {
            start = 0;
        }
        if (eventEndWeek > weekIndex) {
            end = 1440;
        }
        int column = event.getColumn();
        int cols = Math.min(event.getMaxColumns(), this.maxColumns);
        int eventStartHour = start / 60;
        int eventEndHour = end / 60;
        // An end exactly on the hour does not count that hour's spacing: end 120 gives hour 2,
        // which is lowered to 1.
        if (eventEndHour * 60 == end) {
            eventEndHour--;
        }
        // With pixelsPerMinute 1, hourHeight 2, translationY 0, start 90 and end 150: top = 90 + 1
        // * 2 = 92 and bottom = 150 + 2 * 2 - 1 = 153.
        event.top = translationY + (start * pix) + (eventStartHour * this.hourHeight);
        event.bottom = translationY + (end * pix) + ((eventEndHour * this.hourHeight) - 1.0f);
        if (event.bottom < event.top + this.minEventHeight) {
            event.bottom = event.top + this.minEventHeight;
        }
        // weekWidth 300, columnGap 10 and cols 2 give (300 - 30) / 2 = 135. Left to right, column
        // 1 then starts at translationX + 155. In RTL, translationX acts as the right edge and
        // column 1 starts at translationX - 290.
        float cellWidth = (weekWidth - (this.columnGap * (cols + 1))) / ((float) cols);
        float cellStartX = (((float) column) * (((float) this.columnGap) + cellWidth)) + translationX + ((float) this.columnGap);
        if (rtl) {
            cellStartX = translationX - (((float) (column + 1)) * (((float) this.columnGap) + cellWidth));
        }
        event.left = cellStartX;
        event.right = cellStartX + cellWidth;
        // The finished edges are also copied, crossed, into these four fields: left to cellWidth,
        // top to paddingLeft, right to cellHeight and bottom to paddingTop.
        event.cellWidth = event.left;
        event.paddingLeft = event.top;
        event.cellHeight = event.right;
        event.paddingTop = event.bottom;
        return true;
    }

    /**
     * Same geometry as layoutEvent, but the event's edges are not written. Only a non-long event
     * that starts and ends on weekIndex itself is recomputed, so the midnight clamps below never
     * fire. Any other event gets its stored rectangle back. adjustOverlapTimes can still change
     * the event's minutes.
     */
    public RectF getEventBounds(HashMap<Long, List<CalEvent>> hashMap, int weekIndex, float translationX, float translationY, float weekWidth, boolean rtl, CalEvent event) {
        RectF bounds = new RectF();
        bounds.left = event.left;
        bounds.top = event.top;
        bounds.right = event.right;
        bounds.bottom = event.bottom;
        if (!event.isLongEvent()) {
            float pix = this.pixelsPerMinute;
            int eventStartWeek = event.startDay;
            int eventEndWeek = event.endDay;
            if (eventStartWeek <= weekIndex && eventEndWeek >= weekIndex && eventStartWeek == eventEndWeek) {
                if (event.getColumn() == this.maxColumns - 1) {
                    adjustOverlapTimes(hashMap, event);
                }
                int start = event.startMinute;
                int end = event.endMinute;
                if (eventStartWeek < weekIndex) {
                    start = 0;
                }
                if (eventEndWeek > weekIndex) {
                    end = 1440;
                }
                int column = event.getColumn();
                int cols = Math.min(event.getMaxColumns(), this.maxColumns);
                int eventStartHour = start / 60;
                int eventEndHour = end / 60;
                if (eventEndHour * 60 == end) {
                    eventEndHour--;
                }
                bounds.top = translationY + (start * pix) + (eventStartHour * this.hourHeight);
                bounds.bottom = translationY + (end * pix) + ((eventEndHour * this.hourHeight) - 1.0f);
                if (bounds.bottom < bounds.top + this.minEventHeight) {
                    bounds.bottom = bounds.top + this.minEventHeight;
                }
                float cellWidth = (weekWidth - (this.columnGap * (cols + 1))) / ((float) cols);
                bounds.left = (((float) column) * (((float) this.columnGap) + cellWidth)) + translationX + ((float) this.columnGap);
                if (rtl) {
                    bounds.left = translationX - (((float) (column + 1)) * (((float) this.columnGap) + cellWidth));
                }
                bounds.right = bounds.left + cellWidth;
            }
        }
        return bounds;
    }


    // Stretches the event over the timed events that share its start time
    public final void adjustOverlapTimes(HashMap<Long, List<CalEvent>> hashMap, CalEvent event) {
        // A null map, or no list for this start millis, changes nothing. Among non-all-day
        // entries, one earlier in both start minute and start millis becomes first. One later in
        // end minute, whose end millis exceed this event's, becomes last. The event then takes
        // first's start minute and last's end minute.
        CalEvent first;
        CalEvent last;
        if (hashMap != null) {
            first = event;
            last = event;
            List<CalEvent> withSameStartTime = hashMap.get(event.getStartMillis());
            if (withSameStartTime != null) {
                for (CalEvent current : withSameStartTime) {
                    if (!current.allDay) {
                        if (first.startMinute > current.startMinute && first.getStartMillis() > current.getStartMillis()) {
                            first = current;
                        }
                        if (last.endMinute < current.endMinute && event.getEndMillis() < current.getEndMillis()) {
                            last = current;
                        }
                    }
                }
                event.startMinute = first.startMinute;
                event.endMinute = last.endMinute;
            }
        }
    }

    /**
     * A shared edge counts only on the right or bottom side: event.right equal to rectF.left
     * intersects, but event.left equal to rectF.right does not.
     */
    public boolean intersects(CalEvent event, RectF rectF) {
        return event.left < rectF.right && event.right >= rectF.left && event.top < rectF.bottom && event.bottom >= rectF.top;
    }

    public int getMaxColumns() {
        return this.maxColumns;
    }

    /**
     * The hit band is 30 pixels either side of the bottom edge, inclusive, within the event's
     * horizontal span. Null or flagged events never match.
     */
    public boolean isNearBottomEdge(float x, float y, CalEvent event) {
        if (event == null || event.flagged) {
            return false;
        }
        float left = event.left;
        float right = event.right;
        float bottom = event.bottom;
        return x >= left && x <= right && y >= bottom + -30.0f && y <= bottom + 30.0f;
    }

    public boolean isNearTopEdge(float x, float y, CalEvent event) {
        if (event == null || event.flagged) {
            return false;
        }
        float left = event.left;
        float right = event.right;
        float top = event.top;
        return x >= left && x <= right && y >= top + -30.0f && y <= top + 30.0f;
    }

    /**
     * Zero inside the rectangle, the single-axis gap when the point is level with a side, and
     * otherwise the distance to the nearest corner: a point 3 right and 4 below gives 5.
     */
    public float distanceToEvent(float x, float y, CalEvent event) {
        float left = event.left;
        float right = event.right;
        float top = event.top;
        float bottom = event.bottom;
        if (x >= left) {
            if (x <= right) {
                if (y >= top) {
                    if (y <= bottom) {
                        return 0.0f;
                    }
                    return y - bottom;
                } else {
                    return top - y;
                }
            } else if (y < top) {
                float dx = x - right;
                float dy = top - y;
                return (float) Math.sqrt((dx * dx) + (dy * dy));
            } else if (y > bottom) {
                float dx = x - right;
                float dy = y - bottom;
                return (float) Math.sqrt((dx * dx) + (dy * dy));
            } else {
                return x - right;
            }
        } else if (y < top) {
            float dx = left - x;
            float dy = top - y;
            return (float) Math.sqrt((dx * dx) + (dy * dy));
        } else if (y > bottom) {
            float dx = left - x;
            float dy = y - bottom;
            return (float) Math.sqrt((dx * dx) + (dy * dy));
        } else {
            return left - x;
        }
    }

    public void setColumnGap(int i) {
        this.columnGap = i;
    }

    public void setHourHeight(float height) {
        this.hourHeight = height;
    }

    /**
     * Stored per minute: 120 pixels per hour becomes 2 per minute.
     */
    public void setPixelsPerHour(float f) {
        this.pixelsPerMinute = f / 60.0f;
    }

    public void setMinEventHeight(float f) {
        this.minEventHeight = f;
    }

    public void setDefaultColumnCount(int i) {
        this.defaultColumnCount = i;
    }

    /**
     * Landscape allows 6 columns in fold state and 4 otherwise. Portrait allows 2 on a pad and 3
     * otherwise. The cap changes column widths and which events get widened.
     */
    public void updateMaxColumns(boolean isLandscape, Context context) {
        boolean isPad = DeviceHelper.isPad(context);
        boolean isFoldState = DeviceHelper.isFoldState(context);
        if (isLandscape) {
            if (isFoldState) {
                this.maxColumns = 6;
            } else {
                this.maxColumns = 4;
            }
        } else if (isPad) {
            this.maxColumns = 2;
        } else {
            this.maxColumns = 3;
        }
    }
}
