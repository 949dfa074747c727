package com.tencent.cos.xml.listener;

/** Stand-in for the COS SDK's progress listener: bytes sent of all. */
public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
