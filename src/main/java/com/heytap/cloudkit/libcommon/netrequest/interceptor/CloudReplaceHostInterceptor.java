/*
 * Sends each request to the host named in the cached function-scope response, or answers it
 * locally with a JSON error response. The scope is read from the CloudFunctionScopeManager
 * singleton. On a miss it is fetched under a lock and stored there, so later requests skip the
 * fetch. A null httpAddr, a disabled account or a disabled device end the chain early. The one
 * exception is a null httpAddr in a supported region, which sends the request on unchanged.
 * Otherwise only the scheme, host and port of the URL are swapped before proceeding.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;

import java.io.IOException;

import com.heytap.cloudkit.libcommon.app.AppContextProvider;
import com.heytap.cloudkit.libsync.service.CloudFunctionScopeFetcher;
import log.Logger2;
import com.heytap.cloudkit.libcommon.netrequest.CloudServiceNames;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import com.heytap.cloudkit.libsync.service.CloudFunctionScopeManager;
import com.heytap.cloudkit.libcommon.utils.CloudAnnotationHelper;

public class CloudReplaceHostInterceptor extends CloudBaseInterceptor {

    private static final String TAG = "CloudReplaceHostInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Requests that CloudAnnotationHelper flags to skip this interceptor go on unchanged, with
        // no scope lookup at all.
        if (CloudAnnotationHelper.shouldSkip(CloudReplaceHostInterceptor.this,chain)) {
            return chain.proceed(chain.request());
        }
        Request originalRequest = chain.request();
        Logger2.info(TAG, "originalRequest url:" + originalRequest.url());
        FunctionScopeRsp functionScopeRsp = CloudFunctionScopeManager.getInstance().getFunctionScopeRsp();
        if (functionScopeRsp == null) {
            // The second read inside the lock is double-checked locking. Several callers may all
            // see null, but only the first to enter fetches and stores the scope; the rest find it
            // already set.
            synchronized (this) {
                functionScopeRsp = CloudFunctionScopeManager.getInstance().getFunctionScopeRsp();
                if (functionScopeRsp == null) {
                    CloudBaseResponse functionScopeResp = CloudFunctionScopeFetcher.fetchFunctionScope();
                    // A failed fetch, with a non-200 code or null data, is handed back as the
                    // fetch's own response instead of reaching the network. Nothing is cached in
                    // that case, so the next request fetches again.
                    if (functionScopeResp.code != 200) {
                        return buildJsonResponse(originalRequest,functionScopeResp);
                    }
                    if (functionScopeResp.data == null) {
                        return buildJsonResponse(originalRequest,functionScopeResp);
                    }
                    // The cast relies on a 200 fetch result carrying a FunctionScopeRsp in data.
                    functionScopeRsp = (FunctionScopeRsp) functionScopeResp.data;
                    Logger2.info(TAG, "set functionScopeRsp :" + functionScopeRsp);
                    CloudFunctionScopeManager.getInstance().setFunctionScopeRsp(functionScopeRsp);
                }
            }
        }
        // A null httpAddr leaves no host to route to. The region check then chooses between
        // sending to the original host and returning error 100008.
        if (functionScopeRsp.httpAddr == null) {
            if (CloudDeviceInfoUtil.isRegionSupport(AppContextProvider.getContext())) {
                Logger2.warn(TAG, "functionScope disable but region is Support");
                return chain.proceed(originalRequest);
            } else {
                CloudBaseResponse cloudBaseResponse = buildErrorResponse(100008, "local device");
                Logger2.warn(TAG, "functionScope disable but region is not  Support");
                return buildJsonResponse(originalRequest, cloudBaseResponse);
            }
        }
        // The region state is checked only after httpAddr is known to be non-null. A disabled
        // account gives 100007. A disabled device gives 100008, the same code as the unsupported
        // region, so only the message tells them apart.
        if ("accountDisabled".equals(functionScopeRsp.ocloudRegionState)) {
            CloudBaseResponse cloudBaseResponse = buildErrorResponse(100007, "account");
            Logger2.warn(TAG, cloudBaseResponse.errmsg);
            return buildJsonResponse(originalRequest,cloudBaseResponse);
        }
        if ("deviceDisabled".equals(functionScopeRsp.ocloudRegionState)) {
            CloudBaseResponse cloudBaseResponse = buildErrorResponse(100008, "device");
            Logger2.warn(TAG, cloudBaseResponse.errmsg);
            return buildJsonResponse(originalRequest,cloudBaseResponse);
        }

        String newUrl = CloudServiceNames.replaceHost(originalRequest.url(), functionScopeRsp.httpAddr);
        Logger2.info(TAG, "originalRequest url:" + originalRequest.url() + " newUrl:" + newUrl + " httpHost: " + functionScopeRsp.httpAddr);
        Request.Builder newBuilder = originalRequest.newBuilder();
        HttpUrl originalHttpUrl = originalRequest.url();
        HttpUrl httpUrl = HttpUrl.parse(newUrl);
        // If the rewritten string does not parse, the request goes out to its original URL instead
        // of failing.
        if (httpUrl == null) {
            return chain.proceed(originalRequest);
        }
        HttpUrl newHttpUrl = originalHttpUrl.newBuilder()
            .scheme(httpUrl.scheme())
            .host(httpUrl.host())
            .port(httpUrl.port())
            .build();
        Request newRequest = newBuilder.url(newHttpUrl).build();
        return chain.proceed(newRequest);
    }

    /**
     * The message is built as "this " + errorType + " is not allow use cloud server". For example,
     * (100007, "account") gives "this account is not allow use cloud server". Callers pass the
     * result to buildJsonResponse.
     */
    public final CloudBaseResponse<String> buildErrorResponse(int errorCode,String errorType) {
        CloudBaseResponse<String> cloudBaseResponse = new CloudBaseResponse<>();
        cloudBaseResponse.code = errorCode;
        cloudBaseResponse.data = null;
        cloudBaseResponse.errmsg = "this " + errorType + " is not allow use cloud server";
        return cloudBaseResponse;
    }
}
