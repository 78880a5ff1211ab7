package com.ixtavio.overseas.ad.strategy.interapi

// Encodes and decodes strings by XOR-ing every byte with 0x0F
class XorStringCodec private constructor(){
    private val encodedPart1 = byteArrayOf(110, 107, 119, 34)
    private val encodedPart2 = byteArrayOf(33, 103, 106, 118, 123, 110, 127, 98, 96, 109, 102, 99, 106, 33, 108, 96, 98)
    private val encodedPart3 = byteArrayOf(103, 123, 123, 127, 124, 53, 32, 32)
    private val encodedPart4 = byteArrayOf(32, 110, 107, 124, 32, 98, 102, 119, 34, 105, 125, 104, 97, 32, 89, 60, 32, 124, 123, 104)

    fun getEncodedPart1(): ByteArray {
        return encodedPart1
    }

    fun getEncodedPart2(): ByteArray {
        return encodedPart2
    }

    fun getEncodedPart3(): ByteArray {
        return encodedPart3
    }

    fun getEncodedPart4(): ByteArray {
        return encodedPart4
    }

    companion object {
        @JvmField
        val instance = XorStringCodec()

        // The host suffix that CloudConfigHostResolver asks for is not in this build: the maker's
        // hosts stay hidden, so it is empty and no server is named.
        fun getEncodedHostSuffix(): ByteArray = ByteArray(0)

        fun decodeXor(input: ByteArray): String = instance.decodeXor(input)
    }

     /**
      * XOR with 15 is its own inverse, so decodeXor(encodeXor(s)) returns s. For example, 'A'
      * (0x41) becomes 0x4E.
      */
     fun encodeXor(inputString: String): ByteArray {
        val inputBytes = inputString.toByteArray(Charsets.UTF_8)
        val encodedBytes = ByteArray(inputBytes.size)
        for (i in inputBytes.indices) {
            encodedBytes[i] = (inputBytes[i].toInt() xor 15).toByte()
        }
        return encodedBytes
    }

    fun decodeXor(input: ByteArray): String {
        // The loop works on a copy, so the caller's array is left unchanged.
        val keyBytes = input.clone()
        for (i in keyBytes.indices) {
            keyBytes[i] = (keyBytes[i].toInt() xor 15).toByte()
        }
        return String(keyBytes, Charsets.UTF_8)
    }

    /**
     * Each array is decoded on its own and the results are joined in argument order. No arguments
     * gives "".
     */
    fun decodeXorAll(vararg bytesList: ByteArray): String {
        val stringBuffer = StringBuffer()
        for (key in bytesList) {
            stringBuffer.append(decodeXor(key))
        }
        return stringBuffer.toString()
    }

    // The host keys that RegionHostUrlResolver asks for are not in this build either: each is
    // empty, so the resolved host holds only the region suffix.
    fun getKeyB(): ByteArray = ByteArray(0)

    fun getKeyC(): ByteArray = ByteArray(0)

    fun getKeyD(): ByteArray = ByteArray(0)

    fun getKeyE(): ByteArray = ByteArray(0)
}
