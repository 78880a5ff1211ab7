// Stand-in for the cloud kit SDK's CloudSwitchState: one cloud switch, kept as JSON under its name in the
// settings (CloudSwitchCacheDataSource) and uploaded by CloudHttpSwitchRepository.
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import androidx.annotation.Keep;

@Keep
public class CloudSwitchState {
    private String switchName;
    private int switchState;

    public String getSwitchName() {
        return switchName;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    public int getSwitchState() {
        return switchState;
    }

    @Override
    public String toString() {
        return "CloudSwitchState{switchName='" + switchName + "', switchState=" + switchState + '}';
    }
}
