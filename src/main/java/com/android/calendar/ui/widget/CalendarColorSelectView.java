/*
 * A color picker with seven animated items. Each item is tagged with its index into colors, and
 * that index also picks a child of selectedContainer, so the children of the selected container
 * must line up with color_1 to color_7. The constructor loads colors, inflates the layout, builds
 * the animators and then binds clicks. The binding must follow inflation, because the item fields
 * are null before it. A click on a new item plays the second half of the animation on the
 * previously selected child and the first half on the new one.
 */
package com.android.calendar.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.oplus.anim.EffectiveAnimationView;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.utils.CalendarUtils2;
import com.oplus.calendar.R;

import listener.OnHideListener;

public class CalendarColorSelectView extends LinearLayout {
    public int[] colors;
    public int checkPosition = 0;

    public EffectiveAnimationView colorItem1;
    public EffectiveAnimationView colorItem2;
    public EffectiveAnimationView colorItem3;
    public EffectiveAnimationView colorItem4;
    public EffectiveAnimationView colorItem5;
    public EffectiveAnimationView colorItem6;
    public EffectiveAnimationView colorItem7;

    public EffectiveAnimationView oldSelectedView;
    public EffectiveAnimationView newSelectedView;
    public ValueAnimator newSelectAnimator;
    public ValueAnimator oldSelectAnimator;

    /**
     * Its child at checkPosition is the view that shows the selected state.
     */
    public LinearLayout selectedContainer;

    public CalendarColorSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarColorSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        // itemClickListener is a field initializer, so it is already set when bindClickListeners
        // runs here after super().
        super(context, attrs, defStyleAttr);
        this.loadColors();
        this.inflateViews();
        this.initAnimators();
        this.bindClickListeners();
    }

    public final void loadColors() {
        this.colors = CalendarUtils2.getCalendarColors(OPlusCalendarApplication.getApplicationInstance());
    }

    public final void inflateViews() {
        View view = View.inflate(this.getContext(), R.layout.calendar_select_color, this);
        this.selectedContainer = view.findViewById(R.id.ll_selected);
        this.colorItem1 = view.findViewById(R.id.color_1);
        this.colorItem2 = view.findViewById(R.id.color_2);
        this.colorItem3 = view.findViewById(R.id.color_3);
        this.colorItem4 = view.findViewById(R.id.color_4);
        this.colorItem5 = view.findViewById(R.id.color_5);
        this.colorItem6 = view.findViewById(R.id.color_6);
        this.colorItem7 = view.findViewById(R.id.color_7);
        this.colorItem1.setTag(0);
        this.colorItem2.setTag(1);
        this.colorItem3.setTag(2);
        this.colorItem4.setTag(3);
        this.colorItem5.setTag(4);
        this.colorItem6.setTag(5);
        this.colorItem7.setTag(6);
    }

    public final void initAnimators() {
        // A single value is the end value, so the newly selected view animates up to progress 0.5,
        // while the old one below runs from 0.5 to 1.0.
        this.newSelectAnimator = ValueAnimator.ofFloat(0.5f);
        this.newSelectAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) animation -> {
            float value = (Float) animation.getAnimatedValue();
            CalendarColorSelectView.this.newSelectedView.setProgress(value);
        });
        this.oldSelectAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        this.oldSelectAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) animation -> {
            float value = (Float) animation.getAnimatedValue();
            CalendarColorSelectView.this.oldSelectedView.setProgress(value);
        });
    }

    public OnClickListener itemClickListener = v -> {
        if (CalendarUtils2.checkClickInterval()) {
            int newPos = (Integer) v.getTag();
            // A click on the current item returns before reporting, so the report and the hide
            // callback fire only on a real change.
            if (newPos == checkPosition) {
                return;
            }
            DataReport.reportSelectColorClick(this.getContext(), v.getTag().toString());
            if (this.hideListener != null)
                this.hideListener.onHide();

            // The old view is captured from checkPosition before checkPosition is overwritten;
            // swapping these steps would animate the new view twice.
            oldSelectedView = (EffectiveAnimationView) this.selectedContainer.getChildAt(checkPosition);
            // end() stops any run still in progress, so start() plays from the beginning.
            this.oldSelectAnimator.end();
            this.oldSelectAnimator.start();

            this.checkPosition = (Integer) v.getTag();
            this.newSelectedView = (EffectiveAnimationView) this.selectedContainer.getChildAt(checkPosition);
            this.newSelectAnimator.end();
            this.newSelectAnimator.start();
        }
    };

    public final void bindClickListeners() {
        this.colorItem1.setOnClickListener(this.itemClickListener);
        this.colorItem2.setOnClickListener(this.itemClickListener);
        this.colorItem3.setOnClickListener(this.itemClickListener);
        this.colorItem4.setOnClickListener(this.itemClickListener);
        this.colorItem5.setOnClickListener(this.itemClickListener);
        this.colorItem6.setOnClickListener(this.itemClickListener);
        this.colorItem7.setOnClickListener(this.itemClickListener);
    }

    public int getCheckPosition() {
        return this.checkPosition;
    }

    /**
     * Throws if colors has fewer entries than checkPosition + 1; position 0 is selected until the
     * first click.
     */
    public int getCurrentColor() {
        return colors[this.checkPosition];
    }

    public void setOnChangedColorListener(OnChangedColorListener listener) {
    }

    public interface OnChangedColorListener {

    }

    /**
     * Optional; it is notified before the animations on each real selection change.
     */
    public OnHideListener hideListener;

    public void setOnHideListener(OnHideListener listener) {
        this.hideListener = listener;
    }
}
