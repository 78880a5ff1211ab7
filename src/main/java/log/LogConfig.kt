/*
 * LogConfig's fields never change after build, so a new setting means building a new LogConfig
 * through Builder, whose setters each return the builder so that calls chain.
 */
package log

/** What [Logger2] prints: the lowest level (1 verbose ... 5 error), the tag, and where messages go. */
class LogConfig private constructor(
    val level: Int,
    val tag: String,
    val consoleEnabled: Boolean,
    val fileEnabled: Boolean,
    val showBorder: Boolean
) {

    class Builder {
        /**
         * With no setter called, build() gives level 1, tag "Calendar", console output on, and
         * file output and border off.
         */
        private var level = 1
        private var tag = "Calendar"
        private var consoleEnabled = true
        private var fileEnabled = false
        private var showBorder = false

        fun setLevel(level: Int) = apply { this.level = level }
        fun setTag(tag: String) = apply { this.tag = tag }
        fun setConsoleEnabled(enabled: Boolean) = apply { consoleEnabled = enabled }
        fun setFileEnabled(enabled: Boolean) = apply { fileEnabled = enabled }
        /**
         * setWriteToFile and the short names below only forward to the set methods, so both names
         * change the same field.
         */
        fun setWriteToFile(enabled: Boolean) = setFileEnabled(enabled)
        fun setShowBorder(show: Boolean) = apply { showBorder = show }
        fun level(level: Int) = setLevel(level)
        fun tag(tag: String) = setTag(tag)
        fun console(enabled: Boolean) = setConsoleEnabled(enabled)
        fun file(enabled: Boolean) = setFileEnabled(enabled)

        fun build() = LogConfig(level, tag, consoleEnabled, fileEnabled, showBorder)
    }
}
