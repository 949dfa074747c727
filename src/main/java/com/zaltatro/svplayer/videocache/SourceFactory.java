package com.zaltatro.svplayer.videocache;

/**
 * Makes a second source for the url of a proxy cache's source, so a request can be served
 * straight from the network while the first source keeps filling the cache.
 */
public final class SourceFactory {

    private SourceFactory() {
    }

    /**
     * Only an HttpUrlSource is copied; any other source is returned itself, so both users share
     * one instance.
     */
    public static Source createSource(Source source, int moduleId, boolean useFreeFlow) {
        if (source instanceof HttpUrlSource) {
            return new HttpUrlSource((HttpUrlSource) source, moduleId, useFreeFlow);
        }
        return source;
    }
}
