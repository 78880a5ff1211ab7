// Stands in for the maker's network SDKs' shared SpeedListener (com.heytap.common.iinterface): told the measured
// up and down speeds and the current limits, in KB/s, once a sampling period.
package com.heytap.common.iinterface;

public interface SpeedListener {
    void upSpeedCallback(double speed, double limit);

    void downSpeedCallback(double speed, double limit);
}
