package com.oplus.questionnaire.data.bean

import androidx.annotation.Keep

/**
 * 问卷页面提交后回传的结果
 */
@Keep
data class SubmitResult(var success: Boolean = false)
