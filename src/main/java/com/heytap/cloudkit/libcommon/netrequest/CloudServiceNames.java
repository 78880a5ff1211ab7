// Stand-in for the cloud kit SDK's service factory: the Retrofit services of the cloud API, on one OkHttp client
// that runs the SDK's interceptors. The cloud server is not reached here: the host is the "cloudkit.host"
// system property, this machine unless set.
package com.heytap.cloudkit.libcommon.netrequest;

import com.heytap.cloudkit.libcommon.app.AppContextProvider;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.ClientQpsInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.CloudHeaderInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.CloudReplaceHostInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.CloudServerErrorInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.Code222Interceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.Code402Interceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.Code428Interceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.Code429Interceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.DeniedTimeInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.HttpRetryInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.InitInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.RequestEncryptInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.ResponseDecryptInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.SwitchCloseInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.TemporaryShutDownInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.TokenCheckInterceptor;
import com.heytap.cloudkit.libcommon.netrequest.interceptor.TokenExpireRetryInterceptor;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import com.heytap.cloudkit.libcommon.netrequest.converter.CloudGsonConverterFactory;

public final class CloudServiceNames {

    /**
     * Null until the first create call; volatile so that a thread passing the unlocked check in
     * retrofit() sees the Retrofit only after it is fully built.
     */
    private static volatile Retrofit retrofit;

    private CloudServiceNames() {
    }

    /**
     * Builds the one Retrofit and OkHttp client on first use, and every later call returns that
     * same instance, so the interceptors, the context handed to CloudHeaderInterceptor and the
     * host are fixed then. AppContextProvider.getContext() is null until CloudSyncManager.init has
     * given a CloudConfig, so init has to come before the first service is made.
     */
    private static Retrofit retrofit() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // keeps two threads that both saw null from building two clients.
        if (retrofit == null) {
            synchronized (CloudServiceNames.class) {
                if (retrofit == null) {
                    // Outermost first: local refusals, then the request as signed and encrypted, then the
                    // answers that ask for a retry.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new TemporaryShutDownInterceptor())
                            .addInterceptor(new DeniedTimeInterceptor())
                            .addInterceptor(new ClientQpsInterceptor())
                            .addInterceptor(new SwitchCloseInterceptor())
                            .addInterceptor(new TokenCheckInterceptor())
                            .addInterceptor(new CloudReplaceHostInterceptor())
                            .addInterceptor(new HttpRetryInterceptor())
                            .addInterceptor(new CloudServerErrorInterceptor())
                            .addInterceptor(new CloudHeaderInterceptor(AppContextProvider.getContext()))
                            .addInterceptor(new InitInterceptor())
                            .addInterceptor(new Code402Interceptor())
                            .addInterceptor(new Code428Interceptor())
                            .addInterceptor(new Code429Interceptor())
                            .addInterceptor(new TokenExpireRetryInterceptor())
                            .addInterceptor(new Code222Interceptor())
                            .addInterceptor(new RequestEncryptInterceptor())
                            .addInterceptor(new ResponseDecryptInterceptor())
                            .build();
                    // The "cloudkit.host" property is read only here, once. Retrofit needs a base
                    // url whose path ends in "/": a bare host passes because its path is "/", but
                    // a path like "/api" makes build throw.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty("cloudkit.host", "http://localhost/"))
                            .client(client)
                            .addConverterFactory(CloudGsonConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    /**
     * Each call returns a new Retrofit proxy for the interface, but all of them share the one
     * client and its interceptors.
     */
    public static <T> T create(Class<T> service) {
        return retrofit().create(service);
    }

    /** The service for the sync's requests. */
    public static <T> T getService(Class<T> service) {
        return create(service);
    }

    /** The service for a file transfer's requests. */
    public static <T> T getService(Class<T> service, CloudIOFile cloudIOFile) {
        // Built from the same shared Retrofit as the sync's services.
        return create(service);
    }

    /** The url with the scheme, host and port of httpAddr. */
    public static String replaceHost(HttpUrl url, String httpAddr) {
        // HttpUrl.parse gives null for anything that is not an http or https url, such as the ""
        // that CloudOosRouteHelper.getRandomHost returns when a container has no hosts; the url is
        // then returned as it was.
        HttpUrl host = HttpUrl.parse(httpAddr);
        if (host == null) {
            return url.toString();
        }
        return url.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build().toString();
    }
}
