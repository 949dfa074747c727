package com.zaltatro.svplayer.videocache;

/**
 * What is known about a source url: its length in bytes (Integer.MIN_VALUE while unknown) and mime.
 */
public class SourceInfo {

    public final String url;
    /**
     * Integer.MIN_VALUE marks unknown, which differs from the -1 a server may report. Fields are
     * final: new facts replace the whole object.
     */
    public final long length;
    public final String mime;

    public SourceInfo(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }

    @Override
    public String toString() {
        return "SourceInfo{url='" + url + "', length=" + length + ", mime='" + mime + "'}";
    }
}
