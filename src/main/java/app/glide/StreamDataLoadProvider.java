package app.glide;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.provider.DataLoadProvider;

import java.io.File;
import java.io.InputStream;

import app.cache.StreamFileDecoder;
import app.encoder.ResourceEncoders;
import app.stream.InputStreamEncoder;

/**
 * Wires one InputStream decoder into both the stream path and the cached-file path, so both
 * produce the same BytesHolder.
 */
public class StreamDataLoadProvider implements DataLoadProvider<InputStream, BytesHolder> {
    private final InputStreamToBytesDecoder streamDecoder = new InputStreamToBytesDecoder();
    private final StreamFileDecoder<BytesHolder> fileDecoder = new StreamFileDecoder<>(streamDecoder);
    private final InputStreamEncoder encoder = new InputStreamEncoder();

    @Override
    public Encoder<InputStream> a() {
        return encoder;
    }

    @Override
    public ResourceEncoder<BytesHolder> c() {
        // The resource encoder comes from a shared source and is not created per provider.
        return ResourceEncoders.get();
    }

    @Override
    public ResourceDecoder<InputStream, BytesHolder> d() {
        return streamDecoder;
    }

    @Override
    public ResourceDecoder<File, BytesHolder> e() {
        return fileDecoder;
    }
}
