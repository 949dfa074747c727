/*
 * Serialises one value into a UTF-8 JSON request body. The value streams through the TypeAdapter
 * into an in-memory okio Buffer, and the bytes are then wrapped with the application/json media
 * type.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(value, this, 211986700915228L);
            if (result.isSupported) {
                return (RequestBody) result.result;
            }
        }
        // The JsonWriter writes through a UTF-8 OutputStreamWriter into the buffer; closing the
        // JsonWriter also closes and flushes that writer, so every byte is in the buffer before it
        // is read.
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        jsonWriter.close();
        // readByteString drains the buffer into an immutable ByteString, so the body stays valid
        // after this method returns.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
