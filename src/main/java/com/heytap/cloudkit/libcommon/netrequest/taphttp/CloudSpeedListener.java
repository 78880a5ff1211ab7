/*
 * Receives upload and download speed samples, each paired with an accSpeed value.
 */
package com.heytap.cloudkit.libcommon.netrequest.taphttp;

import androidx.annotation.Keep;

@Keep
public interface CloudSpeedListener {
    void upSpeedCallback(double upSpeed, double accSpeed);
    void downSpeedCallback(double downSpeed, double accSpeed);
}
