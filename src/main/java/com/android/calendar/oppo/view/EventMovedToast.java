/*
 * Shows a full-width, non-focusable popup with a message and a cancel button, and can be closed in
 * two ways. Tapping cancel reports an analytics event, dismisses the popup and then notifies the
 * optional OnCancelListener. A main-looper handler dismisses the popup when it receives a message
 * with what equal to 1. Every dismissal removes pending messages of that kind and clears the
 * shared static currentInstance reference.
 */
package com.android.calendar.oppo.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.oplus.calendar.R;

import java.lang.ref.WeakReference;

public class EventMovedToast extends PopupWindow implements View.OnClickListener{
    /**
     * Static, so it is shared by all instances; dismiss sets it to null, and the weak reference
     * does not keep a closed popup alive.
     */
    public static WeakReference<EventMovedToast> currentInstance;
    public Context context;
    public TextView messageText;
    public Button cancelButton;
    public OnCancelListener listener;
    /**
     * Bound to the main looper so that dismiss runs on the UI thread; messages other than what 1
     * return false and are left to the handler's default handling.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                dismiss();
                return true;
            }
            return false;
        }
    });

    public EventMovedToast(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.toast_event_moved, null, false);
        setContentView(view);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        messageText = view.findViewById(R.id.text_toast);
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setTextColor(
                COUIContextUtil.getAttrColor(this.context, com.garberex.appcompat.R.attr.couiColorPrimary, 0));
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(false);
        setOutsideTouchable(false);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Returns this so that creating the popup and setting its listener can be chained.
     */
    public EventMovedToast setCancelListener(OnCancelListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops any queued what-1 message so that a pending delayed close cannot call dismiss
        // again after the popup is already closed.
        handler.removeMessages(1);
        currentInstance = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            DataReport.reportWeekLongClickEdit(OPlusCalendarApplication.getApplicationInstance(), "1");
            // The popup is dismissed before the listener runs, so the callback sees the popup
            // closed and currentInstance already null.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public static interface OnCancelListener {
        void onCancel();
    }
}
