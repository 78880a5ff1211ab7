// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// the error that every load reports.
package com.my.target.common.models;

public final class NoAdError implements IAdLoadingError {
    public static final int NO_AD = 1000;

    @Override
    public int getCode() {
        return NO_AD;
    }

    @Override
    public String getMessage() {
        return "No ad";
    }

    @Override
    public String toString() {
        return "IAdLoadingError{code=" + NO_AD + ", message=No ad}";
    }
}
