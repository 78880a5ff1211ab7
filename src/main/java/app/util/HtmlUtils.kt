/*
 * Helpers for web content and for handing URIs or paths to other apps. isHtmlContent guesses
 * whether text is markup using four regex tests. normalizeUrl lowercases a mixed-case scheme and
 * repairs or adds the "//" separator, and openWebAddress uses it before firing a VIEW intent. When
 * nothing resolves that intent, openWebAddress falls back to openMarket to offer a browser. The
 * launchers catch and log failures instead of throwing.
 */
package app.util

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import res.R
import java.io.File
import java.util.Locale
import java.util.regex.Pattern
import log.Logger2

object HtmlUtils {

    @JvmStatic
    fun isHtmlContent(content: String?): Boolean {
        if (content.isNullOrEmpty()) return false
        // Any one match is enough: a whole-string html element, a script or style block, or any
        // opening or closing tag such as "<b>" or "</p>". Because of the last test, plain text
        // like "a <b> c" counts as HTML. The patterns are compiled again on every call.
        return (Pattern.compile("^<html[^>]*>[\\s\\S]*</html>", Pattern.CASE_INSENSITIVE).matcher(content).matches() ||
            Pattern.compile("<script[^>]*>[\\s\\S]*</script>", Pattern.CASE_INSENSITIVE).matcher(content).find() ||
            Pattern.compile("<style[^>]*>[\\s\\S]*</style>", Pattern.CASE_INSENSITIVE).matcher(content).find() ||
            Pattern.compile("<((/[a-zA-Z]+>)|(([a-zA-Z]+)[^/]*>))", Pattern.CASE_INSENSITIVE).matcher(content).find())
    }

    @JvmStatic
    fun normalizeUrl(inUrl: String): String {
        var url = inUrl
        val colonIndex = url.indexOf(':', 0, false)

        if (colonIndex != -1) {
            var isSchemeLowercase = true
            var index = 0
            // Walks the characters before the colon and stops at the first non-letter, so a scheme
            // containing digits or "+" is left unchanged. The prefix is lowercased only when every
            // character up to the colon is a letter and at least one is uppercase, e.g. "HTTP:x"
            // becomes "http:x".
            while (true) {
                if (index < colonIndex) {
                    val char = url[index]
                    if (Character.isLetter(char)) {
                        isSchemeLowercase = isSchemeLowercase and Character.isLowerCase(char)
                        if (index == colonIndex - 1 && !isSchemeLowercase) {
                            // lowercase the scheme, keep the rest
                            url = url.substring(0, colonIndex).lowercase(Locale.getDefault()) + url.substring(colonIndex)
                        }
                        index++
                    } else break
                } else break
            }
        }

        return when {
            url.startsWith("http://") || url.startsWith("https://") -> {
                url
            }
            url.startsWith("http:") || url.startsWith("https:") -> {
                if (url.startsWith("http:/") || url.startsWith("https:/")) {
                    url.replaceFirst("/", "//")
                } else {
                    url.replaceFirst(":", "://")
                }
            }
            url.startsWith("rtsp://") || url.startsWith("rtspu://") -> {
                url
            }
            url.startsWith("rtsp:") || url.startsWith("rtspu:") -> {
                if (url.startsWith("rtsp:/") || url.startsWith("rtspu:/")) {
                    url.replaceFirst("/", "//")
                } else {
                    url.replaceFirst(":", "://")
                }
            }
            else -> "http://$url"
        }
    }

    @JvmStatic
    fun openMarket(context: Context, packageName: String) {
        try {
            Logger2.debug("HtmlUtils", "openMarket ")
            val intent =
                Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=$packageName"))
            // The intent is restricted to one store package, so on devices without that package
            // startActivity throws and the failure is only logged.
            intent.setPackage("com.heytap.market")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (t: Throwable) {
            Logger2.error("HtmlUtils", "openMarket, failed: ${t.message}")
        }
    }

    @JvmStatic
    fun openWebAddress(context: Context?, url: String) {
        try {
            context ?: run {
                Logger2.debug("HtmlUtils", "openWebAddress, fail to open url: the context is null.")
                return
            }
            val urlNormal = normalizeUrl(url)
            val intent = Intent("android.intent.action.VIEW", Uri.parse(urlNormal))
            // The slide animation bundle is built before the handler check and is used only when a
            // handler exists.
            val optionsBundle = ActivityOptions.makeCustomAnimation(
                context,
                R.anim.coui_open_slide_enter,
                R.anim.coui_open_slide_exit)
                .toBundle()
            // Checking for a handler first sends the user to the market page instead of raising
            // ActivityNotFoundException when no app can open the URL.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent, optionsBundle)
            } else {
                Logger2.debug("HtmlUtils", "no available app the handle this url, turn to app market.")
                openMarket(context, "com.heytap.browser")
            }
        } catch (t: Throwable) {
            Logger2.error("HtmlUtils", "openWebAddress, failed: ${t.message}")
        }
    }

    @JvmStatic
    fun startDocument(uri: Uri, context: Context?) {
        try {
            val intent = Intent("android.intent.action.OPEN_DOCUMENT")
            intent.type = "text/plain"
            intent.addCategory("android.intent.category.OPENABLE")
            // INITIAL_URI asks the document picker to open at the given location, and NEW_TASK
            // lets a non-activity context launch it. A null context silently does nothing.
            intent.putExtra("android.provider.extra.INITIAL_URI", uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        } catch (t: Throwable) {
            Logger2.error("HtmlUtils", "startDocument failed: ${t.message}")
        }
    }

    @JvmStatic
    fun startFileManager(filePath: String, context: Context?): Boolean {
        // Returns false for an empty path or when the launch throws, and true otherwise, including
        // when the context is null and nothing was started.
        if (filePath.isNotEmpty()) {
            try {
                // The file manager is opened at the parent directory of the path, which is null
                // for a bare file name.
                val dir = File(filePath).parent
                val intent = Intent("oppo.filemanager.intent.action.BROWSER_FILE")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("CurrentDir", dir)
                context?.startActivity(intent)
            } catch (t: Throwable) {
                Logger2.error("HtmlUtils", "startFileManager failed: ${t.message}")
                return false
            }
            return true
        }
        return false
    }
}
