/*
 * Decides once, on first use, whether the system counts as separated, and exposes that flag
 * through one shared instance. The flag is true only when the package check for "com.heytap.cloud"
 * explicitly reports it disabled. Every other outcome, including an exception, leaves it false.
 * The result is never recomputed for the life of the process.
 */
package com.android.calendar.oppo.utils;

import app.packages.PackageUtils;
import log.Logger2;

import com.coloros.calendar.app.app.OPlusCalendarApplication;

public class SystemSeparationHelper {
    private static final String SYSTEM_SEPARATION_TAG = "SystemSeparation";
    public static volatile SystemSeparationHelper instance;
    public boolean systemSeparated = false;

    public SystemSeparationHelper() {
        try {
            // Compares against Boolean.FALSE, so a null or TRUE result, as well as a disabled
            // report, is handled without unboxing.
            if (Boolean.FALSE.equals(PackageUtils.isPackageEnabled(OPlusCalendarApplication.getApplicationInstance(), "com.heytap.cloud"))) {
                this.systemSeparated = true;
                Logger2.info(SYSTEM_SEPARATION_TAG, "isMultiSystemUserHandle systemSeparation = " + this.systemSeparated);
            } else {
                this.systemSeparated = false;
            }
        } catch (Throwable e) {
            Logger2.info(SYSTEM_SEPARATION_TAG, "isMultiSystemUserHandle e = " + e.getMessage());
            this.systemSeparated = false;
        }
        Logger2.info(SYSTEM_SEPARATION_TAG, "systemSeparation = " + this.systemSeparated);
    }

    public static SystemSeparationHelper getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field makes a fully built instance visible to
            // other threads, and the second check stops two threads from both constructing it.
            synchronized (SystemSeparationHelper.class) {
                if (instance == null) {
                    instance = new SystemSeparationHelper();
                }
            }
        }
        return instance;
    }

    public boolean isSystemSeparated() {
        return this.systemSeparated;
    }
}
