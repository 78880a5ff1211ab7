/*
 * Holds a host's card SDK settings. Builder.build passes the builder to the private constructor,
 * which copies each field once, so later builder calls don't change a built Configuration. Each
 * Builder setter returns the builder so calls can be chained, and any field left unset keeps its
 * default in Builder.
 */
package garsatia.app.bean

import garsatia.app.LaunchInterceptor
import garsatia.app.seedling.SeedlingConfiguration

/**
 * How a host sets up the card SDK: its [entrance], the [mode], the card categories it shows and
 * what starts a card's pages. Built with [Builder].
 */
class Configuration private constructor(builder: Builder) {
    val entrance: Entrance = builder.entrance
    val mode: Mode = builder.mode
    val supportedCardCategory: List<CardCategory> = builder.supportedCardCategory
    val seedlingConfiguration: SeedlingConfiguration? = builder.seedlingConfiguration
    /**
     * Reads entrance above, so it must stay declared after it. With an interceptor and
     * entrance(8192) this gives {CALENDAR: interceptor}. Without an interceptor the map is empty,
     * so launchInterceptorMap[entrance] is null.
     */
    val launchInterceptorMap: Map<Entrance, LaunchInterceptor> = builder.launchInterceptor?.let { mapOf(entrance to it) } ?: emptyMap()
    val shouldNotifyCardServiceToInit: Boolean = builder.shouldNotifyCardServiceToInit
    val shouldParseSeedlingUIData: Boolean = builder.shouldParseSeedlingUIData
    val enableV2Callback: Boolean = builder.enableV2Callback

    class Builder {
        /**
         * Stays UNKNOWN unless entrance() gets a code that findByType matches. An unmatched code
         * such as 5 also yields UNKNOWN.
         */
        internal var entrance = Entrance.UNKNOWN
        internal var mode = Mode.NONE
        internal var supportedCardCategory: List<CardCategory> = emptyList()
        internal var seedlingConfiguration: SeedlingConfiguration? = null
        internal var launchInterceptor: LaunchInterceptor? = null
        internal var shouldNotifyCardServiceToInit = false
        /**
         * Defaults to true, unlike the other flags here, which default to false.
         */
        internal var shouldParseSeedlingUIData = true
        internal var enableV2Callback = false

        /** The host's entrance code (Entrance.entranceType). */
        fun entrance(entranceType: Int) = apply { entrance = Entrance.findByType(entranceType) }

        fun setMode(mode: Mode) = apply { this.mode = mode }

        fun supportedCardCategory(categories: List<CardCategory>) = apply { supportedCardCategory = categories }

        fun seedlingConfiguration(configuration: SeedlingConfiguration) = apply { seedlingConfiguration = configuration }

        fun launchInterceptor(interceptor: LaunchInterceptor) = apply { launchInterceptor = interceptor }

        fun shouldNotifyCardServiceToInit(notify: Boolean) = apply { shouldNotifyCardServiceToInit = notify }

        fun build() = Configuration(this)
    }
}
