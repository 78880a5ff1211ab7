/*
 * Holds log printer settings copied from a Builder at construction. The Builder's chained setters
 * override defaults, and build() wraps the builder in a new config. Fields marked @Volatile can be
 * reassigned later, with the writes visible to other threads; most other fields are vals fixed at
 * build time.
 */
package app.printer

import com.oplus.pantanal.log.printer.EncryptType

class PrinterConfig(
    val builder: Builder
) {

    @Volatile
    var  logLevel: Int = builder.logLevel
    val  logTagPrefix: String =builder.logTagPrefix
    var  secondaryTagPrefix: String =builder.secondaryTagPrefix
    @Volatile
    var  logMsgSuffix: String =builder.logMsgSuffix
    /**
     * These refer to the builder's own set objects, so adding tags to the builder after build also
     * changes this config.
     */
    val  excludedTags: MutableSet<String>  = builder.excludedTags
    val  includedTags: MutableSet<String>  = builder.includedTags
    val  printFileName: Boolean =builder.printFileName
    val  logClassName: String =builder.logClassName
    @Volatile
    var  encryptType: EncryptType  = builder.encryptType
    @Volatile
    var  encryptConfig: EncryptConfig? = builder.encryptConfig
    val  chunkSize =builder.chunkSize
    val  maxMsgLength = builder.maxMsgLength

    /**
     * Fields without a chained setter, such as secondaryTagPrefix, the tag sets and chunkSize, are
     * set directly through their public properties.
     */
    class Builder() {
        var logLevel: Int = 0x01
        var logTagPrefix: String = ""
        var secondaryTagPrefix: String = ""
        var logMsgSuffix: String = ""
        val includedTags: MutableSet<String> = mutableSetOf()
        val excludedTags: MutableSet<String> = mutableSetOf()
        var printFileName: Boolean = true
        var logClassName: String = ""
        var encryptType: EncryptType = EncryptType.NONE
        var encryptConfig: EncryptConfig? = null
        var chunkSize: Int = 0x54
        var maxMsgLength: Int = 0x5dc

        /**
         * Each call makes a new config tied to this same builder, so all such configs compare
         * equal.
         */
        fun build(): PrinterConfig = PrinterConfig(this)

        fun logClassName(logClassName: String): Builder {
            this.logClassName = logClassName
            return this
        }

        fun logLevel(logLevel: Int): Builder {
            this.logLevel = logLevel
            return this
        }

        fun logMsgSuffix(logMsgSuffix: String): Builder {
            this.logMsgSuffix = logMsgSuffix
            return this
        }

        fun logTagPrefix(logTagPrefix: String): Builder {
            this.logTagPrefix = logTagPrefix
            return this
        }


        fun maxMsgLength(maxMsgLen: Int): Builder {
            // Clamps into 0x64..0xfa0: 0x32 becomes 0x64, 0x1388 becomes 0xfa0, and 0x5dc is kept
            // as given.
            this.maxMsgLength = if (maxMsgLen <= 0x64) 0x64 else if (maxMsgLen >= 0xfa0) 0xfa0 else maxMsgLen
            return this
        }

        fun encryptConfig(encryptConfig: EncryptConfig?): Builder {
            this.encryptConfig = encryptConfig
            return this
        }

        fun encryptType(encryptType: EncryptType): Builder {
            this.encryptType = encryptType
            return this
        }

        fun printFileName(printFileNameAndLineNumber: Boolean): Builder {
            this.printFileName = printFileNameAndLineNumber
            return this
        }
    }

    /**
     * Equality and hashCode go through the builder. Since Builder does not override equals, two
     * configs are equal only when they were built from the same Builder instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrinterConfig) return false

        if (builder != other.builder) return false

        return true
    }

    override fun hashCode(): Int {
        return builder.hashCode()
    }

    override fun toString(): String {
        return "PrinterConfig(builder=$builder)"
    }

}
