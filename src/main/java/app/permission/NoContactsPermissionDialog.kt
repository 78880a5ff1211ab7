/*
 * Full-page dialog that explains why the contacts permission is needed and, from its one button,
 * opens the system's app permission detail page with READ_CONTACTS listed. The title and body text
 * are fixed resource strings set once the view is created. The button's text color comes from the
 * activity's primary color and is applied in a posted call.
 */
package app.permission

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.system.PermissionUtils
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.coloros.calendar.mvvmbase.base.v.FullPageDialogFragment
import com.oplus.calendar.R

class NoContactsPermissionDialog : FullPageDialogFragment() {

    private var permButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent, so its root layout params are not resolved
        // against the container.
        val view = layoutInflater.inflate(R.layout.dialog_no_permission, null)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dialogPermissionTitleTv = view.findViewById<TextView>(R.id.perm_title_tv)
        dialogPermissionTitleTv.setText(R.string.permission_contacts_title)

        val dialogPermissionContentTv = view.findViewById<TextView>(R.id.perm_desc_tv)
        dialogPermissionContentTv.setText(R.string.permission_add_from_contacts_)

        permButton = view.findViewById(R.id.perm_btn)
        // Posted so the color lookup runs after the view is attached, when the activity is more
        // likely to be available.
        permButton?.post { updateTextColor() }

        permButton?.setOnClickListener {
            requestContactsPermission()
        }
    }

    private fun updateTextColor() {
        permButton?.setTextColor(ScrollAnimationHelper.getPrimaryColorSafe(activity))
    }

    /**
     * Does nothing if the fragment is detached and has no context.
     */
    private fun requestContactsPermission() {
        context?.let {
            val intent = Intent()
            intent.action = "oplus.intent.action.PERMISSION_APP_DETAIL"
            // NEW_TASK with CLEAR_TASK launches the permission page in a fresh task instead of
            // stacking it on the calendar's task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK

            val permissionList = ArrayList<String>()
            permissionList.add(Manifest.permission.READ_CONTACTS)
            PermissionUtils.gotoAppPermissionDetail(it, permissionList, intent)
        }
    }

}
