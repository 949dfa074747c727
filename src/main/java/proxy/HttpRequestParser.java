/*
 * Parses an HTTP request line into a TrackInfo whose fields carry the request's parts. parse
 * splits the line and treats CONNECT targets as host:port tunnels. For other methods it tries
 * java.net.URI first and falls back to a regex when no host comes out. buildRequestTarget rebuilds
 * the path, query and fragment from a parsed URI, and toUri turns parse failures into null. Lines
 * with too few parts or no host return null.
 */
package proxy;

import android.text.TextUtils;

import app.model5.TrackInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpRequestParser {

    /**
     * Group 2 is the host up to ':' or '/', group 3 the optional port digits and group 4 the rest;
     * "example.com:8080/a?b" gives example.com, 8080 and /a?b.
     */
    private static Pattern urlPattern = Pattern.compile("^(https?://)?([^/:]*):?(\\d+)?(/?.*)$");

    private static String buildRequestTarget(URI uri) {
        if (SwordSwitches.switches1 != null){SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(uri, null, 88794155200521L); if (swordProxyResult.isSupported) { return (String) swordProxyResult.result;}}
        String path = uri.getRawPath();
        String query = uri.getRawQuery();
        String fragment = uri.getRawFragment();
        StringBuilder sb = new StringBuilder();
        if (path != null) {
            sb.append(path);
        } else {
            sb.append("/");
        }
        if (query != null) {
            sb.append("?").append(query);
        }
        if (fragment != null) {
            sb.append("#").append(fragment);
        }
        return sb.toString();
    }

    /**
     * Parses a request line such as "GET http://host/path HTTP/1.1".
     *
     * @param rawRequest the raw request line
     * @return the parsed request, or null if the request line is illegal
     */
    public static TrackInfo parse(String rawRequest) {
        if (SwordSwitches.switches1 != null){SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(rawRequest, null, 88785565265423L); if (swordProxyResult.isSupported) { return (TrackInfo) swordProxyResult.result;}}
        // Splits on single spaces; tokens past the third are ignored, and fewer than three drop
        // the request.
        String[] requestLines = rawRequest.split(" ");
        if (requestLines.length < 3) {
            // illegal request, drop it
            return null;
        }

        String host;
        String requestTarget;
        int port;

        TrackInfo result = new TrackInfo();

        String method = requestLines[0];
        String url = requestLines[1];
        String protocol = requestLines[2];

        if (method.equals("CONNECT")) {
            String[] hostPort = url.split(":");
            host = hostPort[0];
            port = 443;
            if (hostPort.length >= 2) {
                try {
                    port = Integer.parseInt(hostPort[1]);
                } catch (NumberFormatException e) {
                    // keep the default port
                }
            }
            url = "https://" + host + ":" + port;
            result.setFavorite(true);
        } else {
            result.setFavorite(false);
            URI uri = toUri(url);
            // A URI parse of a value without a scheme can give a null host. A parse failure or a
            // null host falls through to the regex.
            if (uri != null && uri.getHost() != null) {
                host = uri.getHost();
                port = uri.getPort();
                if (port < 0) {
                    port = 80;
                }
                requestTarget = buildRequestTarget(uri);
            } else {
                // A value such as example.com/x parses as a relative URI with no host; the regex
                // then yields host example.com, port 80 and target /x.
                Matcher matcher = urlPattern.matcher(url);
                if (!matcher.find()) {
                    // illegal request with bad url, drop it
                    return null;
                }

                host = matcher.group(2);
                if (TextUtils.isEmpty(host)) {
                    return null;
                }

                if (!TextUtils.isEmpty(matcher.group(3))) {
                    try {
                        port = Integer.parseInt(matcher.group(3));
                    } catch (NumberFormatException ignored) {
                        // Digits too large for an int, such as 99999999999, fail to parse and fall
                        // back to 80.
                        port = 80;
                    }
                } else {
                    port = 80;
                }


                String path = matcher.group(4);
                if (TextUtils.isEmpty(path)) {
                    path = "/";
                }

                requestTarget = path;
            }
            result.setTitle(requestTarget);
        }
        // Shared by both branches: artist is the host, duration the port, album the method, url
        // the possibly rewritten URL, cover the protocol and lyrics the whole line.
        result.setArtist(host);
        result.setDuration(port);
        result.setAlbum(method);
        result.setUrl(url);
        result.setCover(protocol);
        result.setLyrics(rawRequest);

        return result;
    }

    private static URI toUri(String url) {
        if (SwordSwitches.switches1 != null){SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(url, null, 88789860233224L); if (swordProxyResult.isSupported) { return (URI) swordProxyResult.result;}}
        try {
            return new URI(url);
        } catch (Exception ignored) {
        }
        return null;
    }
}
