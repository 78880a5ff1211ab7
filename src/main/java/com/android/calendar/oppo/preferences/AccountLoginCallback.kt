/*
 * Handles the result of an account login started from CalendarSettingFragment, with loginType
 * choosing the success path. Both handled types save the returned UserModel through
 * AccountManager2, then ask CloudkitHelper.judgeOCloudState2 for the cloud state and refresh the
 * fragment's account UI from that callback. Type 1 first clears sync state and only refreshes;
 * type 2 refreshes and may start cloud sync; other values do nothing. Failure deletes the stored
 * user, while an error is only logged.
 */
package com.android.calendar.oppo.preferences

import com.android.calendar.cloudkit.CloudkitHelper
import com.android.calendar.ui.bean.UserModel
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import callback.AccountInfoCallback
import log.Logger2

/**
 * 登录结果回调
 */
internal class AccountLoginCallback(
    private val loginType: Int,
    private val fragment: CalendarSettingFragment,
) : AccountInfoCallback<UserModel> {

    companion object {
        /** 云服务状态回调：仅刷新账号 UI */
        private fun refreshOnCloudSync(fragment: CalendarSettingFragment, _canCloudJump: Boolean) {
            fragment.updateAccountState()
        }

        /** 云服务状态回调：刷新账号 UI，结果为 true 时再触发云服务操作 */
        private fun refreshAfterCloudSync(fragment: CalendarSettingFragment, needAction: Boolean) {
            // Used by type 2: the UI refresh runs first, and cloud sync starts only when the check
            // passed true.
            fragment.updateAccountState()
            if (needAction) fragment.startCloudSync(
                OPlusCalendarApplication.getApplicationInstance())
        }
    }

    override fun onSuccess(result: UserModel) {
        when (loginType) {
            // 类型 1 先清理同步状态
            1 -> {
                // Sync state is cleared before the save and before the cloud check, so the check
                // runs against cleared state.
                CloudkitHelper.clearSyncState(CustomBaseApplication.getApplication())
                AccountManager2.getInstance().saveUserModel(
                    OPlusCalendarApplication.getApplicationInstance(), result)
                // requireContext throws if the fragment is no longer attached when the login
                // result arrives.
                CloudkitHelper.judgeOCloudState2(fragment.requireContext())
                { canCloudJump -> refreshOnCloudSync(fragment, canCloudJump) }
            }
            2 -> {
                AccountManager2.getInstance().saveUserModel(
                    OPlusCalendarApplication.getApplicationInstance(), result)
                CloudkitHelper.judgeOCloudState2(fragment.requireContext())
                { canCloudJump -> refreshAfterCloudSync(fragment, canCloudJump) }
            }
            else -> {}
        }
    }

    override fun onError(throwable: Throwable?) {
        Logger2.error("CalendarSettingFragment", "loginAccount exception: ${throwable?.message}")
    }

    override fun onFailure(result: UserModel?, responseCode: Int) {
        // A failed login removes the stored user before logging the response code; onError leaves
        // stored state untouched.
        AccountManager2.getInstance().deleteUser(OPlusCalendarApplication.getApplicationInstance())
        Logger2.error("CalendarSettingFragment", "loginAccount fail: $responseCode")
    }
}
