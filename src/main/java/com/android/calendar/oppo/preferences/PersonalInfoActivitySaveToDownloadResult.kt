/*
 * Reports the outcome of saving a file. On success it passes DownloadPrivacyUtils' file path and
 * downloads Uri to showPolicySnackBar; on failure it only logs an error.
 */
package com.android.calendar.oppo.preferences

import android.net.Uri
import androidx.appcompat.widget.LinearLayoutCompat
import com.android.calendar.oppo.utils.DownloadPrivacyUtils
import log.Logger2

internal fun PersonalInfoActivity.saveToDownloadResult(snackRootView: LinearLayoutCompat, success: Boolean) {
    if (success) {
        val path: String = DownloadPrivacyUtils.privacyFilePath
        val downloadUri: Uri = DownloadPrivacyUtils.downloadsUri
        showPolicySnackBar(snackRootView, path, downloadUri)
    } else {
        Logger2.error("PersonalInfoActivity", "Download file failed.")
    }
}
