package com.zaltatro.common.filemanager.downloadengine;

/** The stream that a streamed download is read from (RuntimeFileInfo.getStreamSource). */
public class StreamSource {
}
