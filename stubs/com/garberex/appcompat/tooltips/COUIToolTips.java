// Stands in for the maker's UI kit (not served): a tip bubble shown beside a view (a PopupWindow).
package com.garberex.appcompat.tooltips;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class COUIToolTips {

    public static final int ALIGN_BOTTOM = 128;

    private final PopupWindow popup;

    public COUIToolTips(Context context, COUIBubbleStyle style) {
        popup = new PopupWindow(context);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(style.createContent(context, this::dismiss));
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        popup.setOutsideTouchable(dismiss);
        popup.setFocusable(dismiss);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popup.setOnDismissListener(listener);
    }

    /** Shows the bubble below (direction 128) or above the anchor. */
    public void showWithDirection(View anchor, int direction) {
        if (anchor.getWindowToken() == null) {
            return;
        }
        // As wide as its text needs within the window, so that the text wraps there and the bubble is moved to fit.
        View content = popup.getContentView();
        Rect window = new Rect();
        anchor.getWindowVisibleDisplayFrame(window);
        content.measure(View.MeasureSpec.makeMeasureSpec(window.width(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.UNSPECIFIED);
        popup.setWidth(content.getMeasuredWidth());
        if (direction == ALIGN_BOTTOM) {
            popup.showAsDropDown(anchor);
        } else {
            popup.showAsDropDown(anchor, 0, -anchor.getHeight() - content.getMeasuredHeight());
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public void dismissImmediately() {
        popup.setAnimationStyle(0);
        popup.dismiss();
    }
}
