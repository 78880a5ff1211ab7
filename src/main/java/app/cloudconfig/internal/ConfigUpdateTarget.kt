/*
 * Exposes an update URL and is bound to a CloudConfigCtrl through attach.
 */
package app.cloudconfig.internal

import com.oplus.nearx.cloudconfig.CloudConfigCtrl

interface ConfigUpdateTarget {

    val configUpdateUrl: String


    /**
     * @param ctrl CloudConfigCtrl
     */
    fun attach(ctrl: CloudConfigCtrl)

}
