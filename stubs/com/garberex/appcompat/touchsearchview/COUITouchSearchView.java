// Stands in for the maker's UI kit (not served): a column of index letters beside a list; touching or dragging
// along it tells the listener the letter under the finger, and a popup shows that letter.
package com.garberex.appcompat.touchsearchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class COUITouchSearchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<IndexIndicationKey> keys = new ArrayList<>();
    private final TextView popupText;
    private final PopupWindow popup;
    private TouchSearchActionListener listener;
    private int limitHeight;
    private int touchedIndex = -1;

    public COUITouchSearchView(Context context) {
        this(context, null);
    }

    public COUITouchSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 11);
        popupText = new TextView(context);
        popupText.setTextSize(32);
        popup = new PopupWindow(popupText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTouchSearchActionListener(TouchSearchActionListener listener) {
        this.listener = listener;
    }

    /** Whether the first key is a letter (and not a symbol such as #); all keys are drawn alike here. */
    public void setFirstKeyIsCharacter(boolean firstKeyIsCharacter) {
    }

    /** The keys to show; the second list (other keys, shown folded) is not used here. */
    public void setKeys(List<IndexIndicationKey> keys, List<IndexIndicationKey> otherKeys) {
        this.keys.clear();
        if (keys != null) {
            this.keys.addAll(keys);
        }
        invalidate();
    }

    /** The letters never take more height than this; returns the height that they take (a row each). */
    public int makeTouchSearchLimitHeight(int height) {
        limitHeight = height;
        invalidate();
        return Math.min(height, Math.round(keys.size() * paint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom());
    }

    /** Shows the letter in the popup, as the list scrolls. */
    public void updateMoveTouchBarText(CharSequence text) {
        popupText.setText(text);
    }

    /** Hides the popup letter. */
    public void closing() {
        popup.dismiss();
        touchedIndex = -1;
    }

    private int usedHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return limitHeight > 0 ? Math.min(height, limitHeight) : height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keys.isEmpty()) {
            return;
        }
        float step = usedHeight() / (float) keys.size();
        for (int i = 0; i < keys.size(); i++) {
            IndexIndicationKey key = keys.get(i);
            paint.setColor(key.hasValue ? 0xFF333333 : 0x4D333333);
            canvas.drawText(String.valueOf(key.keyText), getWidth() / 2f, getPaddingTop() + step * (i + 0.75f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keys.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - getPaddingTop()) / (usedHeight() / (float) keys.size()));
                index = Math.max(0, Math.min(keys.size() - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    IndexIndicationKey key = keys.get(index);
                    popupText.setText(key.keyText);
                    if (!popup.isShowing() && isAttachedToWindow()) {
                        popup.showAsDropDown(this, -getWidth() * 3, 0);
                    }
                    if (listener != null && key.hasValue) {
                        listener.onKey(key.keyText);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                closing();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** One letter of the index, and whether the list holds rows under it. */
    public static class IndexIndicationKey {
        public CharSequence keyText;
        public boolean hasValue;
    }

    public interface TouchSearchActionListener {
        void onKey(CharSequence key);

        void onLongKey(CharSequence key);

        void onNameClick(CharSequence name);
    }
}
