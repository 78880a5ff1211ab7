// Stand-in for the remote configuration SDK's product store (com.heytap.nearx.cloudconfig): the product's
// values (check interval, last check time) in the app's shared preferences.
package com.heytap.nearx.cloudconfig

import android.content.Context

class ConfigStore(context: Context, productId: String) {

    private val preferences = context.getSharedPreferences("CloudConfig_$productId", Context.MODE_PRIVATE)

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }
}
