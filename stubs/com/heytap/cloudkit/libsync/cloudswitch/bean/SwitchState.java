// Stands in for the cloud kit SDK's SwitchState (com.heytap.cloudkit): the cloud sync switch.
package com.heytap.cloudkit.libsync.cloudswitch.bean;

public enum SwitchState {
    CLOSE(0), OPEN_ALL(1);

    public final int state;

    SwitchState(int state) {
        this.state = state;
    }
}
