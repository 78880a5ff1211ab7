/*
 * Reads a stream into a String using the platform default charset and joins the lines without
 * their line breaks, so "a\nb" gives "ab". A read error is logged and the text read so far is
 * returned, and the stream is closed either way.
 */
package app.io;

import log.Logger2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * description inputStream工具类
 */
public class StreamUtils {
    public static String readToString(InputStream inputStream) {
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            Logger2.e("BaseHelper", "exceptionInfo：" + e);
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                Logger2.e("BaseHelper", "exceptionInfo：" + e);
            }
        }
        return sb.toString();
    }
}
