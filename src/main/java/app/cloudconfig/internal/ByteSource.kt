package app.cloudconfig.internal

import java.io.IOException

/**
 * custom bytes body support
 *
 */
interface ByteSource {

    /**
     * Returns the whole body as one array, so the entire body is held in memory at once.
     */
    @Throws(IOException::class)
    fun sourceBytes(): ByteArray
}
