package com.heytap.cloudkit.libguide;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudBizError;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libguide.dialog.CloudSyncGuideDialog;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SwitchState;
import com.heytap.cloudkit.libsync.ext.CloudSyncManager;

/**
 * Shows the guide dialog that asks the user to turn cloud sync on. The positive button sets the sync
 * switch to the chosen state; either button closes the dialog and reports the outcome, which is an
 * error when the user declines or the switch cannot be set.
 */
public class CloudSyncGuideDialogBuilder {
    /** Told once the user has answered the dialog. */
    public interface OpenSyncCallback {
        void onResult(CloudKitError result);
    }

    private final Context context;
    private int accentColorAttr;
    private SwitchState switchState = SwitchState.OPEN_ALL;
    /** The dialog while it is shown (callers read this field by name). */
    private Dialog h;

    public CloudSyncGuideDialogBuilder(Context context) {
        this.context = context;
    }

    /** The accent colour attribute of the buttons. */
    public CloudSyncGuideDialogBuilder p(int accentColorAttr) {
        this.accentColorAttr = accentColorAttr;
        return this;
    }

    /** The switch state that the positive button sets. */
    public CloudSyncGuideDialogBuilder o(SwitchState switchState) {
        this.switchState = switchState;
        return this;
    }

    /** Shows the dialog; the callback gets the outcome. */
    public void r(OpenSyncCallback callback) {
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            dialog.dismiss();
            h = null;
            CloudKitError result = which == DialogInterface.BUTTON_POSITIVE
                    ? CloudSyncManager.getInstance().setSyncSwitch(switchState, false)
                    : new CloudKitError(0, "user declined", CloudBizError.MANUAL_STOP);
            callback.onResult(result);
        };
        h = new CloudSyncGuideDialog(context, accentColorAttr, null, listener);
        h.show();
    }

    /** Lays the shown dialog out again for the new configuration. */
    public void m(Configuration newConfig) {
        if (h instanceof CloudSyncGuideDialog && h.isShowing()) {
            ((CloudSyncGuideDialog) h).resizeLayoutParams();
        }
    }
}
