package response;

import app.apm2.NetApmData;

import com.zaltatro.common.network.protocol.ResponsePackage;

import java.nio.charset.StandardCharsets;

/**
 * Response whose body is kept as text in responseText; parseResponse fills the caller's result
 * from it, and setResult takes the network data of the call.
 */
public abstract class BaseResponse<T> implements ResponsePackage<NetApmData> {
    protected String responseText;

    @Override
    public void setContent(byte[] data) {
        // The body is decoded as UTF-8; null data gives null text.
        responseText = data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    @Override
    public void onContentException(int requestId, String requestUrl, int statusCode, byte[] content) {
        // A failed content read leaves no text, so parseResponse sees null.
        responseText = null;
    }

    public abstract void parseResponse(T result);
}
