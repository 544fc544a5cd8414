/*
 * Static helpers that turn a bitmap into Base64 text and that build and emit debug log messages.
 * h() starts a StringBuilder that i() or j() then finish and pass to Log.d, so those two expect a
 * builder that is already filled.
 */
package android.support.v4.media;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * Helper that R8 outlined out of the app: each method is a short run of code that several call
 * sites shared (compress-and-encode a photo, start a log message, append and log it).
 */
public final class c_2 {

    private c_2() {
    }

    /**
     * Compresses the bitmap into the stream, then returns the stream's bytes in Base64.
     */
    public static String d(Bitmap bitmap, Bitmap.CompressFormat format, int quality, ByteArrayOutputStream baos, int flags) {
        // The stream is not reset first, so any bytes it already holds are encoded along with the
        // new image. flags are the android.util.Base64 options.
        bitmap.compress(format, quality, baos);
        return Base64.encodeToString(baos.toByteArray(), flags);
    }

    /**
     * Starts a log message with the given text.
     */
    public static StringBuilder h(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(text);
        return stringBuilder;
    }

    /**
     * Appends the text to the message and logs it under the tag.
     */
    public static void i(StringBuilder stringBuilder, String text, String tag) {
        stringBuilder.append(text);
        Log.d(tag, stringBuilder.toString());
    }

    /**
     * Appends the throwable to the message and logs it under the tag.
     */
    public static void j(Throwable t, StringBuilder stringBuilder, String tag) {
        // append(Object) adds the throwable's toString(), which is its class name and message, not
        // its stack trace.
        stringBuilder.append(t);
        Log.d(tag, stringBuilder.toString());
    }
}
