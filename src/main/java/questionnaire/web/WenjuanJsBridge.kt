/*
 * Receives a questionnaire submit result from page JavaScript as JSON and logs it. On success it
 * records the submission for the service and posts an update for observers. Nothing is recorded
 * without a service id or once the activity is closing.
 */
package questionnaire.web

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.oplus.questionnaire.data.bean.SubmitResult
import com.oplus.questionnaire.data.update.UpdateModel
import questionnaire.state.QuestionnaireData
import log.Logger2

class WenjuanJsBridge(var activity: Activity, var serviceId: Int?) {
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    fun submitHeytapWenjuan(result: String) {
        val resultMessage = "submitHeytapWenjuan result is =$result"
        // 3 为 debug 级别
        if (Logger2.enabled && Logger2.level <= 3) {
            Log.d("Questionnaire_", Logger2.format(resultMessage))
        }
        // Malformed JSON makes Gson throw here, before the activity check, so the call ends with
        // an exception.
        val submitResult: SubmitResult = Gson().fromJson<SubmitResult>(
            result,
            SubmitResult::class.java
        )
        val submitMessage = "submitHeytapWenjuan submitResult is =$submitResult ; serviceId = $serviceId"
        if (Logger2.enabled && Logger2.level <= 3) {
            Log.d("Questionnaire_", Logger2.format(submitMessage))
        }
        if (this.activity.isDestroyed || this.activity.isFinishing) return
        if (submitResult.success) {
            if (serviceId != null) {
                QuestionnaireData.repository.onSubmitSuccess(serviceId)
                Logger2.debug("QuestionnaireActivity", "submitHeytapWenjuan notify update view")
                // postValue is used because this runs off the main thread. The update carries the
                // service id, a success message and 0.
                QuestionnaireData.updateLiveData.postValue(
                    UpdateModel(
                        serviceId!!,
                        "问卷提交成功",
                        0
                    )
                )
            }
        }
    }
}
