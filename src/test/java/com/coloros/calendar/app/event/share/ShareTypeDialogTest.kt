/*
 * Tests the share options on an event's details page. share() installs a fresh state with one
 * event, opens its details for a fixed hour and taps Share in the bottom menu. It then checks that
 * the dialog names all three ways, taps the chosen one and returns the activity. The tests then
 * read the activity that was started. The vCalendar test opens the shared file through the content
 * resolver. The image test runs the preview activity, switches it to the dark card, shares it and
 * decodes the resulting picture.
 */
package com.coloros.calendar.app.event.share

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.android.calendar.Device
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Job 17: Share > .vcs file on an event's details hands a chooser the event as a vCalendar file; Share > image, a picture of the event's card, light or dark as chosen. */
@RunWith(RobolectricTestRunner::class)
class ShareTypeDialogTest {

    private val app = RuntimeEnvironment.getApplication()

    private val begin = 1_704_103_200_000L // 2024-01-01 10:00 UTC

    /** The details of an event "Dentist", Share tapped and [type] chosen in the dialog. */
    private fun share(type: Int): EventInfoActivity {
        Device.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        Device.addCalendar("local account", displayName = null, ownerAccount = "local account")
        val event = Device.addEvent("Dentist", begin)
        // The explicit beginTime and endTime give the page, and therefore the shared data, a known
        // one-hour span.
        val activity = Device.start<EventInfoActivity>(
            Intent(Intent.ACTION_VIEW, event).putExtra("beginTime", begin).putExtra("endTime", begin + 3_600_000L), advanceClock = true)
        activity.findViewById<COUINavigationView>(R.id.navigation_tool).menu.performIdentifierAction(R.id.info_action_share, 0)
        Device.settle(advanceClock = true)
        val dialog = ShadowDialog.getLatestDialog()
        val ways = listOf(R.string.share_type_image, R.string.share_type_text, R.string.share_type_vcs).map(app::getString)
        // The check runs before any choice, so a missing option fails here rather than as a
        // missing view id below.
        assertTrue(Device.shownTexts(dialog.window!!.decorView).containsAll(ways)) // the dialog names its three ways
        // [type] is the view id of the chosen option within the dialog.
        dialog.findViewById<View>(type).performClick()
        Device.settle(advanceClock = true)
        return activity
    }

    @Test
    fun sharesTheEventAsVcsFile() {
        val activity = share(R.id.share_vcs)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The file arrives as a content Uri in EXTRA_STREAM of the intent wrapped by the chooser.
        val file = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val lines = app.contentResolver.openInputStream(file)!!.reader().readText().lines()
        // The start of 10:00 UTC plus one hour gives 20240101T100000Z and 20240101T110000Z. Only
        // lines starting with SUMMARY or DT are kept, in file order.
        assertEquals(listOf("SUMMARY:Dentist", "DTSTART:20240101T100000Z", "DTEND:20240101T110000Z"),
            lines.filter { it.startsWith("SUMMARY") || it.startsWith("DT") })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sharesTheEventAsImage() {
        // The preview activity is built from the intent that the image option started.
        val preview = Device.start<ShareImagePreviewActivity>(shadowOf(share(R.id.share_image)).nextStartedActivity, advanceClock = true)
        val card = preview.findViewById<View>(R.id.llContentView)
        assertTrue(Device.shownTexts(card).toString(), Device.shownTexts(card).containsAll(listOf("Dentist", "Monday, January 1, 2024")))

        // The dark option changes the card before the picture is taken.
        preview.findViewById<View>(R.id.rb_dark).performClick() // the dark card
        Device.settle(advanceClock = true)
        preview.findViewById<View>(R.id.btnShare).performClick()
        Device.settle()
        val image = shadowOf(preview).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val bitmap = BitmapFactory.decodeStream(app.contentResolver.openInputStream(image))
        // The picture has the card's size, and its top-left pixel is black for the dark card.
        assertEquals(listOf(card.width, card.height, Color.BLACK), listOf(bitmap.width, bitmap.height, bitmap.getPixel(0, 0)))
    }
}
