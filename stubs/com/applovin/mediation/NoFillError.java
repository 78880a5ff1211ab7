// Stand-in for the AppLovin MAX ad SDK (com.applovin): it loads no ad;
// the error that every load reports.
package com.applovin.mediation;

public final class NoFillError implements MaxError {
    public static final int NO_FILL = 204;

    @Override
    public int getCode() {
        return NO_FILL;
    }

    @Override
    public String getMessage() {
        return "No Fill";
    }

    @Override
    public String toString() {
        return "MaxError{code=" + NO_FILL + ", message=No Fill}";
    }
}
