// Stands in for the maker's UI kit (not served): a check box with three states, none (0), part (1) and all (2).
// Its box is drawn plainly: unticked an empty grey outline, ticked filled in the accent colour with a white tick.
package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.garberex.appcompat.contextutil.COUIContextUtil;

public class COUICheckBox extends AppCompatCheckBox {

    public static final int SELECT_NONE = 0;
    public static final int SELECT_PART = 1;
    public static final int SELECT_ALL = 2;

    private int state;
    private OnStateChangeListener stateChangeListener;

    /** Told each time the box's state changes. */
    public interface OnStateChangeListener {
        void onStateChanged(COUICheckBox checkBox, int state);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
    }

    public COUICheckBox(Context context) {
        super(context);
        setButtonDrawable(new Box(context));
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(new Box(context));
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            super.setChecked(state == SELECT_ALL);
            refreshDrawableState();
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(this, state);
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        int newState = checked ? SELECT_ALL : SELECT_NONE;
        boolean changed = state != newState;
        state = newState;
        super.setChecked(checked);
        if (changed && stateChangeListener != null) {
            stateChangeListener.onStateChanged(this, state);
        }
    }

    @Override
    public void toggle() {
        setState(state == SELECT_ALL ? SELECT_NONE : SELECT_ALL);
    }

    /** Draws the box again for its current state. */
    public void refresh() {
        refreshDrawableState();
        invalidate();
    }

    /** The box, 24 dp: drawn for the checked state it is given. */
    private static final class Box extends Drawable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;
        private final int accent;

        Box(Context context) {
            size = Math.round(24 * context.getResources().getDisplayMetrics().density);
            accent = COUIContextUtil.getAttrColor(context, android.R.attr.colorAccent, 0xFF2F6BFF);
        }

        @Override
        public void draw(Canvas canvas) {
            float unit = getBounds().width() / 24f;
            RectF box = new RectF(getBounds());
            box.inset(4 * unit, 4 * unit);
            boolean checked = StateSet.stateSetMatches(CHECKED, getState());
            paint.setStrokeWidth(2 * unit);
            paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(checked ? accent : 0xFF9E9E9E);
            canvas.drawRoundRect(box, 3 * unit, 3 * unit, paint);
            if (checked) {
                Path tick = new Path();
                tick.moveTo(box.left + 3 * unit, box.centerY());
                tick.lineTo(box.left + 7 * unit, box.centerY() + 4 * unit);
                tick.lineTo(box.right - 3 * unit, box.centerY() - 4 * unit);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xFFFFFFFF);
                canvas.drawPath(tick, paint);
            }
        }

        @Override
        public boolean isStateful() {
            return true;
        }

        @Override
        protected boolean onStateChange(int[] state) {
            invalidateSelf();
            return true;
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
