/*
 * Finds the user's calendars in three steps: a depth-0 PROPFIND for the principal, another for its
 * calendar home, then a depth-1 PROPFIND whose children are kept if their resourcetype holds a
 * CalDAV calendar. events sends a depth-1 REPORT calendar-query for VEVENTs. Every request goes
 * through multistatus, which sends Basic credentials, requires status 207 and parses the
 * namespace-aware XML into response elements paired with their resolved addresses.
 */
package com.coloros.calendar.framework.caldavability

import okhttp3.Credentials
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.w3c.dom.Element
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Reads a CalDAV server (RFC 4791) as the user's account: from the address the user typed, the
 * principal, its calendar home, the calendars in it and the calendar data of their events.
 */
class CalDavClient(
    private val client: OkHttpClient,
    private val userName: String,
    private val password: String,
) {

    /** A calendar collection: its address, name and colour ("#RRGGBB" or "#RRGGBBAA", may be absent). */
    class DavCalendar(val url: HttpUrl, val displayName: String?, val color: String?)

    /**
     * Each step falls back to the address before it when the server names no property, so an
     * address that already points at the calendar home still leads to the calendars.
     */
    fun findCalendars(serverUrl: String): List<DavCalendar> {
        val server = serverUrl.toHttpUrl()
        val principal = findHref(server, "<d:current-user-principal/>", DAV, "current-user-principal") ?: server
        val home = findHref(principal, "<c:calendar-home-set/>", CALDAV, "calendar-home-set") ?: principal
        /**
         * Depth 1 also answers for the home itself; it is kept only if it is a calendar too.
         */
        return propfind(home, 1, "<d:resourcetype/><d:displayname/><x:calendar-color/>")
            .filter { it.first.getElementsByTagNameNS(CALDAV, "calendar").length > 0 }
            .map { (response, url) ->
                DavCalendar(url, text(response, DAV, "displayname"), text(response, APPLE, "calendar-color"))
            }
    }

    /** The events of [calendar]: each resource's address and its iCalendar text. */
    fun events(calendar: HttpUrl): List<Pair<HttpUrl, String>> {
        // Asks for the etag and calendar data of each VCALENDAR resource that contains a VEVENT.
        val body = "<c:calendar-query $NAMESPACES><d:prop><d:getetag/><c:calendar-data/></d:prop>" +
            "<c:filter><c:comp-filter name=\"VCALENDAR\"><c:comp-filter name=\"VEVENT\"/></c:comp-filter></c:filter>" +
            "</c:calendar-query>"
        // Responses without non-blank calendar-data are dropped.
        return multistatus(calendar, "REPORT", 1, body).mapNotNull { (response, url) ->
            text(response, CALDAV, "calendar-data")?.let { url to it }
        }
    }

    private fun findHref(url: HttpUrl, prop: String, namespace: String, name: String): HttpUrl? {
        val response = propfind(url, 0, prop).firstOrNull()?.first ?: return null
        val property = response.getElementsByTagNameNS(namespace, name).item(0) as Element? ?: return null
        val href = property.getElementsByTagNameNS(DAV, "href").item(0)?.textContent?.trim() ?: return null
        return url.resolve(href)
    }

    private fun propfind(url: HttpUrl, depth: Int, props: String): List<Pair<Element, HttpUrl>> =
        multistatus(url, "PROPFIND", depth, "<d:propfind $NAMESPACES><d:prop>$props</d:prop></d:propfind>")

    /** Sends [method] with its XML body; the multistatus answer's responses with their addresses. */
    private fun multistatus(url: HttpUrl, method: String, depth: Int, body: String): List<Pair<Element, HttpUrl>> {
        // The credentials are sent on every request, not after a challenge; Depth tells the server
        // how far below url to answer.
        val request = Request.Builder().url(url)
            .header("Authorization", Credentials.basic(userName, password))
            .header("Depth", depth.toString())
            .method(method, body.toRequestBody(XML))
            .build()
        // use closes the response; any status other than 207 throws IllegalStateException naming
        // the method and address.
        val bytes = client.newCall(request).execute().use { response ->
            check(response.code == 207) { "$method $url: HTTP ${response.code}" }
            response.body!!.bytes()
        }
        // Zero characters are removed first, so "<!DOCTYPE" is still found when each of its
        // letters is followed by a zero byte; a match throws before parsing.
        check(!String(bytes, Charsets.UTF_8).replace("\u0000", "").contains("<!DOCTYPE")) {
            "$method $url: document type declarations are not accepted"
        }
        // Without namespace awareness the getElementsByTagNameNS lookups below would find nothing.
        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        val responses = factory.newDocumentBuilder().parse(ByteArrayInputStream(bytes))
            .getElementsByTagNameNS(DAV, "response")
        // The first DAV:href inside each response names the resource it describes.
        return (0 until responses.length).map { i ->
            val response = responses.item(i) as Element
            val href = response.getElementsByTagNameNS(DAV, "href").item(0).textContent.trim()
            response to url.resolve(href)!!
        }
    }

    /**
     * Null when the element is missing or its text is blank.
     */
    private fun text(element: Element, namespace: String, name: String): String? =
        element.getElementsByTagNameNS(namespace, name).item(0)?.textContent?.takeIf { it.isNotBlank() }

    companion object {
        private const val DAV = "DAV:"
        private const val CALDAV = "urn:ietf:params:xml:ns:caldav"
        private const val APPLE = "http://apple.com/ns/ical/"
        /**
         * Binds the prefixes d, c and x that the request bodies use.
         */
        private const val NAMESPACES = "xmlns:d=\"$DAV\" xmlns:c=\"$CALDAV\" xmlns:x=\"$APPLE\""
        private val XML = "application/xml; charset=utf-8".toMediaType()
    }
}
