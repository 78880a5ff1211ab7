/*
 * Single-method callback that receives a new Configuration object.
 */
package app.brivavik

import android.content.res.Configuration

interface ConfigChangeListener {
    fun onConfigurationChanged(newConfig: Configuration)
}
