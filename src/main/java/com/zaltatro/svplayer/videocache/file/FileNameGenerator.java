package com.zaltatro.svplayer.videocache.file;

/**
 * Generator for file name for {@link File} by it's url.
 */
public interface FileNameGenerator {

    /**
     * @param url {@link String} cacheKey File url
     * @return {@link String} File name (without directory path)
     */
    String generate(String url);

    /**
     * @param url {@link String} cacheKey File url
     * @param hash Cache File's hash
     * @return {@link String} File name (without directory path)
     */
    String generate(String url, String hash);

}
