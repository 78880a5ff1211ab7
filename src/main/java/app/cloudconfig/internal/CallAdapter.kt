package app.cloudconfig.internal

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.MethodParams
import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.Type

/**
 * Adapts calls for service methods; instances are created by a [Factory].
 *
 * @param ResultT the type returned by calls passed to [adapt]
 * @param ReturnT the type returned from service methods
 */
interface CallAdapter<ResultT, ReturnT> {

    /**
     * Turns one service method call for configId into its return value. It may return null and may
     * throw IOException.
     */
    @Throws(IOException::class)
    fun adapt(configId: String, methodParams: MethodParams, args: Array<Any?>): ReturnT?

    abstract class Factory {
        // Returns an adapter for this return type and these annotations, or null if this factory
        // does not handle them.
        abstract fun createAdapter(
            returnType: Type,
            annotations: Array<Annotation>,
            retrofit: CloudConfigCtrl
        ):
                CallAdapter<*, *>?
    }
}
