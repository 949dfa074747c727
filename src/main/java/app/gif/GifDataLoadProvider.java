/*
 * Supplies Glide with the GIF decoders and encoders for one load path. Source streams are decoded
 * by a single GifStreamDecoder. Disk-cache files are decoded by wrapping that same decoder.
 * Decoded resources are cached by writing back their original bytes through GifResourceEncoder.
 */
package app.gif;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.provider.DataLoadProvider;

import java.io.File;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

public class GifDataLoadProvider implements DataLoadProvider<InputStream, GifDrawable> {

    private final GifStreamDecoder decoder;
    private final FileToStreamDecoder<GifDrawable> fileDecoder;
    private final StreamEncoder streamEncoder;
    private final GifResourceEncoder encoder;

    public GifDataLoadProvider() {
        decoder = new GifStreamDecoder();
        // Opens each cached file as a stream and hands it to the same decoder, so source and cache
        // loads decode identically.
        fileDecoder = new FileToStreamDecoder<>(decoder);
        encoder = new GifResourceEncoder();
        // Writes the raw source stream to the disk cache without decoding it.
        streamEncoder = new StreamEncoder();
    }

    @Override
    public ResourceDecoder<InputStream, GifDrawable> getSourceDecoder() {
        return decoder;
    }

    @Override
    public ResourceDecoder<File, GifDrawable> getCacheDecoder() {
        return fileDecoder;
    }

    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return streamEncoder;
    }

    @Override
    public ResourceEncoder<GifDrawable> getEncoder() {
        return encoder;
    }
}
