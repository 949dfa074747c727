package capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zaltatro.qmethod.pandoraex.core.ext.netcap.NetworkCaptureHelper;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.ResponseHandler;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The capture wrapper of an HttpClient response handler: a body of unknown length is read through a
 * counting stream, and once it is read the request is reported while capture is on; a response that
 * gives its length passes unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureResponseHandlerTest {

    @After
    public void captureOff() {
        // Capture is a static switch, turned off after each test so later requests are not
        // reported.
        NetworkCaptureHelper.setCaptureEnabled(false);
    }

    /**
     * The response has no Content-Length header, so the wrapper treats its body length as unknown.
     */
    private static BasicHttpResponse response(String body) throws Exception {
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, 200, "OK"));
        response.setEntity(new StringEntity(body));
        return response;
    }

    /**
     * A request counts as reported when any "NetworkCapture" line contains its URL.
     */
    private static boolean reported(String url) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NetworkCapture")) {
            if (item.msg.contains(url)) return true;
        }
        return false;
    }

    @Test
    public void aBodyOfUnknownLengthIsReportedOnceRead() throws Exception {
        NetworkCaptureHelper.setCaptureEnabled(true);
        CaptureRequest request = new CaptureRequest();
        request.setUrl("https://music.example/song?id=1");
        // The reader consumes the whole body; the report is made only once the counting stream has
        // been read.
        ResponseHandler<String> reader = r -> EntityUtils.toString(r.getEntity());

        String body = CaptureResponseHandler.wrap(reader, request).handleResponse(response("lyrics"));

        // Counting leaves the body bytes unchanged.
        assertEquals("lyrics", body);
        assertTrue(reported("https://music.example/song?id=1"));
    }

    @Test
    public void aResponseWithItsLengthPassesUnchanged() throws Exception {
        NetworkCaptureHelper.setCaptureEnabled(true);
        CaptureRequest request = new CaptureRequest();
        request.setUrl("https://music.example/known");
        BasicHttpResponse response = response("abc");
        // The header gives 3, the length of "abc", so the wrapper leaves this response alone.
        response.addHeader("Content-Length", "3");
        HttpEntity entity = response.getEntity();
        ResponseHandler<HttpEntity> passThrough = r -> r.getEntity();

        // The very same entity comes back, not a wrapped one.
        assertSame(entity, CaptureResponseHandler.wrap(passThrough, request).handleResponse(response));
        // A response of known length is not reported, even with capture on.
        assertFalse(reported("https://music.example/known"));
    }
}
