package com.zaltatro.svplayer.videocache;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A GET request that the proxy received: the encoded url it asks for, its range
 * ("Range: bytes=rangeOffset-endOffset") and the segment sizes that the proxy fetches it in.
 */
public class GetRequest {

    /**
     * "Range: bytes=100-199" gives rangeOffset 100 and endOffset 199; "bytes=100-" leaves
     * endOffset -1. The space after the colon is optional.
     */
    private static final Pattern RANGE_HEADER_PATTERN = Pattern.compile("[R,r]ange:[ ]?bytes=(\\d*)-(\\d*)");
    /**
     * The path after the leading slash up to " HTTP" is the encoded url; the server decodes it.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("GET /(.*) HTTP");

    public String uri;
    public long rangeOffset;
    /** The last byte asked for, -1 for up to the end. */
    public long endOffset = -1;
    public boolean partial;
    public String p2pUrl;
    public long commonPartialSize;
    public long firstPartialSize;

    public GetRequest(String request) {
        Preconditions.checkNotNull(request);
        Matcher matcher = RANGE_HEADER_PATTERN.matcher(request);
        if (matcher.find()) {
            String start = matcher.group(1);
            String end = matcher.group(2);
            // An empty start, as in "bytes=-500", reads as offset 0. Digits beyond the long range
            // throw NumberFormatException.
            this.rangeOffset = TextUtils.isEmpty(start) ? 0 : Long.parseLong(start);
            this.endOffset = TextUtils.isEmpty(end) ? -1 : Long.parseLong(end);
            // Set whenever a Range header is present, even for "bytes=0-".
            this.partial = true;
        }
        Matcher urlMatcher = URL_PATTERN.matcher(request);
        if (!urlMatcher.find()) {
            // A request without a GET line is rejected, Range or not.
            throw new IllegalArgumentException("Invalid request `" + request + "`: url not found!");
        }
        this.uri = urlMatcher.group(1);
    }

    /**
     * Reads the request line and headers up to the empty line.
     */
    public static GetRequest read(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder stringRequest = new StringBuilder();
        String line;
        // Stops at the first empty line or at the end of the stream; no body is read.
        while (!TextUtils.isEmpty(line = reader.readLine())) {
            stringRequest.append(line).append('\n');
        }
        return new GetRequest(stringRequest.toString());
    }

    @Override
    public String toString() {
        return "GetRequest{rangeOffset=" + rangeOffset + ", endOffset=" + endOffset + ", partial=" + partial
                + ", uri='" + uri + "', p2pUrl='" + p2pUrl + "'}";
    }
}
