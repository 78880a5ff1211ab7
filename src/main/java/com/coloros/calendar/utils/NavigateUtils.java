/*
 * Decides whether the action bar shows its up button, and with what content description, from
 * intent extras. initNavigateTitle turns the up button on and then calls applyNavigateTitle. That
 * method hides the button again when neither the "navigate_title_text" extra nor getNavigateTitle
 * yields any text. getNavigateTitle resolves the "navigate_title_id" string resource, either in
 * this app or in the package named by "navigate_parent_package". setNavigateTitle and
 * setPreferenceNavigateTitle set the description directly from a given string.
 */
package com.coloros.calendar.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.coloros.support.BasePreferenceActivity;
import log.Logger2;

public class NavigateUtils {

    public static String getNavigateTitle(Context context, Intent intent) {
        // A null context or intent yields no title.
        if (null == context || null == intent) {
            return null;
        }

        // 0 means the intent carries no resource id, and the result is null.
        int resId = IntentExtras.getIntExtra(intent, "navigate_title_id", 0);
        Logger2.info("NavigateUtils", "getContentDescriptionById: id = " + resId);
        if (resId != 0) {
            String parentPackage = IntentExtras.getStringExtra(intent, "navigate_parent_package");
            // With no parent package, or with this app's own package, the id is resolved in this
            // app's resources.
            if (TextUtils.isEmpty(parentPackage) || parentPackage.equals(context.getPackageName())) {
                return context.getResources().getString(resId);
            } else {
                Context parentCtx = null;
                try {
                    // Builds a context for the other package so that resId is looked up in that
                    // package's resources rather than this app's.
                    parentCtx = context.createPackageContext(parentPackage,
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException ignored) {
                    // parent package not installed, no title
                }
                // If the parent package is not installed, parentCtx stays null and the method
                // falls through to return null.
                if (null != parentCtx) {
                    return parentCtx.getResources().getString(resId);
                }
            }
        }
        return null;
    }

    public static void applyNavigateTitle(Context context, ActionBar actionBar, Intent intent) {
        if (null != intent && null != actionBar) {
            // Literal text in the intent takes priority over the resource id lookup.
            String contentDescription = IntentExtras.getStringExtra(intent, "navigate_title_text");
            if (TextUtils.isEmpty(contentDescription)) {
                contentDescription = getNavigateTitle(context, intent);
            }
            Logger2.debug("NavigateUtils", "setNavigateTitle, contentDescription " + contentDescription);
            // Nothing here sets the content description; a missing title only hides the up button
            // that initNavigateTitle turned on.
            if (TextUtils.isEmpty(contentDescription)) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else {
            Logger2.debug("NavigateUtils", "intent or action bar is null");
        }
    }

    public static void initNavigateTitle(AppCompatActivity activity, Intent intent) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // The up button is shown first, and applyNavigateTitle may hide it again.
            actionBar.setDisplayHomeAsUpEnabled(true);
            applyNavigateTitle(activity, actionBar, intent);
        }
    }

    public static void setNavigateTitle(AppCompatActivity activity, String contentDescription) {
        ActionBar actionBar = activity.getSupportActionBar();
        Logger2.info("NavigateUtils", "setNavigateTitle contentDescription " + contentDescription);
        if (actionBar != null) {
            // A null or empty description hides the up button. Otherwise the up button is shown
            // and the text becomes its content description.
            if (!TextUtils.isEmpty(contentDescription)) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeActionContentDescription(contentDescription);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    /**
     * Same rule as setNavigateTitle, applied to a preference activity's action bar.
     */
    public static void setPreferenceNavigateTitle(BasePreferenceActivity activity, String contentDescription) {
        ActionBar actionBar = activity.getSupportActionBar();
        Logger2.info("NavigateUtils", "setNavigateTitle contentDescription " + contentDescription);
        if (actionBar != null) {
            if (!TextUtils.isEmpty(contentDescription)) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeActionContentDescription(contentDescription);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }
}
