package app.cloudconfig2

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.proxy.CallAdapter
import java.lang.annotation.Annotation
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * isSupport reports whether this factory handles an annotation; newCallAdapter builds a CallAdapter for
 * that method.
 */
interface CloudConfigAdapterFactory {
    fun isSupport(annotation: Annotation): Boolean
    fun <T> newCallAdapter(
        cloudConfigCtrl: CloudConfigCtrl,
        method: Method,
        methodIndex: Int,
        methodReturnType: Type,
        methodAnnotations: Array<Annotation>,
        methodAnnotation: Annotation
    ): CallAdapter<T>
}
