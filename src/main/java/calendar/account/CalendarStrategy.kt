package calendar.account

/**
 * What the calendar detail and edit screens may do with the calendar they show. The type is the
 * calendar_type they hand on: 0 a local calendar, 1 a shared calendar of the user, 2 the user's
 * cloud calendar, 3 a subscription (the birthday and URL subscriptions), 4 a calendar that another
 * user shares with this one.
 */
abstract class CalendarStrategy(val type: Int) {
    open fun canEditName(): Boolean = false

    open fun canDelete(): Boolean = false

    open fun canEditDescribe(): Boolean = false

    open fun canEditMember(): Boolean = false

    open fun isOwnerShow(): Boolean = false

    open fun isDeleteEnabled(): Boolean = canDelete()

    open fun isDescShow(): Boolean = false

    open fun isExitShow(): Boolean = false

    open fun isJoinShow(): Boolean = false

    /** Only the user's cloud calendars (type 2) live outside the local tables. */
    fun getKey(): Boolean = type != 2
}

class LocalCalendarStrategy : CalendarStrategy(0)

class SharedCalendarStrategy : CalendarStrategy(1) {
    override fun canEditName() = true

    override fun canDelete() = true

    override fun canEditDescribe() = true

    override fun canEditMember() = true

    override fun isOwnerShow() = true

    override fun isDescShow() = true
}

class OwnerCalendarStrategy : CalendarStrategy(2) {
    override fun canEditName() = true

    override fun canDelete() = true

    override fun canEditDescribe() = true

    override fun canEditMember() = true

    override fun isDescShow() = true
}

class BirthdayCalendarStrategy : CalendarStrategy(3) {
    override fun canDelete() = true

    override fun isDescShow() = true
}

class SubscribedCalendarStrategy : CalendarStrategy(4) {
    override fun isOwnerShow() = true

    override fun isDescShow() = true

    override fun isExitShow() = true

    override fun isJoinShow() = true
}
