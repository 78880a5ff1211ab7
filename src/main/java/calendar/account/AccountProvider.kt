package calendar.account

/**
 * Holds the strategy of the calendar that the detail or edit screen shows; the screen sets it when
 * it loads the calendar, and the screens and the data source read it from here.
 */
class AccountProvider private constructor() {
    @Volatile
    private var strategy: CalendarStrategy = LocalCalendarStrategy()

    fun getStrategy(): CalendarStrategy = strategy

    fun setStrategy(strategy: CalendarStrategy) {
        this.strategy = strategy
    }

    fun getCurrentAccount(): CalendarStrategy = strategy

    fun getAccount(): CalendarStrategy = strategy

    companion object {
        private val INSTANCE = AccountProvider()

        @JvmStatic
        fun getInstance(): AccountProvider = INSTANCE

        @JvmStatic
        fun getCurrent(): AccountProvider = INSTANCE
    }
}
