/*
 * Classifies calendar accounts by their account type string so callers can tell exchange-style
 * accounts from third-party ones. The third-party check falls back on the exchange check for any
 * type it does not list itself.
 */
package calendar.account

import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity

object AccountFilter {
    @JvmStatic
    fun isExchangeAccount(accountType: String?): Boolean =
        accountType == "com.android.email" || accountType == "com.google" || accountType?.contains(".exchange") == true || accountType?.contains(
            ".outlook.USER_ACCOUNT"
        ) == true

    // 第三方账户：非本地、非colorOs账户、非exchange账户的账户视为第三方账户
    @JvmStatic
    fun CalendarEntity?.isThirdPartyAccount(): Boolean =
        this?.run {
            // A null entity yields false through the elvis. A LOCAL account named "local account"
            // is not third-party, while a LOCAL account with any other name is.
            when (accountType) {
                OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP,
                "com.oplus.calendar.subscription"
                ->
                    false

                "com.android.exchange" ->
                    false
                "LOCAL" ->
                    accountName != "local account"

                else ->
                    !isExchangeAccount(accountType)
            }
        } ?: false
}
