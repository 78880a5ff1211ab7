/*
 * Connects OkHttp calls to coroutines and reduces reflective types to classes. Call.await enqueues
 * the call and suspends. It resumes with the response when the status is successful and with an
 * exception otherwise, and it cancels the call if the coroutine is cancelled. getRawType turns any
 * Type into its erased Class. isSuspend uses it to find a trailing Continuation parameter, which
 * is how a Kotlin suspend function looks through Java reflection.
 */
package com.coloros.calendar.foundation.networklib.grace.util

import com.coloros.calendar.foundation.networklib.grace.Grace
import com.coloros.calendar.foundation.networklib.grace.HttpException

import java.io.IOException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Objects

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }

        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // isSuccessful covers status codes 200 through 299; any other code is raised as an
                // HttpException that wraps the response instead of returning it.
                if (response.isSuccessful) {
                    continuation.resume(response)
                } else {
                    continuation.resumeWithException(HttpException(response))
                }
            }
        })
    }
}

/**
 * The reified type argument lets callers write create<Api>() in place of passing the Class object.
 */
inline fun <reified T> Grace.create(): T = createService(T::class.java)

fun getParameterLowerBound(index: Int, type: ParameterizedType): Type {
    val paramType = type.actualTypeArguments[index]
    // For a wildcard such as ? super Foo this returns Foo, reading only the first lower bound; a
    // non-wildcard argument is returned as it is.
    return if (paramType is WildcardType) paramType.lowerBounds[0] else paramType
}

fun Type.getRawType(): Class<*> {
    Objects.requireNonNull(this, "type == null")
    return when (this) {
        is Class<*> -> this
        is ParameterizedType -> {
            val rawType = this.rawType
            require(rawType is Class<*>)
            rawType
        }
        is GenericArrayType -> {
            val componentType = genericComponentType
            // Creating an empty array of the erased component class yields the array class, so
            // List<String>[] becomes the class of List[].
            java.lang.reflect.Array.newInstance(componentType.getRawType(), 0).javaClass
        }
        is TypeVariable<*> -> Any::class.java
        is WildcardType -> upperBounds[0].getRawType()
        else -> {
            val className = javaClass.name
            throw IllegalArgumentException(
                "Expected a Class, ParameterizedType, or " +
                        "GenericArrayType, but <" + this + "> is of type " + className
            )
        }
    }
}

/**
 * A suspend function on the JVM receives a Continuation as its last parameter, so a method with no
 * parameters is reported as not suspend.
 */
fun Method.isSuspend(): Boolean {
    val parameter = parameters
    return if (parameter.isEmpty()) {
        false
    } else parameter.last().parameterizedType.getRawType() == Continuation::class.java
}
