/*
 * A CardView that, once openViewMonitor is given a listener, creates a ViewMonitor on the handler
 * from HandlerThreadManager and forwards its own window attach, detach and focus-change callbacks
 * to it. closeViewMonitor calls onDestroy and drops the monitor, after which these callbacks
 * forward nothing until openViewMonitor creates a new one.
 */
package com.ixtavio.overseas.ad.cmn.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.ixtavio.overseas.ad.api.IViewMonitorListener;
import com.ixtavio.overseas.ad.cmn.base.manager.HandlerThreadManager;

public class AdFrameLayout extends CardView {
    private ViewMonitor viewMonitor = null;

    public AdFrameLayout(Context context) {
        super(context);
    }

    public AdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the first call with a non-null listener creates a monitor; later calls are ignored
     * until closeViewMonitor clears it, so posId and listener cannot be replaced in place.
     */
    public void openViewMonitor(String posId, IViewMonitorListener iViewMonitorListener) {
        if (viewMonitor == null && iViewMonitorListener != null) {
            viewMonitor = new ViewMonitor(posId, HandlerThreadManager.getInstance().getHandler(), iViewMonitorListener);
        }
    }

    public void closeViewMonitor() {
        if (viewMonitor != null) {
            viewMonitor.onDestroy();
            viewMonitor = null;
        }
    }

    /**
     * A monitor opened while the view is already attached gets no onAttach until the view is
     * attached again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewMonitor != null) {
            viewMonitor.onAttach(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewMonitor != null) {
            viewMonitor.onDetach();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewMonitor != null) {
            viewMonitor.onFocus(hasWindowFocus);
        }
    }
}
