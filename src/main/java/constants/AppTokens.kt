/*
 * Holds one fixed four-byte array in the companion and hands out that same array instance on every
 * call.
 */
package constants

class AppTokens {
    companion object {
        private val tokenBytes = byteArrayOf(
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte()
        )

        fun getTokenBytes(): ByteArray = tokenBytes
    }
}
