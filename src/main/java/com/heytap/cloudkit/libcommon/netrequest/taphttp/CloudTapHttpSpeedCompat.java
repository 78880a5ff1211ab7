/*
 * Controls the speed dispatcher of the IO OkHttpClient through reflection. Each call gets the
 * client for an IO type from CloudHttpClientManager and calls its getSpeedDispatcher method by
 * name. It then calls the named setter or register method on the object returned. If the client or
 * dispatcher is missing, the call is skipped with a log. Listener registration wraps a
 * CloudSpeedListener in a dynamic SpeedListener proxy that forwards callbacks by method name. One
 * shared instance lives in a lazily loaded holder class.
 */
package com.heytap.cloudkit.libcommon.netrequest.taphttp;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.common.iinterface.SpeedListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import log.Logger2;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpClientManager;

import okhttp3.OkHttpClient;

import com.heytap.cloudkit.libcommon.utils.CloudReflectUtil;

@Keep
public class CloudTapHttpSpeedCompat {

    private static final String TAG = "CloudTapHttpSpeedCompat";

    /**
     * In this holder idiom the JVM creates the instance on the first getInstance call, and class
     * initialisation is thread-safe.
     */
    @Keep
    public static class CloudTapHttpSpeedCompatHolder{
        private static final CloudTapHttpSpeedCompat cloudTapHttpSpeedCompat = new CloudTapHttpSpeedCompat();

        private CloudTapHttpSpeedCompatHolder() {}
    }

    public static CloudTapHttpSpeedCompat getInstance(){
        return CloudTapHttpSpeedCompatHolder.cloudTapHttpSpeedCompat;
    }


    public final void setUpSpeedUpperBound(long upSpeedUpperBound) {
        // The reflective lookup uses the primitive long.class, and reflection unboxes the Long in
        // parameters when invoking.
        Class[] parameterTypes = {long.class};
        Object[] parameters = new Object[]{upSpeedUpperBound};
        Object tapHttpSpeedDispatcher = getSpeedDispatcherInstance(CloudIOType.UPLOAD.getType());
        if (tapHttpSpeedDispatcher != null) {
            CloudReflectUtil.invokeMethod(tapHttpSpeedDispatcher,"setUpSpeedUpperBound",parameterTypes,parameters);
        }
    }

    public final void setDownSpeedUpperBound(long downSpeedUpperBound) {
        Class[] parameterTypes = {long.class};
        Object[] parameters = new Object[]{downSpeedUpperBound};
        Object tapHttpSpeedDispatcher = getSpeedDispatcherInstance(CloudIOType.DOWNLOAD.getType());
        if (tapHttpSpeedDispatcher != null) {
            CloudReflectUtil.invokeMethod(tapHttpSpeedDispatcher,"setDownSpeedUpperBound",parameterTypes,parameters);
        }
    }

    public final void setUpSpeedLimit(double upSpeedLimit) {
        // Limits take a double and bounds take a long. The parameter types must match the
        // dispatcher's declared signature for the lookup by name and types to find the method.
        Class[] parameterTypes = {double.class};
        Object[] parameters = new Object[]{upSpeedLimit};
        Object tapHttpSpeedDispatcher = getSpeedDispatcherInstance(CloudIOType.UPLOAD.getType());
        if (tapHttpSpeedDispatcher != null) {
            CloudReflectUtil.invokeMethod(tapHttpSpeedDispatcher,"setUpSpeedLimit",parameterTypes,parameters);
        }
    }

    public final void setDownSpeedLimit(double downSpeedLimit) {
        Class[] parameterTypes = {double.class};
        Object[] parameters = new Object[]{downSpeedLimit};
        Object tapHttpSpeedDispatcher = getSpeedDispatcherInstance(CloudIOType.DOWNLOAD.getType());
        if (tapHttpSpeedDispatcher != null) {
            CloudReflectUtil.invokeMethod(tapHttpSpeedDispatcher,"setDownSpeedLimit",parameterTypes,parameters);

        }
    }

    /**
     * Returns true only when a dispatcher exists and the reflective call returned Boolean.TRUE. A
     * missing dispatcher, a null result or any exception gives false.
     */
    public final boolean registerSpeedListener(int ioType ,final CloudSpeedListener listener, int speedListenerInterval, TimeUnit unit){
        Boolean success = null;
        try {
            // Each call on the proxy is logged and then forwarded. The handler returns null for
            // every method it receives.
            InvocationHandler invocationHandler = (proxy, method, args) -> {
                Logger2.debug(TAG, "invoke method:" + method);
                return dispatchSpeedListener(listener, method, args);
            };
            // The proxy implements SpeedListener through this class's loader, so the dispatcher
            // receives an ordinary SpeedListener.
            Object speedListenerProxyObj = Proxy.newProxyInstance(CloudTapHttpSpeedCompat.class.getClassLoader(),
                new Class[]{SpeedListener.class}, invocationHandler);
            Object tapHttpSpeedDispatcher = getSpeedDispatcherInstance(ioType);
            if (tapHttpSpeedDispatcher != null) {
                Class[] parameterTypes = {SpeedListener.class, int.class, TimeUnit.class};
                Object[] parameters = new Object[]{speedListenerProxyObj, speedListenerInterval, unit};
                Object returnResult = CloudReflectUtil.invokeMethod(tapHttpSpeedDispatcher,"registerSpeedListener",parameterTypes,parameters);
                if (returnResult != null) {
                    success = (Boolean) returnResult;
                }
                Logger2.info(TAG, "registerSpeedListener returnResult:" + success);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "exception " + e.getMessage());
        }
        return success != null && success;
    }

    /**
     * Empty parameter types and null arguments select the no-argument unregisterSpeedListener on
     * that IO type's dispatcher.
     */
    public final void unregisterSpeedListener(int ioType) {
        Object tapHttpSpeedDispatcher = getSpeedDispatcherInstance(ioType);
        if (tapHttpSpeedDispatcher != null) {
            CloudReflectUtil.invokeMethod(tapHttpSpeedDispatcher,"unregisterSpeedListener",new Class[0],null);
        }
    }

    /**
     * Matching is by method name only, and calls with any other name are ignored. args[0] and
     * args[1] are unboxed from Double as speed and accSpeed, in that order.
     */
    private Object dispatchSpeedListener(CloudSpeedListener listener, Method method, Object[] args) {
        if ("downSpeedCallback".equals(method.getName())) {
            listener.downSpeedCallback((double)args[0],(double)args[1]);
        }else if ("upSpeedCallback".equals(method.getName())) {
            listener.upSpeedCallback((double)args[0],(double)args[1]);
        }
        return null;
    }

    /**
     * The dispatcher is looked up again on every call, not cached, so it follows whichever client
     * CloudHttpClientManager returns now. A null client or dispatcher both give null, which every
     * caller here treats as nothing to do.
     */
    private Object getSpeedDispatcherInstance(int ioType) {
        Object tapHttpSpeedDispatcher;
        OkHttpClient limitIOHttpClient = CloudHttpClientManager.getInstance().getIoHttpClient(ioType);
        if (limitIOHttpClient == null) {
            Logger2.warn(TAG, "getSpeedDispatcherInstance limitIOHttpClient null");
            return null;
        }
        tapHttpSpeedDispatcher = CloudReflectUtil.invokeMethod(limitIOHttpClient,"getSpeedDispatcher",new Class[0],null);
        if (tapHttpSpeedDispatcher == null) {
            Logger2.error(TAG,"getSpeedDispatcherInstance limitIOHttpClient.getSpeedDispatcher() == null");
            return null;
        }
        return tapHttpSpeedDispatcher;
    }
}
