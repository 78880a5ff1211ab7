package timeline;

/**
 * Copies of time line items, so the view can widen and merge blocks without touching the list
 * it was given.
 */
public final class SegmentUtils {
    private SegmentUtils() {
    }

    public static TimeLineItem copy(TimeLineItem item) {
        TimeLineItem copy = new TimeLineItem();
        copy.setData(item.getData());
        copy.setStartTime(item.getStartTime());
        copy.setEndTime(item.getEndTime());
        copy.setColors(item.getColors().clone());
        copy.setColorPositions(item.getColorPositions().clone());
        copy.setSelected(item.isSelected());
        copy.setPlaceholder(item.isPlaceholder());
        copy.getSegments().addAll(item.getSegments());
        return copy;
    }
}
