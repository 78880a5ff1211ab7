/*
 * Turns an interface whose methods carry Get or Post into a runtime proxy that sends each call
 * through the pluggable httpRequester. On each call the proxy checks the internet-consent
 * preference and forwards Object methods to this instance. It then looks up the method's request
 * annotation and Param list through ServiceAnnotationParser. Suspend methods go to requestCall,
 * and plain methods go to request followed by formatResponse. httpRequester must be set before
 * calls, or no request is sent.
 */
package com.coloros.calendar.foundation.networklib.grace

import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.networklib.grace.util.SuspendFunction
import com.coloros.calendar.foundation.networklib.grace.util.getParameterLowerBound
import com.coloros.calendar.foundation.networklib.grace.util.getRawType
import com.coloros.calendar.foundation.networklib.grace.util.isSuspend
import com.coloros.calendar.foundation.networklib.grace.util.suspendRemover
import kotlin.coroutines.Continuation
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import okhttp3.MediaType
import okhttp3.Response

abstract class Grace() {
    /**
     * Null by default; while it stays null, the safe calls below skip every request.
     */
    var httpRequester: HttpRequester? = null

    companion object {
        const val TAG = "Grace"
    }

    /**
     * Does the actual network work; the proxy hands it the parsed MethodAnnotation and the raw
     * call arguments.
     */
    interface HttpRequester {
        fun getMediaType(): MediaType?
        fun getBaseUrl(): String?
        fun <T> formatResponse(response: Response, clazz: Class<T>): T?
        fun request(annotation: MethodAnnotation , args: Array<Any?>?): Response?
        suspend fun <T> requestCall(annotation: MethodAnnotation , args: Array<Any?>, clazz: Class<T>): T? {
            return null
        }
    }

    object ServiceAnnotationParser {
        /**
         * Keyed by service interface; each inner map is keyed by Method and holds only methods
         * that carry Get or Post.
         */
        private val cachedService = hashMapOf<Class<*>, HashMap<Method, MethodAnnotation>>()

        private fun getMethodAnnotation(method: Method): MethodAnnotation? {
            var requestMethod: Annotation? = null
            // If a method carries both Get and Post, the one later in the annotations array wins.
            method.annotations.forEach {
                when (it) {
                    is Get, is Post -> requestMethod = it
                }
            }
            if (requestMethod != null) {
                return MethodAnnotation(requestMethod!!, getMethodParamsAnnotation(method))
            }
            return null
        }

        private fun getMethodParamsAnnotation(method: Method): ArrayList<Param> {
            val annotations = method.parameterAnnotations
            val params = ArrayList<Param>()
            annotations.forEach { paramAnnotations ->
                paramAnnotations.forEach { annotation ->
                    when (annotation) {
                        is Param -> params.add(annotation)
                    }
                }
            }
            return params
        }

        /**
         * Synchronized on the object so concurrent proxies don't mutate the shared HashMap at
         * once. Declared methods are rescanned on every call and written into the cached map, so
         * existing entries are overwritten rather than skipped.
         */
        @Synchronized
        fun parse(clazz: Class<*>): HashMap<Method, MethodAnnotation>? {
            var methodAnnotations = cachedService[clazz]
            if (methodAnnotations == null) {
                methodAnnotations = hashMapOf()
                cachedService[clazz] = methodAnnotations
            }
            clazz.declaredMethods.forEach { method ->
                getMethodAnnotation(method)?.let {
                    methodAnnotations[method] = it
                }
            }
            return methodAnnotations
        }
    }

    /**
     * requestMethod holds the Get or Post instance found on the method; params is the flattened
     * Param list.
     */
    data class MethodAnnotation(var requestMethod : Annotation, var params: ArrayList<Param>?)

    fun <T> createService(clazz: Class<T>): T {
        /**
         * clazz must be an interface for Proxy.newProxyInstance, and the proxy is cast unchecked
         * to T.
         */
        return Proxy.newProxyInstance(clazz.classLoader, arrayOf<Class<*>>(clazz)) grace@{ proxy, method, args ->
            // 条件不满足时不发起任何请求
            if (!CalendarPreferences.getInstance().agreeInternet && method.declaringClass != Any::class.java) return@grace null
            // 处理Object本身类中的方法
            if (method.declaringClass == Any::class.java) {
                // Object methods run against this Grace instance, not the proxy, so equals,
                // hashCode and toString reflect the Grace object.
                return@grace if (args == null) {
                    method.invoke(this) // 对于不含参数的方法（如 toString、hashCode）就不用再传入参数了
                } else {
                    method.invoke(this, *args)
                }
            }
            ServiceAnnotationParser.parse(clazz)?.let { methodAnnotations ->
                methodAnnotations[method]?.let { methodAnnotation ->
                    if (method.isSuspend()) {
                        // 挂起函数的最后一个参数是 Continuation，其泛型下界即实际返回类型
                        val types = method.genericParameterTypes
                        // The cast holds because Continuation is generic: suspend fun f(): Foo
                        // compiles to a last parameter typed Continuation<? super Foo>.
                        val type = types.last() as ParameterizedType
                        val returnType = getParameterLowerBound(0, type)
                        return@grace suspendRemover.invoke(object : SuspendFunction {
                            override suspend fun invoke(): Any? {
                                // dropLast(1) strips the Continuation so the requester sees only
                                // the declared arguments; the raw class of returnType is passed as
                                // the target type.
                                return httpRequester?.requestCall(methodAnnotation, args!!.dropLast(1).toTypedArray(), returnType!!.getRawType()!!)
                            }
                        }, args!!.last() as Continuation<*>)
                    } else {
                        // A null Response, or a null httpRequester, falls through to the final
                        // null return.
                        httpRequester?.request(methodAnnotation, args)?.let {
                            return@grace httpRequester?.formatResponse(it, method.returnType)
                        }
                    }
                }
            }
            // Reached for methods without Get or Post and for plain calls that got no response.
            return@grace null
        } as T
    }


}
