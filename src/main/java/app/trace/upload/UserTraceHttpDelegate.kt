/*
 * Talks to the log-upload server over HttpURLConnection for the uploader interface: checkUpload
 * GETs a JSON config and hands the body to parseUserTraceConfig, uploadCode sends a POST with no
 * body and reports the status, and uploadFile streams a file as the POST body and returns the
 * status plus response text. The methods share no state; each opens its own connection. Errors are
 * printed, not thrown: checkUpload then parses an empty body into a default DTO, and the upload
 * methods return null.
 */
package app.trace.upload

import android.util.Log
import com.oplus.log.uploader.IHttpDelegate
import com.oplus.log.uploader.ResponseWrapper
import com.oplus.nearx.track.internal.utils.LogHelper
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto
import org.json.JSONObject
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class UserTraceHttpDelegate : IHttpDelegate {

    fun parseUserTraceConfig(strMsg: String): UserTraceConfigDto {
        LogHelper.getLogger().debug("HLog", "parseUserTraceConfigDto:$strMsg")
        val dto = UserTraceConfigDto()
        // Malformed or empty text becomes an empty object, so every opt call below returns its
        // default: 0 for the numbers and "" for the strings.
        val json = runCatching { JSONObject(strMsg) }.getOrDefault(JSONObject())
        dto.traceId = json.optLong("traceId")
        dto.imei = json.optString("imei")
        dto.beginTime = json.optLong("beginTime")
        dto.endTime = json.optLong("endTime")
        dto.force = json.optInt("force")
        dto.tracePkg = json.optString("tracePkg")
        dto.openId = json.optString("openId")
        dto.registrationId = json.optString("registrationId")

        return dto
    }

    override fun checkUpload(path: String): UserTraceConfigDto {
        LogHelper.getLogger().debug("HLog", "checkUpload url:$path")
        var conn: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var res = ""

        try {
            val url = URL(path)
            conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            // The 5000 ms limit covers both connecting and reading.
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            conn.setRequestProperty("Accept", "application/json")
            conn.connect()
            val rsp = conn.responseMessage
            Log.d("ysd", "executeByGET_code:" + conn.responseCode + ",message:" + rsp)
            // For a 4xx or 5xx status this throws an IOException, so res stays "" and the caller
            // gets a DTO of defaults.
            inputStream = conn.inputStream
            val sb = StringBuilder()
            val reader = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            res = sb.toString()
            conn.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
        }

        return parseUserTraceConfig(res)
    }

    override fun uploadCode(path: String): ResponseWrapper? {
        var conn: HttpURLConnection? = null

        try {
            val url = URL(path)
            conn = url.openConnection() as HttpURLConnection
            conn.doInput = true
            conn.doOutput = true
            conn.useCaches = false
            conn.requestMethod = "POST"
            conn.setRequestProperty("Connection", "Keep-Alive") //维持长连接
            conn.setRequestProperty("Charset", "UTF-8")
            conn.setRequestProperty("Accept", "application/json")

            conn.connect()
            // Reading responseCode sends the request and waits for the reply; a failure there
            // falls through to the null return below.
            return ResponseWrapper(conn.responseCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    override fun uploadFile(path: String, file: File): ResponseWrapper? {
        var conn: HttpURLConnection? = null
        var dos: DataOutputStream? = null
        var fis: FileInputStream? = null
        var inputStream: InputStream? = null
        var res = ""

        try {
            val url = URL(path)
            conn = url.openConnection() as HttpURLConnection
            conn.doInput = true
            conn.doOutput = true
            conn.useCaches = false
            conn.requestMethod = "POST"
            conn.setRequestProperty("Connection", "Keep-Alive") //维持长连接
            conn.setRequestProperty("Charset", "UTF-8")
            conn.setRequestProperty("Content-Type", "application/octet-stream")
            conn.setRequestProperty("Accept", "application/json")

            // Getting the output stream commits this to a request with a body; the file is copied
            // raw, 1024 bytes at a time, with no multipart wrapping.
            dos = DataOutputStream(conn.outputStream)
            fis = FileInputStream(file)
            val bytes = ByteArray(1024)
            var len = 0
            while (fis.read(bytes).also { len = it } != -1) {
                dos.write(bytes, 0, len)
            }
            dos.flush()

            // The body must be fully written and flushed before this call, which finishes the
            // request; a 4xx or 5xx status throws here, so the method returns null rather than the
            // error code.
            inputStream = conn.inputStream
            val sb = StringBuilder()
            val br = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            while (br.readLine().also { line = it } != null) {
                sb.append(line)
            }
            res = sb.toString()

            return ResponseWrapper(conn.responseCode, res)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fis?.close()
            dos?.close()
            inputStream?.close()
        }

        return null
    }
}
