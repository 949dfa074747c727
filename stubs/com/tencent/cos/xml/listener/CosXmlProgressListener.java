/* Stand-in for the COS SDK's progress listener: bytes sent of all. */
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
