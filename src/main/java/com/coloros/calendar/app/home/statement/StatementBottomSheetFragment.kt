package com.coloros.calendar.app.home.statement

import calendar.settings.CalendarPreferences

/**
 * Whether the first-run statement or its update is still due. Both flags live in the preferences
 * and are cleared by StatementFlagUtils when a statement dialog is agreed; UserStatementDialog
 * shows the first-run statement, UpdateStatementDialog the update.
 */
class StatementBottomSheetFragment {

    companion object {

        /**
         * True until the user agrees the statement, in full or with basic functions only.
         */
        @JvmStatic
        fun needShowStatement(): Boolean = CalendarPreferences.getInstance().showStatement

        /**
         * True while a changed statement waits to be agreed.
         */
        @JvmStatic
        fun needShowUpdateStatement(): Boolean = CalendarPreferences.getInstance().showUpdateStatement

        /**
         * True once the user has agreed the first-run statement.
         */
        @JvmStatic
        fun isAgreed(): Boolean = !needShowStatement()
    }
}
