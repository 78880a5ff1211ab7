// Stands in for the maker's UI kit (not served): a ListView that reports each row a finger drags across, for
// selecting several rows in one move.
package com.garberex.appcompat.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class COUIListView extends ListView {

    private ScrollMultiChoiceListener scrollMultiChoiceListener;
    private int lastTouchedPosition = INVALID_POSITION;

    public COUIListView(Context context) {
        super(context);
    }

    public COUIListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollMultiChoiceListener(ScrollMultiChoiceListener listener) {
        scrollMultiChoiceListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollMultiChoiceListener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION && position != lastTouchedPosition) {
                    lastTouchedPosition = position;
                    scrollMultiChoiceListener.onItemTouch(position, getChildAt(position - getFirstVisiblePosition()));
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                lastTouchedPosition = INVALID_POSITION;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface ScrollMultiChoiceListener {
        void onItemTouch(int position, android.view.View view);
    }
}
