// Stand-in for the cloud kit SDK's CloudHttpSwitchRequest: the body of the switch upload (Gson JSON).
package com.heytap.cloudkit.libsync.cloudswitch.datasource.http;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CloudHttpSwitchRequest {
    private long postTime;
    private List<CloudHttpSwitchState> switchList;

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public void setSwitchList(List<CloudHttpSwitchState> switchList) {
        this.switchList = switchList;
    }
}
