/*
 * Shows a non-dismissable-by-outside-touch dialog that asks the user to turn on a cloud sync
 * service and reports which of its two buttons was tapped. The constructor resolves the accent
 * color and calls initView, which inflates the layout, sizes its root, fills the title and the
 * message (formatted with the module app name), tints the buttons and wires both to onClick.
 * onClick forwards taps to the caller's DialogInterface.OnClickListener as BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. onCreate runs later, when the dialog is first shown, and styles the window:
 * transparent, centered, wrap-content, dimmed behind, with a custom animation.
 */
package com.heytap.cloudkit.libguide.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.util.TypedValue;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.panel.COUINavigationBarUtil;
import com.oplus.calendar.R;

import log.Logger2;

public class CloudSyncGuideDialog extends Dialog implements View.OnClickListener {

    /**
     * Not final because initView may replace a null or empty name with the application label.
     */
    private String moduleAppName;
    private final int mButtonColor;
    private final DialogInterface.OnClickListener mClickListener;

    public CloudSyncGuideDialog(Context context, int accentColorRes, String moduleAppName,
            DialogInterface.OnClickListener clickListener) {
        super(context);

        // A resolved color of 0 is used as "unset": initView then leaves both buttons with their
        // layout color.
        mButtonColor = COUIContextUtil.getAttrColor(context, accentColorRes, 0);
        this.moduleAppName = moduleAppName;
        this.mClickListener = clickListener;

        // Runs inside the constructor, so every field initView reads must already be assigned
        // above.
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.cloudkit_guide_open_sync_dialog);
        // Must follow setContentView, because it looks up the root view that the layout provides.
        resizeLayoutParams();

        TextView tvTitle = findViewById(R.id.tv_sync_dialog_title);
        tvTitle.setText(R.string.cloudkit_open_sync_service_dialog_title);

        TextView tvMsg = findViewById(R.id.tv_sync_dialog_message);
        // A null or empty name falls back to the application label.
        if (TextUtils.isEmpty(moduleAppName)) {
            moduleAppName = getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString();
        }
        // The same name is passed as both format arguments of the message string.
        tvMsg.setText(getContext().getString(R.string.cloudkit_open_sync_service_dialog_message, moduleAppName,
                moduleAppName));

        // The left view is the positive button and the right view is the negative button.
        TextView btnLeft = findViewById(R.id.tv_sync_dialog_positive);
        TextView btnRight = findViewById(R.id.tv_sync_dialog_negative);
        if (mButtonColor != 0) {
            btnLeft.setTextColor(mButtonColor);
            btnRight.setTextColor(mButtonColor);
        }

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog does not dismiss itself here; closing after either button is left to the
        // listener, and a null listener makes both taps do nothing.
        if (v.getId() == R.id.tv_sync_dialog_positive) {
            if (mClickListener != null) {
                mClickListener.onClick(this, BUTTON_POSITIVE);
            }
        } else if (v.getId() == R.id.tv_sync_dialog_negative) {
            if (mClickListener != null) {
                mClickListener.onClick(this, BUTTON_NEGATIVE);
            }
        } else {
            // Any other view id only logs.
            Logger2.debug("CloudSyncGuideDialog", "onClick");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the inflated layout's own background show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            // Content behind the dialog is dimmed by 0.4 (0 is no dimming, 1 is fully black).
            attributes.dimAmount = 0.4f;
            attributes.windowAnimations = R.style.CloudGuideDialogAnimationStyle;
            window.setAttributes(attributes);
        }
    }


    /**
     * Width is min(screen width - 40dp, 320dp), leaving at least 20dp on each side. At density 3
     * on a 1080px screen this gives min(960, 960) = 960px; at density 2.75 it gives min(970, 880)
     * = 880px. The root's parent must be a FrameLayout, or the cast throws. Bottom margin is 24dp
     * with button navigation and 0 with gesture navigation.
     */
    public void resizeLayoutParams() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(
                R.id.cl_sync_root).getLayoutParams();
        boolean isGestureNav = COUINavigationBarUtil.isGestureNavigation(getContext());
        // 不能超过全屏-20dp-20dp
        layoutParams.width = Math.min(
                getContext().getResources().getDisplayMetrics().widthPixels - dpToPx(40), dpToPx(320));
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.bottomMargin =
                isGestureNav ? 0 : dpToPx(24);
    }

    /**
     * The float result is truncated toward zero by the cast, so 24dp at density 2.625 gives 63px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }
}
