/*
 * Converts F values to T and may throw IOException; the base Factory returns null, so only
 * subclasses that override it supply converters.
 */
package app.cloudconfig.internal

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import java.io.IOException
import java.lang.reflect.Type

interface Converter<F, T> {

    @Throws(IOException::class)
    fun convert(value: F): T

    open class Factory {

        open fun <In, Out> createResponseConverter(
            retrofit: CloudConfigCtrl,
            inType: Type,
            outType: Type
        ): Converter<In, Out>? = null

    }

    open class Placeholder {}

}
