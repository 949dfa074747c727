/*
 * Carries one frame between stages: its track, buffer and surface indexes, source index,
 * timestamps in microseconds, payload buffer with its size and offset, flags, dimensions and
 * strides, texture id and rotation. Instances are reused. clear resets the per-frame fields, and
 * copy takes another frame's fields and shares its buffer.
 */
package com.zaltatro.common.player.kugouplayer.extractor;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

public class FrameInfo {

    public int index;// 在track中的index
    public int bufferIndex = -1;
    public int surfaceindex = -1;//万象画面索引
    // 添加track索引，源索引，用于记录每一帧来自哪个源哪个track
    public int sourceIndex = -1; // 记录该帧来自哪个源（composite_sources索引）
    public long dtsUs = 0;//dts 单位: 微秒
    public long ptsUs = 0;//pts 单位: 微秒
    public ByteBuffer data = null;
    public int size = 0;//sample size
    public int offset; //偏移位置
    public int flags = 0;
    public int width = 0;
    public int height = 0;
    public int strideWidth = 0;
    public int strideHeight = 0;
    public int texId;
    public boolean endOfStream;
    public long unityPtsUs;//兼容unity时间戳wt
    public boolean needShowImage = true; // unity专用字段 true也不一定画面出来，false一定不画面出来（一般是视频小于500毫秒会出现）
    public int rotateAngle = 0;//旋转角度
   public  String path;

    /**
     * Adds b shifted left by 0, 8, 16 and 24 bits, after b is sign-extended to int. For b = 1 the
     * result is 1 + 256 + 65536 + 16777216 = 16843009, and for b = -1 it is -16843009.
     */
    public static int toInt(byte b) {
        // When the proxy switch table is set and the proxy reports the call as supported, its
        // boxed result replaces the local computation. Every method here follows this pattern.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(b, null, 126740190289940L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int d = 0;
        for (int i = 0; i < 4; i++) {
            int offset = i * 8;
            int t = b << offset;
            d += t;
        }
        return d;
    }

    public void clear() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 126735895322643L).isSupported) {
            return;
        }
        // Resets per-frame state only: sourceIndex, endOfStream, unityPtsUs and texId keep their
        // previous values.
        index = -1;
        offset = 0;
        size = 0;
        ptsUs = 0;
        dtsUs = 0;
        flags = 0;
        width = 0;
        height = 0;
        strideWidth = 0;
        strideHeight = 0;
        bufferIndex = -1;
        needShowImage = true;
        surfaceindex = -1;
        // The buffer object is kept for reuse. ByteBuffer.clear only resets position and limit and
        // leaves the bytes in place.
        if (data != null) {
            data.clear();
        }
        rotateAngle = 0;
    }

    public void copy(FrameInfo info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(info, this, 126744485257237L).isSupported) {
            return;
        }
        index = info.index;
        bufferIndex = info.bufferIndex;
        surfaceindex = info.surfaceindex;
        sourceIndex = info.sourceIndex;
        dtsUs = info.dtsUs;
        ptsUs = info.ptsUs;
        // Assigns the same ByteBuffer reference, so both frames then read and write one shared
        // buffer.
        data = info.data;
        size = info.size;
        flags = info.flags;
        offset = info.offset;
        width = info.width;
        height = info.height;
        strideWidth = info.strideWidth;
        strideHeight = info.strideHeight;
        endOfStream = info.endOfStream;
        unityPtsUs = info.unityPtsUs;
        needShowImage = info.needShowImage;
        texId = info.texId;
        rotateAngle = info.rotateAngle;

    }

    @Override
    public String toString() {
        // Prints only index, timestamps, size, flags and bufferIndex, for compact logging.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" [");
        stringBuilder.append("index:");
        stringBuilder.append(index);
        stringBuilder.append("ptsUs:");
        stringBuilder.append(ptsUs);
        stringBuilder.append(",dtsUs:");
        stringBuilder.append(dtsUs);
        stringBuilder.append(",size:");
        stringBuilder.append(size);
        stringBuilder.append(",flags:");
        stringBuilder.append(flags);
        stringBuilder.append(",bufferIndex:");
        stringBuilder.append(bufferIndex);
        stringBuilder.append("] ");
        return stringBuilder.toString();
    }

}
