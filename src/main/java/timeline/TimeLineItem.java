package timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of a day's time line: the hours it spans (startTime to endTime, 9.5 is 9:30), the
 * colours of the events in it with the fractions where each colour ends, and the blocks it was
 * merged from. data is the day it belongs to, in milliseconds. A placeholder fills a gap between
 * blocks; it carries its neighbour's day, so a click on it creates an event on that day.
 */
public class TimeLineItem {
    private long data;
    private float startTime;
    private float endTime;
    private int[] colors = new int[0];
    private float[] colorPositions = new float[0];
    private boolean selected;
    private boolean placeholder;
    private final List<TimeLineItem> segments = new ArrayList<>();

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public float[] getColorPositions() {
        return colorPositions;
    }

    public void setColorPositions(float[] colorPositions) {
        this.colorPositions = colorPositions;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public List<TimeLineItem> getSegments() {
        return segments;
    }
}
