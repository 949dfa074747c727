/*
 * Describes a downloadable file and can chain to another one through nextFile.
 */
package com.zaltatro.svplayer.api;

public interface IDownloadFile {
    String getFileHash();

    String getFilepath();

    String getUrl();

    boolean isLocalFile();

    IDownloadFile nextFile();
}
