// Stands in for the maker's UI kit (not served): a tip bubble shown beside a view (a PopupWindow).
package com.garberex.appcompat.tooltips;

import android.content.Context;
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
        if (direction == ALIGN_BOTTOM) {
            popup.showAsDropDown(anchor);
        } else {
            popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup.showAsDropDown(anchor, 0, -anchor.getHeight() - popup.getContentView().getMeasuredHeight());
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
