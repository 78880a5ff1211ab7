package com.coloros.support

import android.content.pm.PackageManager
import android.view.MenuItem
import androidx.activity.ComponentActivity

/**
 * Sets the title again from the activity's label, so it follows the current language. An
 * activity without a label of its own keeps its title.
 */
fun ComponentActivity.setTitle() {
    val labelRes = try {
        packageManager.getActivityInfo(componentName, 0).labelRes
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }
    if (labelRes != 0) {
        setTitle(labelRes)
    }
}

/**
 * Tells accessibility services what the selected menu item does.
 */
fun ComponentActivity.showDescription(item: MenuItem) {
    val description = item.contentDescription ?: item.title ?: return
    window.decorView.announceForAccessibility(description)
}
