/*
 * Exposes the twelve months of a YearView as accessibility virtual views whose ids equal the month
 * index, 0 to 11. Hit-testing, titles and bounds all come from YearView, and a click action routes
 * into YearView's month selection.
 */
package app.yearview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.customview.widget.ExploreByTouchHelper;

import java.util.List;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class YearViewAccessibilityHelper extends ExploreByTouchHelper {
    public YearView yearView;

    public YearViewAccessibilityHelper(View view) {
        super(view);
        this.yearView = (YearView) view;
    }

    @Override
    public int getVirtualViewAt(float x, float y) {
        int month = this.yearView.findMonthAt((int) x, (int) y);
        // findMonthAt's -1 for a miss becomes INVALID_ID.
        return (month < 0 || month > 11) ? ExploreByTouchHelper.INVALID_ID : month;
    }

    @Override
    public void getVisibleVirtualViews(List<Integer> list) {
        // One virtual view per month
        for (int i = 0; i < 12; i++) {
            list.add(i);
        }
    }

    @Override
    public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle bundle) {
        // Only ACTION_CLICK is handled. The month is selected and then TYPE_VIEW_CLICKED is sent
        // for it.
        if (action != AccessibilityNodeInfoCompat.ACTION_CLICK) {
            return false;
        }
        if (this.yearView != null) {
            // Out-of-range ids are ignored by selectMonth, yet the click event is still sent.
            this.yearView.selectMonthAt(virtualViewId);
        }
        return sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_CLICKED);
    }

    @Override
    public void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent accessibilityEvent) {
        accessibilityEvent.setContentDescription(this.yearView.getMonthDescription(virtualViewId));
    }

    @Override
    public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        try {
            node.setText(this.yearView.getMonthDescription(virtualViewId));
            node.setContentDescription(this.yearView.getMonthDescription(virtualViewId));
            RectF monthBounds = this.yearView.getMonthBounds(virtualViewId);
            // Float bounds are truncated to ints; getMonthBounds never returns an empty rectangle.
            node.setBoundsInParent(new Rect((int) monthBounds.left, (int) monthBounds.top, (int) monthBounds.right, (int) monthBounds.bottom));
            node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
        } catch (Exception e) {
            // Any exception is printed, leaving the node only partly filled.
            e.printStackTrace();
        }
    }
}
