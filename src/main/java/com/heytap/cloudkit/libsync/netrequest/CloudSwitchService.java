package com.heytap.cloudkit.libsync.netrequest;

import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudForceAllow;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.http.CloudHttpSwitchRequest;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.http.CloudHttpSwitchResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Describe: 开关的业务方接口.
 */
public interface CloudSwitchService {

    /**
     * 上报开关状态的值.
     *
     * @param uploadRequest 上报的数据. {@link com.heytap.cloudkit.libsync.cloudswitch.datasource.http.CloudHttpSwitchRequest}
     */
    @CloudForceAllow(true)
    @POST("/switch/ocloud_switch/v1/private/set")
    Call<CloudBaseResponse<CloudHttpSwitchResponse>> uploadSwitchState(
            @Body CloudHttpSwitchRequest uploadRequest
    );
}
