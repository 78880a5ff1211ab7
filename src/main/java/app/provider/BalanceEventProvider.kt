/*
 * Derives the BalanceEventProvider content URI from the app package name once, when the companion
 * first loads.
 */
package app.provider

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.AppContextHolder

class BalanceEventProvider {


    companion object {

        /**
         * 包名
         */
        val packageName: String = AppContextHolder.getContext().packageName

        /**
         * For package a.b this gives a.b.Track.BalanceEventProvider.
         */
        val authority: String = "$packageName.Track.BalanceEventProvider"

        /**
         * content Uri 地址
         */
        val contentUri: Uri = Uri.parse("content://$authority")

    }

}
