// Stand-in for the Vungle (Liftoff) ad SDK (com.vungle.ads), which no registry serves: it loads no ad;
// every load and play reports this error.
package com.vungle.ads;

public class VungleError extends Exception {
    public static final int AD_UNAVAILABLE = 10001;

    private final int code;

    public VungleError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getLoggableReason() {
        return "ad SDK not available";
    }
}
