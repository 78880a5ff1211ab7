package permissionrequest

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks [activity] for a runtime permission and tells [callback] which were granted and which were
 * denied; a permission already held is reported granted without asking.
 */
class PermissionRequester(private val activity: Activity, private val callback: Callback) {

    interface Callback {
        fun granted(requestCode: Int, perms: MutableList<String>)

        fun denied(requestCode: Int, grantedPermissions: MutableList<String>, deniedPermissions: MutableList<String>)
    }

    fun requestPermission(permission: String) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.granted(REQUEST_CODE, mutableListOf(permission))
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        }
    }

    /** Hands the activity's result on to [callback]. */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val granted = mutableListOf<String>()
        val denied = mutableListOf<String>()
        permissions.forEachIndexed { index, permission ->
            if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) granted.add(permission) else denied.add(permission)
        }
        if (denied.isEmpty() && granted.isNotEmpty()) {
            callback.granted(requestCode, granted)
        } else {
            callback.denied(requestCode, granted, denied)
        }
    }

    companion object {
        private const val REQUEST_CODE = 11
    }
}
