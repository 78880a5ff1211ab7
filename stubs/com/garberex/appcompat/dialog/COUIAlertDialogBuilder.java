// Stands in for the maker's UI kit (not served): an AlertDialog builder that can also place the dialog (for
// example at the bottom of the screen) and choose its window animation; a message shows above the list of choices.
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.grid.COUIResponsiveUtils;

public class COUIAlertDialogBuilder extends AlertDialog.Builder {

    private int windowGravity = -1;
    private int windowAnimStyle;
    private AlertDialog dialog;
    private Point anchorPoint;
    private boolean hasMessage;

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public COUIAlertDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        hasMessage = true;
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        hasMessage = message != null;
        return this;
    }

    /** The kit's last argument colours the button; here the buttons keep the theme's colours. */
    public COUIAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener, boolean colored) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    public COUIAlertDialogBuilder setWindowGravity(int gravity) {
        windowGravity = gravity;
        return this;
    }

    public COUIAlertDialogBuilder setWindowAnimStyle(int animStyle) {
        windowAnimStyle = animStyle;
        return this;
    }

    /** The dialog here keeps its layout when the configuration changes, whatever is asked. */
    public COUIAlertDialogBuilder setRegisterConfigurationChangeCallBack(boolean register) {
        return this;
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        if (hasMessage && dialog.getListView() != null) {
            // AlertDialog shows either the message or the list; the kit's dialog shows the list below the message.
            dialog.create();
            View scroll = (View) dialog.findViewById(android.R.id.message).getParent().getParent();
            ViewGroup panel = (ViewGroup) scroll.getParent();
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            panel.removeView(scroll);
            column.addView(scroll);
            column.addView(dialog.getListView());
            panel.addView(column);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            if (windowGravity != -1) {
                window.setGravity(windowGravity);
            }
            if (windowAnimStyle != 0) {
                window.setWindowAnimations(windowAnimStyle);
            }
            if (anchorPoint != null) {
                window.setGravity(Gravity.TOP | Gravity.START);
                WindowManager.LayoutParams params = window.getAttributes();
                params.x = anchorPoint.x;
                params.y = anchorPoint.y;
                window.setAttributes(params);
            }
        }
        return dialog;
    }

    /** Makes the dialog placed at the given point of the screen, beside the anchor view (large screens). */
    public AlertDialog create(View anchor, Point position) {
        anchorPoint = new Point(position);
        return create();
    }

    /**
     * Shows the dialog placed below the anchor view where it follows its anchor: in a window wider than a phone's, as
     * the callers ask (their isFollow). In a phone-sized window it shows as the kit's other dialogs do there.
     */
    public AlertDialog show(View anchor) {
        if (COUIResponsiveUtils.isSmallScreenDp(getContext().getResources().getConfiguration().screenWidthDp)) {
            return show();
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        create(anchor, new Point(location[0], location[1] + anchor.getHeight()));
        dialog.show();
        return dialog;
    }

    /** Lays out the shown dialog again, after its content was changed. */
    public void updateViewAfterShown() {
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().requestLayout();
        }
    }
}
