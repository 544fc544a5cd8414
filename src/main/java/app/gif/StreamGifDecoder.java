/*
 * Lets Glide decode a GIF from an InputStream using a decoder that only accepts a ByteBuffer.
 * handles reads the stream's header through the shared parser list and array pool, and accepts the
 * source only when the header is a GIF and the option that disables animation is off. decode then
 * reads the whole stream into memory and passes the wrapped bytes to frameDecoder, which builds
 * the GifDrawable.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class StreamGifDecoder implements ResourceDecoder {
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> frameDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> frameDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.frameDecoder = frameDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        InputStream stream = (InputStream) source;
        boolean handled;
        // When the option that disables animation is set, the header is never read and false is
        // returned at once.
        if (!options.get(GifOptions.DISABLE_ANIMATION)) {
            ImageType type = ImageHeaderParserUtils.getType(this.parsers, stream, this.arrayPool);
            if (type == ImageType.GIF) {
                handled = true;
                return handled;
            }
        }

        handled = false;
        return handled;
    }

    @Override
    public Resource<GifDrawable> decode(Object source, int width, int height, Options options) throws IOException {
        InputStream stream = (InputStream) source;
        byte[] bytes;
        // The output buffer starts at 16384 bytes and grows as needed, and each read asks for at
        // most 16384 bytes. If every read fills the chunk, a 40000-byte GIF takes reads of 16384,
        // 16384 and 7232 bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);

        try {
            byte[] temp = new byte[16384];

            int read;
            while((read = stream.read(temp)) != -1) {
                baos.write(temp, 0, read);
            }

            baos.flush();
            bytes = baos.toByteArray();
        } catch (IOException e) {
            // Level 5 is Log.WARN. A read failure is only logged and turns into null bytes instead
            // of an exception.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            bytes = null;
        }

        // Null is returned when reading failed. Otherwise the complete array is wrapped without
        // copying and decoded at the requested width and height.
        if (bytes != null) {
            return this.frameDecoder.decode(ByteBuffer.wrap(bytes), width, height, options);
        } else {
            return null;
        }
    }
}
