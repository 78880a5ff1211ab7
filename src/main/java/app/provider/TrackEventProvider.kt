/*
 * Derives the TrackEventProvider content URI from the app package name once, when the companion
 * first loads.
 */
package app.provider

import android.net.Uri
import com.oplus.nearx.track.internal.common.content.AppContextHolder

class TrackEventProvider {


    companion object {

        /**
         * 包名
         */
        val packageName: String = AppContextHolder.getContext().packageName

        /**
         * For package a.b this gives a.b.Track.TrackEventProvider.
         */
        val authority: String = "$packageName.Track.TrackEventProvider"

        /**
         * content Uri 地址
         */
        val contentUri: Uri = Uri.parse("content://$authority")

    }

}
