/*
 * Supplies Glide with the encoders and decoders for loading streams as BytesHolder. Fresh streams
 * and disk-cached files both end in the same InputStreamToBytesDecoder, because the file decoder
 * opens the cache file as a stream and passes it on. StreamEncoder writes the raw source stream to
 * the disk cache, while NullResourceEncoder writes nothing for decoded results, so only the source
 * data is cached.
 */
package app.glide;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.provider.DataLoadProvider;

import java.io.File;
import java.io.InputStream;

import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.NullResourceEncoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

public class StreamDataLoadProvider implements DataLoadProvider<InputStream, BytesHolder> {
    private final InputStreamToBytesDecoder streamDecoder = new InputStreamToBytesDecoder();
    private final FileToStreamDecoder<BytesHolder> fileDecoder = new FileToStreamDecoder<>(streamDecoder);
    private final StreamEncoder encoder = new StreamEncoder();

    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return encoder;
    }

    @Override
    public ResourceEncoder<BytesHolder> getEncoder() {
        return NullResourceEncoder.get();
    }

    @Override
    public ResourceDecoder<InputStream, BytesHolder> getSourceDecoder() {
        return streamDecoder;
    }

    @Override
    public ResourceDecoder<File, BytesHolder> getCacheDecoder() {
        return fileDecoder;
    }
}
