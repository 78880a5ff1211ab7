/*
 * Decides when to open a policy dialog and reacts when it is accepted. Acceptance arrives as a
 * local broadcast once register has run. One action stores a false flag in the privacy preferences
 * file and calls the accept callback, while the other only notifies the current information
 * listener. showPolicy opens the dialog either unconditionally or only when two preference values
 * and the dialogShown flag allow it, and unregister pairs with register.
 */
package app.consent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import calendar.settings.CalendarPreferences;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.coloros.calendar.app.home.statement.InformationFlowDialog;
import log.Logger2;

/**
 * 隐私弹窗提醒条件封装
 *
 */
public class PrivacyPolicyHelper {
    public FragmentActivity activity;
    public InformationListener informationListener;
    public PolicyAcceptListener callback;
    public boolean dialogShowing = false;
    /**
     * Set once a show attempt starts and never reset in this class, so canShowPolicy stays false
     * for the rest of this instance's life.
     */
    public boolean dialogShown = false;
    private static final String SP_NAME_PRIVACY = "privacy_policy_alert";
    private static final String SP_KEY_SHOULD_SHOW_PRIVACY_ = "privacy_policy_alert_should_show";


    public PrivacyPolicyHelper(FragmentActivity activity, PolicyAcceptListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public BroadcastReceiver policyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The first action persists acceptance and the second only forwards to
            // informationListener; any other action is ignored.
            if ("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY".equals(intent.getAction())) {
                onPolicyAccepted();
            } else if ("com.oplus.calendar.information.ACTION_ACCEPT_POLICY".equals(intent.getAction())) {
                notifyInformationAccepted();
            }
        }
    };

    public static boolean shouldShowPolicy(Context context) {
        // The flag defaults to true, so the policy counts as pending until onPolicyAccepted has
        // written false.
        return context.getSharedPreferences(SP_NAME_PRIVACY, Context.MODE_PRIVATE)
                .getBoolean(SP_KEY_SHOULD_SHOW_PRIVACY_, true);
    }

    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY");
        intentFilter.addAction("com.oplus.calendar.information.ACTION_ACCEPT_POLICY");
        return intentFilter;
    }

    public void notifyInformationAccepted() {
        if (null != informationListener) {
            informationListener.onInformationAccepted();
        }
    }

    public void onPolicyAccepted() {
        // Writing false makes shouldShowPolicy return false from then on, for later instances as
        // well.
        activity.getSharedPreferences(SP_NAME_PRIVACY, Context.MODE_PRIVATE)
                .edit().putBoolean(SP_KEY_SHOULD_SHOW_PRIVACY_, false).apply();
        if (callback != null) {
            callback.onAccepted();
        }
        clearDialogShowing();

    }

    public void clearDialogShowing() {
        dialogShowing = false;
    }

    public boolean canShowPolicy() {
        // All three must hold: neither information-flow preference is set, and this instance has
        // not shown a dialog yet.
        return !CalendarPreferences.instance.getInformationFlowRecommend() && !dialogShown && !CalendarPreferences.instance.getInformationFlowReject();
    }

    public void register() {
        if (null != activity) {
            IntentFilter filter = createIntentFilter();
            // The receiver is registered with the local broadcast manager, so only broadcasts sent
            // through it within this app reach it.
            LocalBroadcastManager.getInstance(activity).registerReceiver(policyReceiver, filter);
        }

    }

    public void unregister() {
        if (null != activity && null != policyReceiver) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(policyReceiver);
        }
    }

    public void setInformationListener(InformationListener informationListener) {
        this.informationListener = informationListener;
    }

    public interface PolicyAcceptListener {
        void onAccepted();

    }

    public interface InformationListener {
        void onInformationAccepted();

    }

    public final void showPolicyDialog() {
        DialogFragment informationFlowDialog = new InformationFlowDialog();
        try {
            if (activity != null) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                // dialogShown is set before show, so a show that throws still blocks later checked
                // attempts.
                dialogShown = true;
                informationFlowDialog.show(supportFragmentManager, "PrivacyPolicyHelper");
            }
        } catch (Exception e) {
            Logger2.log("PrivacyPolicyHelper", "showDialog error");
        }
    }

    public void showPolicy(InformationListener informationListener, boolean needCheck) {
        this.informationListener = informationListener;
        // With needCheck false the dialog opens regardless of canShowPolicy, even if one was
        // already shown; the listener is replaced either way.
        if (needCheck) {
            if (canShowPolicy()) {
                showPolicyDialog();
            }
        } else {
            showPolicyDialog();
        }
    }
}
