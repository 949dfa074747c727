package httpcache;

import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.Header;

/**
 * Reads the caching headers of an HTTP response: Cache-Control, Expires, Date, Last-Modified and
 * ETag. Dates are parsed by Volley's header parser; every time is in epoch or elapsed milliseconds.
 */
public class CacheHeaderParser {

    /** The cache fields of one response; a field whose header is absent stays 0 or null. */
    public static class Entry {
        public long serverDate;
        public long expires;
        /** Cache-Control max-age, in milliseconds. */
        public long maxAge;
        /** Cache-Control stale-while-revalidate, in milliseconds. */
        public long staleWindow;
        public boolean mustRevalidate;
        /** Last-Modified as the server sent it, and as epoch milliseconds. */
        public String lastModified;
        public long lastModifiedTime;
        public String etag;
    }

    /** The value of the first header of that name, case ignored; null when there is none. */
    public static String getHeaderValue(String name, Header[] headers) {
        // Null headers read as no header; name must not be null.
        if (headers == null) {
            return null;
        }
        // Only the first match counts, so a second Cache-Control header is never read.
        for (Header header : headers) {
            if (header != null && name.equalsIgnoreCase(header.getName())) {
                return header.getValue();
            }
        }
        return null;
    }

    /** The response's cache entry, or null when it may not be cached (no-cache, no-store). */
    public static Entry parseCacheHeaders(Header[] headers) {
        Entry entry = new Entry();
        String cacheControl = getHeaderValue("Cache-Control", headers);
        if (cacheControl != null) {
            // Tokens are trimmed and lowercased, so "Max-Age=60" reads as max-age 60.
            for (String token : cacheControl.split(",")) {
                token = token.trim().toLowerCase();
                // no-cache or no-store anywhere wins, even after max-age was read.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    // Seconds to milliseconds: max-age=60 gives 60000.
                    entry.maxAge = seconds(token.substring("max-age=".length()));
                } else if (token.startsWith("stale-while-revalidate=")) {
                    entry.staleWindow = seconds(token.substring("stale-while-revalidate=".length()));
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    entry.mustRevalidate = true;
                }
            }
        }
        entry.serverDate = date(getHeaderValue("Date", headers));
        entry.expires = date(getHeaderValue("Expires", headers));
        entry.lastModified = getHeaderValue("Last-Modified", headers);
        entry.lastModifiedTime = date(entry.lastModified);
        entry.etag = getHeaderValue("ETag", headers);
        return entry;
    }

    private static long seconds(String value) {
        try {
            // A value that is not a plain integer, a quoted one for example, gives 0, as if
            // absent.
            return Long.parseLong(value.trim()) * 1000L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static long date(String value) {
        // An absent header gives 0, the same as a field left unset.
        return value == null ? 0L : HttpHeaderParser.parseDateAsEpoch(value);
    }
}
