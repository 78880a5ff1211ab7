// Stand-in for the network SDK's HttpStatHelper (com.heytap.nearx.taphttp.statitics): the statistics app
// code its events are filed under (no statistics are sent here).
package com.heytap.nearx.taphttp.statitics

object HttpStatHelper {
    const val APP_CODE = 0
}
