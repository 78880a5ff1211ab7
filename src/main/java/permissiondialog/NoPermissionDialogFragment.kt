/*
 * Shows a full-page dialog that reports missing calendar access and offers a button leading to the
 * system permission detail page. onViewCreated does all the wiring: it paints the background and
 * navigation bar with the default card color, posts the button's text color, and sets the click
 * handler that reaches openPermissionSettings.
 */
package permissiondialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.coloros.calendar.mvvmbase.base.v.FullPageDialogFragment
import com.oplus.calendar.R
import app.system.PermissionUtils
import app.util.ColorUtils

class NoPermissionDialogFragment : FullPageDialogFragment() {
    private var permButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.dialog_no_permission, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.emptyView).setBackgroundColor(resources.getColor(ColorUtils.getDefaultCardColor()))
        // dialog is null when the fragment is not shown as a dialog, and the navigation bar color
        // is then left unchanged.
        dialog?.window?.apply {
            navigationBarColor = resources.getColor(ColorUtils.getDefaultCardColor())
        }
        permButton = view.findViewById(R.id.perm_btn)
        // Text color is applied once the button has been attached
        permButton?.post(::updateTextColor)
        permButton?.setOnClickListener(::onPermButtonClick)
    }

    // Opens the system permission page so the user can grant the calendar permissions
    private fun openPermissionSettings() {
        // Does nothing when the fragment is detached and context is null.
        context?.let { context ->
            val intent = Intent().apply {
                action = "oplus.intent.action.PERMISSION_APP_DETAIL"
                // NEW_TASK combined with CLEAR_TASK starts the target screen in a task cleared of
                // earlier activities.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            val permissions = ArrayList<String>().apply {
                add("android.permission.READ_CALENDAR")
                add("android.permission.WRITE_CALENDAR")
            }
            PermissionUtils.gotoAppPermissionDetail(context, permissions, intent)
        }
    }

    private fun updateTextColor() {
        permButton?.setTextColor(ScrollAnimationHelper.getPrimaryColorSafe(activity))
    }

    /**
     * The clicked view is ignored; the parameter exists only so the method matches the listener
     * signature.
     */
    private fun onPermButtonClick(view: View) {
        openPermissionSettings()
    }
}
