/*
 * Account task contract that also observes lifecycle: implementations are configured through
 * setCallback and create, then started with execute, each returning the task so the calls can be
 * chained. fillUserModel copies identity and profile fields from a BasicUserInfo into a UserModel,
 * marking it online under the Heytap account type.
 */
package app.account.verify

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import com.android.calendar.ui.bean.UserModel
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.heytap.usercenter.accountsdk.model.BasicUserInfo
import callback.AccountInfoCallback
import log.Logger2

interface AccountTask : DefaultLifecycleObserver {

    fun setCallback(callback: AccountInfoCallback<UserModel>?): AccountTask

    fun create(context: Context?): AccountTask

    fun execute(): AccountTask

    fun fillUserModel(basicUserInfo: BasicUserInfo?, userEntity: UserModel?) {

        // A null argument on either side only logs both values and leaves the model unchanged.
        if (basicUserInfo == null || userEntity == null) {
            Logger2.debug(TAG, "basicUserInfo： $basicUserInfo    userEntity： $userEntity")
            return
        }

        // The ssoid becomes the user id. The flags below are set regardless of which fields are
        // empty.
        userEntity.userId = basicUserInfo.ssoid
        userEntity.online = true
        userEntity.accountType = OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP
        userEntity.accountName = basicUserInfo.accountName
        userEntity.nickName = basicUserInfo.userName
        userEntity.avatar = basicUserInfo.avatarUrl
        userEntity.country = basicUserInfo.country
    }

    companion object {
        private const val TAG = "AccountManager"
    }
}
