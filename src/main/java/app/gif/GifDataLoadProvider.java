package app.gif;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.provider.DataLoadProvider;

import java.io.File;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

import d0.StreamFileDecoder;
import w.InputStreamEncoder;

/**
 * Supplies Glide with the decoders and encoders for GIF data, so GIFs are decoded into GifDrawable
 * and written to the cache.
 */
public class GifDataLoadProvider implements DataLoadProvider<InputStream, GifDrawable> {

    private final GifStreamDecoder decoder;
    private final StreamFileDecoder<GifDrawable> fileDecoder;
    private final InputStreamEncoder streamEncoder;
    private final GifResourceEncoder encoder;

    public GifDataLoadProvider() {
        decoder = new GifStreamDecoder();
        // The file decoder wraps the same stream decoder, so GIFs read from the cache decode the
        // same way as fresh streams.
        fileDecoder = new StreamFileDecoder<>(decoder);
        encoder = new GifResourceEncoder();
        // Cached source data is written as raw stream bytes.
        streamEncoder = new InputStreamEncoder();
    }

    @Override
    public ResourceDecoder<InputStream, GifDrawable> d() {
        return decoder;
    }

    @Override
    public ResourceDecoder<File, GifDrawable> e() {
        return fileDecoder;
    }

    @Override
    public Encoder<InputStream> a() {
        return streamEncoder;
    }

    @Override
    public ResourceEncoder<GifDrawable> c() {
        return encoder;
    }
}
