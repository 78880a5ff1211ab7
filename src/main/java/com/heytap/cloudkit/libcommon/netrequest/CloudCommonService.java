package com.heytap.cloudkit.libcommon.netrequest;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudCheckToken;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudExcludeInterceptors;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNeedEncrypt;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNotInit;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudRetry;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudIORouteData;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudInitRequest;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.heytap.cloudkit.libcommon.netrequest.bean.GetRouteAndSliceRuleRequest;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.CloudReplaceHostInterceptor;
import com.heytap.cloudkit.libsync.service.CloudSpaceInfo;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 大云通用服务API
 */
@Keep
public interface CloudCommonService {
    /**
     * 获取存储空间信息
     *
     * @return 存储空间信息
     */
    @CloudNotInit
    @CloudNeedEncrypt(version = "v1")
    @CloudCheckToken(true)
    @POST("/quota/space/v1/getSpaceInfo")
    Call<CloudBaseResponse<CloudSpaceInfo>> getCloudSpaceInfo();

    /**
     * 获取功能范围状态
     */
    @CloudExcludeInterceptors(interceptors = {CloudReplaceHostInterceptor.class})
    @CloudNotInit
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1"})
    @GET("/basic/unicorn/global/v1/state")
    Call<CloudBaseResponse<FunctionScopeRsp>> getFunctionScope();

    /**
     * 获取文件路由及分片规则
     */
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1"})
    @POST(value = "/oos/{container}/v1/{dataType}/getRouteAndRenewal")
    Call<CloudBaseResponse<CloudIORouteData>> getRouteAndSliceRule(@Path(value = "container") String container, @Path(value = "dataType") String type, @Body GetRouteAndSliceRuleRequest request);

    /**
     * 请求服务端SDK配置
     */
    @CloudNotInit
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1"})
    @POST(value = "/basic/unicorn/sdk/v1/config")
    Call<CloudBaseResponse<CloudServerConfig>> requestConfig();

    /**
     * 调用服务端的初始化接口
     */
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(maxRetryCount = 3, retryTypes = {"1"})
    @POST(value = "/basic/unicorn/sdk/v1/init")
    Call<CloudBaseResponse<String>> requestInit(@Body CloudInitRequest request);
}
