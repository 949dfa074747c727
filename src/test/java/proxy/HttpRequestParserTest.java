/*
 * Parses a request line whose target has no scheme and checks that the host, port and path come
 * back in the TrackInfo, read through getArtist, getDuration and getTitle.
 */
package proxy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.model5.TrackInfo;

/**
 * The request line that the local proxy's client channel (ProxyChannel) hands over: a target
 * without a scheme still names its host and port.
 */
public class HttpRequestParserTest {

    @Test
    public void aTargetWithoutSchemeKeepsItsHostAndPort() {
        TrackInfo target = HttpRequestParser.parse("GET host.example:8080/a HTTP/1.1");

        assertEquals("host.example", target.getArtist());
        assertEquals(8080, target.getDuration());
        assertEquals("/a", target.getTitle());
    }
}
