/*
 * A fragment that updates its authority title and description texts each time it resumes. The
 * texts are chosen from two statement flags and whether calendar permission is granted. Whenever
 * some action is needed, the button is wired to show a continue-authorization prompt on the main
 * display. When neither statement flag is set and calendar permission is granted,
 * refreshPermissionState leaves the texts and the button untouched. getStringOrEmpty resolves
 * texts through the fragment's context and gives an empty string once the fragment is detached.
 */
package calendar.authority

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.system.PermissionUtils
import com.android.calendar.ui.schedulecard.authority.MiniAuthorityViewModel
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment
import com.coloros.calendar.databinding.FragmentMiniAuthorityBinding
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.oplus.calendar.R
import syvator.ContinueManager

class MiniAuthorityFragment : BaseVMFragment<FragmentMiniAuthorityBinding, MiniAuthorityViewModel>() {

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_mini_authority
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so the texts follow any change in statement or
        // permission state made while the fragment was away.
        refreshPermissionState()
    }

    fun refreshPermissionState() {
        // Despite the local name, this is true when needShowStatement reports that the statement
        // must be shown.
        val stmtAccepted = StatementBottomSheetFragment.needShowStatement()
        val needsStmt = StatementBottomSheetFragment.needShowUpdateStatement()
        // cal granted
        val calGranted = PermissionUtils.hasCalendarPermission()

        // Proceed when any statement still needs showing or calendar permission is missing.
        if (stmtAccepted || needsStmt || !calGranted) {

            // Calendar permission texts are shown only when neither statement flag is set. Any
            // pending statement takes priority and shows the statement texts, even if calendar
            // permission is also missing.
            if (!stmtAccepted && !needsStmt) {
                if (!calGranted) {
                    // cal is not grant
                    binding.authorityScheduleBottle.text = getStringOrEmpty(R.string.permission_calendar_title)
                    binding.authorityScheduleBottleDes.text = getStringOrEmpty(R.string.permission_calendar_message)
                }
            } else {
                binding.authorityScheduleBottle.text = getStringOrEmpty(R.string.schedule_perm_not_granted)
                binding.authorityScheduleBottleDes.text = getStringOrEmpty(R.string.schedule_shoud_aggree_statement)
            }
            // The listener is reassigned on each qualifying resume and replaces any earlier one.
            binding.authorityScheduleBt.setOnClickListener(::onAuthorityClick)
        }
    }

    private fun onAuthorityClick(view: View?) {
        val title = resources.getString(R.string.card_group_title)
        // The card group title is formatted into the continue-authorization string, which becomes
        // the prompt's description.
        val desc = resources.getString(R.string.continue_authorization_for_use, title)
        ContinueManager.showMainDisplayWithDescription(activity, desc)
    }

    /**
     * @param locale resource id
     */
    fun getStringOrEmpty(@StringRes locale: Int) = context?.getString(locale) ?: ""
}
