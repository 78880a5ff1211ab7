package garsatia.app.groupcard

import android.graphics.Bitmap

/** One child card of a group as the host keeps it across a move: its key, data and, when asked, a picture of it. */
data class GroupChildCardDataInfo(val cardKey: String, val data: String?, val screenShot: Bitmap? = null)
