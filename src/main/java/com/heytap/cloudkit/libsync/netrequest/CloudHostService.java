package com.heytap.cloudkit.libsync.netrequest;

import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudExcludeInterceptors;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudIOConverter;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNeedEncrypt;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudRandomHost;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudRetry;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudSwitchInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.TokenCheckInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.TokenExpireRetryInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.ClientQpsInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.Code402Interceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.Code403Interceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.Code428Interceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.Code429Interceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.DeniedTimeInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.CloudHeaderInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.InitInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.CloudIoHeaderInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.CloudServerErrorInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.RefreshIoRouteInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.Code407Interceptor;
import com.heytap.cloudkit.libsync.bean.CloudApplySpaceRequest;
import com.heytap.cloudkit.libsync.bean.CloudQueryMetaDataRequest;
import com.heytap.cloudkit.libsync.io.transfer.download.GetFileInfoRspData;
import com.heytap.cloudkit.libsync.io.transfer.upload.CloudSliceFileUploadData;
import com.heytap.cloudkit.libsync.io.transfer.upload.CloudSmallFileUploadData;
import com.heytap.cloudkit.libsync.io.transfer.upload.PrepareUploadRequest;
import com.heytap.cloudkit.libsync.io.transfer.upload.PrepareUploadRspData;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CancelSpaceRequest;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudCompleteUploadRequest;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudCompleteUploadRsp;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudFileExistRequest;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudFileExistRspData;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudInitUploadRsp;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSpaceApplyRspData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudGetMetaCountRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudGetMetaDataRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudGetMetaDataRspData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudRecoveryResponseData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudReportEndRspData;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudReportSyncEndRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudReportSysVersionRequest;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Describe: 集合所有请求的业务接口.
 *
 */
public interface CloudHostService {

    /**
     * APP离线时上报.
     *
     * @param appId       容器域
     * @param classify    业务分类
     * @param date        上报的数据
     */
    @CloudNeedEncrypt(version = "v1")
    @POST("/ods/{container}/v1/{dataType}/offline/report")
    Call<CloudBaseResponse<Object>> offlineReport(
            @Path("container") String appId,
            @Path("dataType") String classify,
            @Body String date
    );

    /**
     * 下载缩略图文件.
     *
     * @param containerId 容器域
     * @param classify    业务分类
     * @param cloudFileId 文件在云端的id
     * @return Retrofit .Call
     */
    @CloudRandomHost
    @CloudRetry(retryTypes = {"1", "2"}, maxRetryCount = 3)
    @CloudSwitchInterceptor
    @GET("/oos/{container}/v1/{dataType}/get/{ocloudId}")
    @Streaming
    Call<ResponseBody> downloadThumbFile(
            @Path("container") String containerId,
            @Path("dataType") String classify,
            @Path("ocloudId") String cloudFileId,
            @HeaderMap Map<String, String> headers,
            @Header("x-kit-process") String process
    );

    /**
     * 下载文件流.
     *
     * @param url         下载url
     * @param headerMap   所有的下载信息放到这个数据里面
     * @param kitIoVideo  x-kit-process 请求头
     */
    @CloudSwitchInterceptor
    @CloudRetry(retryTypes = {"1", "2"}, maxRetryCount = 3)
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(
            @Url String url,
            @HeaderMap Map<String, String> headerMap,
            @Header("x-kit-process") String kitIoVideo
    );

    /**
     * 按 url 下载文件流.
     *
     * @param url         下载url
     * @param headerMap   所有的下载信息放到这个数据里面
     */
    @CloudExcludeInterceptors(interceptors = {
            CloudServerErrorInterceptor.class,
            CloudHeaderInterceptor.class, CloudIoHeaderInterceptor.class,
            TokenCheckInterceptor.class,
            InitInterceptor.class,
            Code402Interceptor.class, Code403Interceptor.class, Code407Interceptor.class,
            TokenExpireRetryInterceptor.class, ClientQpsInterceptor.class,
            DeniedTimeInterceptor.class,
            Code428Interceptor.class, Code429Interceptor.class, RefreshIoRouteInterceptor.class
    })
    @CloudRetry(retryTypes = {"1",}, maxRetryCount = 3)
    @Streaming
    @GET
    Call<ResponseBody> downloadFileForUrl(
            @Url String url,
            @HeaderMap Map<String, String> headerMap
    );

    /**
     * 获取文件信息.
     *
     * @param containerId   容器域
     * @param classify      业务分类
     * @param cloudFileId   文件在云端的id
     * @return Retrofit .Call
     */
    @CloudRandomHost
    @CloudRetry(retryTypes = {"1", "2"}, maxRetryCount = 3)
    @CloudSwitchInterceptor
    @GET("/oos/{container}/v1/{dataType}/stat/{ocloudId}")
    Call<CloudBaseResponse<GetFileInfoRspData>> getFileInfo(
            @Path("container") String containerId,
            @Path("dataType") String classify,
            @Path("ocloudId") String cloudFileId,
            @HeaderMap Map<String, String> headerMap
    );

    /**
     * 上传分片文件.
     *
     * @param url           上传url
     * @param headers       所有请求头信息
     * @param requestBody   分片数据
     * @return sliceFileUploadCall
     */
    @CloudIOConverter
    @CloudSwitchInterceptor
    @CloudRetry(retryTypes = {"1", "2"}, maxRetryCount = 3)
    @POST
    Call<CloudBaseResponse<CloudSliceFileUploadData>> uploadSliceFile(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Body RequestBody requestBody
    );

    /**
     * 初始化大文件上传.
     *
     * @param containerId   容器id
     * @param classifyId    业务分类
     * @param headerMap     所有的请求参数放到这里面
     * @return initLargeFileCall
     */
    @CloudIOConverter
    @CloudRandomHost
    @CloudSwitchInterceptor
    @CloudRetry(retryTypes = {"1", "2"}, maxRetryCount = 3)
    @POST("/oos/{container}/v2/{dataType}/initupload")
    Call<CloudBaseResponse<CloudInitUploadRsp>> initLargerUpload(
            @Path("container") String containerId,
            @Path("dataType") String classifyId,
            @HeaderMap Map<String, String> headerMap
    );

    /**
     * 完成大文件上传任务.
     *
     * @param host                  上传url
     * @param headerMap             所有请求头信息
     * @param cloudCompleteUpRequest 请求 body
     * @return completeLargeFileCall
     */
    @CloudSwitchInterceptor
    @CloudRetry(retryTypes = {"1", "2"}, maxRetryCount = 3)
    @POST
    Call<CloudBaseResponse<CloudCompleteUploadRsp>> completeLargerUpload(
            @Url String host,
            @HeaderMap Map<String, String> headerMap,
            @Body CloudCompleteUploadRequest cloudCompleteUpRequest
    );

    /**
     * 上传小文件.
     *
     * @param containerId 容器分类
     * @param dataType    数据分类
     * @param headers     所有请求头信息
     * @param body        包含文件参数。
     */
    @CloudIOConverter
    @CloudSwitchInterceptor
    @CloudRetry(retryTypes = {"1", "2"}, maxRetryCount = 3)
    @CloudRandomHost
    @POST("/oos/{container}/v2/{dataType}/upload")
    Call<CloudBaseResponse<CloudSmallFileUploadData>> uploadSmallFile(
            @Path("container") String containerId,
            @Path("dataType") String dataType,
            @HeaderMap Map<String, String> headers,
            @Body RequestBody body
    );

    /**
     * 校验文件是否云端存在.
     *
     * @param containerId 容器分类
     * @param classify    业务分类
     * @param classifyId  需要校验的文件
     */
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @CloudRetry(retryTypes = {"2", "1"}, maxRetryCount = 3)
    @POST("/oos/{container}/v1/{dataType}/isFilesInCloud")
    Call<CloudBaseResponse<CloudFileExistRspData>> isFilesInCloud(
            @Path("container") String containerId,
            @Path("dataType") String classify,
            @Body CloudFileExistRequest classifyId
    );

    /**
     * 配额管理   申请空间.
     *
     * @param containerId 容器域
     * @param classify    业务空间分类.
     * @param classifyId  需要进行处理的请求
     */
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @CloudRetry(retryTypes = {"2", "1"}, maxRetryCount = 3)
    @POST("/oos/{container}/v1/{dataType}/applyPackSpace")
    Call<CloudBaseResponse<CloudSpaceApplyRspData>> applySpace(
            @Path("container") String containerId,
            @Path("dataType") String classify,
            @Body CloudApplySpaceRequest classifyId
    );

    /**
     * 配额管理   取消空间申请.
     *
     * @param containerId 容器域
     * @param classify    分类空间
     * @param classifyId  取消申请的请求
     */
    @CloudSwitchInterceptor
    @CloudNeedEncrypt(version = "v1")
    @CloudRetry(retryTypes = {"2"}, maxRetryCount = 3)
    @POST("/oos/{container}/v1/{dataType}/cancelApplySpace")
    Call<CloudBaseResponse<Object>> cancelSpace(
            @Path("container") String containerId,
            @Path("dataType") String classify,
            @Body CancelSpaceRequest classifyId
    );

    /**
     * 准备上传文件.
     *
     * @param headMap           所有请求头信息
     * @param containerId       容器域
     * @param classifyId        业务分类
     * @param prepareUploadBody 上传请求所携带的参数
     */
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @CloudRetry(retryTypes = {"1", "2"}, maxRetryCount = 3)
    @POST("/oos/{container}/v1/{dataType}/prepareUpload")
    Call<CloudBaseResponse<PrepareUploadRspData>> prepareUpload(
            @HeaderMap Map<String, String> headMap,
            @Path("container") String containerId,
            @Path("dataType") String classifyId,
            @Body PrepareUploadRequest prepareUploadBody
    );

    /**
     * 数据回收   查询云端在线数据个数.
     *
     * @param containerId 容器域
     * @param classifyId  业务分类
     * @param metaCount   查询云端在线数据量参数
     */
    @CloudNeedEncrypt(version = "v1")
    @POST("/ods/{container}/v1/{dataType}/records/count")
    Call<CloudBaseResponse<Long>> getServerMetaCount(@Path("container") String containerId,
                                                     @Path("dataType") String classifyId,
                                                     @Body CloudGetMetaCountRequest metaCount);

    /**
     * 数据回收   分批批量拉取云端数据.
     *
     * @param containerId            容器域
     * @param classifyId             业务分类
     * @param cloudGetMetaDataRequest 查询参数
     */
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @POST("/ods/{container}/v1/{dataType}/records/lookup")
    Call<CloudBaseResponse<CloudGetMetaDataRspData>> getMetaDataList(@Path("container") String containerId,
                                                                     @Path("dataType") String classifyId,
                                                                     @Body CloudGetMetaDataRequest cloudGetMetaDataRequest);

    /**
     * 数据回收   分批批量查询云端数据.
     *
     * @param containerId            容器域
     * @param classifyId             业务分类
     * @param cloudGetMetaDataRequest 查询参数
     */
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @POST("/ods/{container}/v1/{dataType}/records/query")
    Call<CloudBaseResponse<CloudGetMetaDataRspData>> getMetaDataList(@Path("container") String containerId,
                                                                     @Path("dataType") String classifyId,
                                                                     @Body CloudQueryMetaDataRequest cloudGetMetaDataRequest);

    /**
     * 数据回收. 上报同步结束
     *
     * @param containerId    容器域
     * @param classifyId     业务分类
     * @param reportEndParam 上报的参数
     */
    @CloudNeedEncrypt(version = "v1")
    @POST("/ods/{container}/v1/{dataType}/records/reportEnd")
    Call<CloudBaseResponse<CloudReportEndRspData>> reportSyncEnd(@Path("container") String containerId,
                                                                 @Path("dataType") String classifyId,
                                                                 @Body CloudReportSyncEndRequest reportEndParam);

    /**
     * 数据回收. 上报系统版本.
     *
     * @param containerId   容器域
     * @param classifyId    业务分类
     * @param classifyParam 上报的参数
     */
    @CloudNeedEncrypt(version = "v1")
    @POST("/ods/{container}/v1/{dataType}/records/reportVersion")
    Call<CloudBaseResponse<String>> reportMetaDataSysVersion(@Path("container") String containerId,
                                                             @Path("dataType") String classifyId,
                                                             @Body CloudReportSysVersionRequest classifyParam);

    /**
     * covid数据服务. 拉取资源数据.
     *
     * @param containerId   容器域
     * @param classifyId    业务分类
     * @param classifyParam 请求的参数
     */
    @CloudNeedEncrypt(version = "v1")
    @POST("/covid/{container}/v1/{dataType}/resource/fetch")
    Call<CloudBaseResponse<String>> getOperationData(@Path("container") String containerId,
                                                     @Path("dataType") String classifyId,
                                                     @Body String classifyParam);

    /**
     * 数据回收. 备份数据至云端.
     *
     * @param containerId   容器域
     * @param classifyId    业务分类
     * @param classifyParam 备份的本地数据
     */
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @POST("/ods/{container}/v1/{dataType}/records/operator")
    Call<CloudBaseResponse<CloudBackupResponseData>> uploadBatchMetaData(
            @Path("container") String containerId,
            @Path("dataType") String classifyId,
            @Body CloudBackupRequest classifyParam
    );

    /**
     * 数据恢复. 从云端批量拉取数据.
     *
     * @param containerId      容器域
     * @param classifyId       业务分类
     * @param classifyParamObj 参数
     */
    @CloudNeedEncrypt(version = "v1")
    @CloudSwitchInterceptor
    @POST("/ods/{container}/v1/{dataType}/records/fetch")
    Call<CloudBaseResponse<CloudRecoveryResponseData>> downloadBatchMetaData(
            @Path("container") String containerId,
            @Path("dataType") String classifyId,
            @Body Object classifyParamObj
    );

    /**
     * 请求注销.
     */
    @CloudNeedEncrypt(version = "v1")
    @POST("/basic/unicorn/logout/v1/quit")
    Call<CloudBaseResponse<String>> requestLogout();
}
