package policy

import androidx.appcompat.app.AppCompatActivity

/**
 * The privacy and statement screens that other modules ask for; the app registers its
 * implementation (PrivacyPolicyHelper) for ServiceLoader lookup.
 */
interface PrivacyPolicyUi {
    fun showMiniAppStatement(activity: AppCompatActivity)

    fun isInternetAgreed(): Boolean

    fun requestInternetPermission(activity: AppCompatActivity, confirmCallBack: () -> Unit)

    fun showBasicSkillsTwoDialog(activity: AppCompatActivity)

    fun isStatementShown(): Boolean

    fun setCallback(callback: PolicyResultListener)

    fun showBasicSkillsDialog(activity: AppCompatActivity)
}
