/*
 * Shows why a permission is missing and drives one request-then-settings cycle. The permission
 * type supplies the permission list and the texts. The first button tap requests the permissions
 * through the host activity. The host must forward its permission result to
 * onRequestPermissionsResult, which marks the request as answered and reports the granted state to
 * the check listener. Every later tap opens the app's system settings page.
 */
package com.android.calendar.customviews

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.coloros.calendar.databinding.ViewPermissionSettingsBinding
import com.oplus.calendar.R

/**
 * 缺少权限时显示的提示页：说明缺少的权限，按钮先申请权限，被拒绝后跳转到应用设置
 */
class PermissionSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class PermissionStatus {
        PERMISSION_STATUS,
        NON_PERMISSION_STATUS,
        UNKNOWN
    }

    @Suppress("ClassName")
    enum class PERMISSION_TYPE(val permissions: Array<String>, val titleRes: Int, val messageRes: Int) {
        TYPE_CALENDAR(
            arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"),
            R.string.permission_calendar_title, R.string.permission_calendar_message
        ),
        TYPE_EXTERNAL_STORAGE(
            arrayOf("android.permission.READ_EXTERNAL_STORAGE"),
            R.string.not_audio_permission_title, R.string.not_audio_permission_message
        )
    }

    fun interface PermissionCheckListener {
        fun onPermissionChecked(status: PermissionStatus)
    }

    private val binding = ViewPermissionSettingsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This is null when the view is inflated with a non-Activity context, and requests do nothing
     * until initView supplies an activity.
     */
    private var activity: Activity? = context as? Activity
    private var permissionType = PERMISSION_TYPE.TYPE_EXTERNAL_STORAGE
    private var checkListener: PermissionCheckListener? = null

    /** Set once a request has been answered: asking again shows nothing, so the button opens the app's settings. */
    private var requested = false

    init {
        binding.permBtn.setText(R.string.enable_calendar_related_permissions)
        binding.permBtn.setOnClickListener {
            // After the first answer, every tap goes to settings, even if the user granted some of
            // the permissions.
            if (requested) openAppSettings() else requestPermission(permissionType)
        }
        showTexts()
    }

    fun initView(activity: Activity, imgGone: Boolean) {
        this.activity = activity
        setImgGone(imgGone)
    }

    fun init(activity: Activity, imgGone: Boolean) = initView(activity, imgGone)

    fun setImgGone(gone: Boolean) {
        binding.img.visibility = if (gone) GONE else VISIBLE
    }

    fun setPermissionType(type: PERMISSION_TYPE) {
        permissionType = type
        showTexts()
    }

    fun setPermissionCheckListener(listener: PermissionCheckListener?) {
        checkListener = listener
    }

    fun checkPermission() {
        // The type counts as granted only when every one of its permissions is granted. For
        // example, READ_CALENDAR granted but WRITE_CALENDAR denied reports NON_PERMISSION_STATUS.
        // This check never emits UNKNOWN.
        val granted = permissionType.permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        checkListener?.onPermissionChecked(
            if (granted) PermissionStatus.PERMISSION_STATUS else PermissionStatus.NON_PERMISSION_STATUS
        )
    }

    fun requestPermission(type: PERMISSION_TYPE) {
        setPermissionType(type)
        // Also switches the displayed texts to the requested type before asking.
        activity?.let { ActivityCompat.requestPermissions(it, type.permissions, REQUEST_CODE) }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results for other request codes belong to other screens and change no state here.
        if (requestCode != REQUEST_CODE) {
            return
        }
        // The state is re-read with checkSelfPermission through checkPermission rather than taken
        // from the result arrays.
        requested = true
        checkPermission()
    }

    private fun showTexts() {
        binding.permTitleTv.setText(permissionType.titleRes)
        binding.permDescTv.setText(permissionType.messageRes)
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // Needed because the view's context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        const val REQUEST_CODE = 1001
    }
}
