/*
 * Sends local switch states to the server and reports the outcome. The states are copied into
 * request items that share one server-clock timestamp. The request goes out through
 * CloudSwitchService by way of CloudHttpProxy, and the response code is turned into a
 * SetSwitchStateResult.
 */
package com.heytap.cloudkit.libsync.cloudswitch.datasource.http;

import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.ServerTime;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SetSwitchStateResult;
import com.heytap.cloudkit.libsync.cloudswitch.log.CloudSwitchLogger;
import com.heytap.cloudkit.libsync.netrequest.CloudSwitchService;

import java.util.ArrayList;
import java.util.List;

import com.heytap.cloudkit.libcommon.netrequest.CloudServiceNames;

import com.heytap.cloudkit.libcommon.utils.JsonUtils;

public class CloudHttpSwitchRepository {

    private static final String TAG = "CloudHttpSwitchRepository";

    private CloudHttpSwitchRepository() {
    }

    /**
     * postTime is read once, so the request's post time and every item's switchUpdateTime are
     * equal. For example, two switches sent together both carry the same stamp. Only each state's
     * switch state and name are copied, and an empty input list yields a request with an empty
     * switch list.
     */
    private static CloudHttpSwitchRequest getSwitchRequest(List<CloudSwitchState> switchStateList) {
        CloudHttpSwitchRequest cloudHttpSwitchRequest = new CloudHttpSwitchRequest();
        List<CloudHttpSwitchState> cloudHttpSwitchStates = new ArrayList<>();
        long postTime = ServerTime.currentTime();
        for (CloudSwitchState cloudSwitchState : switchStateList) {
            CloudHttpSwitchState cloudHttpSwitchState = new CloudHttpSwitchState();
            cloudHttpSwitchState.setSwitchState(cloudSwitchState.getSwitchState());
            cloudHttpSwitchState.setSwitchName(cloudSwitchState.getSwitchName());
            cloudHttpSwitchState.setSwitchUpdateTime(postTime);
            cloudHttpSwitchStates.add(cloudHttpSwitchState);
        }
        cloudHttpSwitchRequest.setPostTime(postTime);
        cloudHttpSwitchRequest.setSwitchList(cloudHttpSwitchStates);
        CloudSwitchLogger.d(TAG, "uploadSwitchState request = " + JsonUtils.toJson(cloudHttpSwitchRequest));
        return cloudHttpSwitchRequest;
    }

    /**
     * Only code 200 is success. Any other code, for example 500, becomes a SWITCH_RESPONSE_FAIL
     * error formatted with the code as text and the server's errmsg.
     */
    private static SetSwitchStateResult getSwitchStateResult(CloudBaseResponse<CloudHttpSwitchResponse> cloudBaseResponse) {
        CloudSwitchLogger.d(TAG, "uploadSwitchState result = " + JsonUtils.toJson(cloudBaseResponse));
        SetSwitchStateResult setSwitchStateResult;
        int errorCode = cloudBaseResponse.code;
        if (errorCode == 200) {
            setSwitchStateResult = new SetSwitchStateResult(CloudKitError.createSuccess());
        } else {
            setSwitchStateResult = new SetSwitchStateResult(CloudKitError.createByFormat(CloudKitError.SWITCH_RESPONSE_FAIL, String.valueOf(errorCode), cloudBaseResponse.errmsg));
        }
        return setSwitchStateResult;
    }

    /**
     * Convenience form that wraps one state in a one-element list and sends it the same way.
     */
    public static SetSwitchStateResult uploadSwitchState(CloudSwitchState cloudSwitchState) {
        List<CloudSwitchState> switchStateList = new ArrayList<>();
        switchStateList.add(cloudSwitchState);
        return uploadSwitchState(switchStateList);
    }

    /**
     * Builds the request first, then creates the service, runs the call through CloudHttpProxy and
     * maps the response to a result.
     */
    public static SetSwitchStateResult uploadSwitchState(List<CloudSwitchState> switchStateList) {
        return getSwitchStateResult(CloudHttpProxy.execute(CloudServiceNames.create(CloudSwitchService.class)
                .uploadSwitchState(getSwitchRequest(switchStateList))));
    }
}
