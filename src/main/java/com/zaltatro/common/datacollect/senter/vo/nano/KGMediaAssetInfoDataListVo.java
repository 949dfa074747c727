/*
 * Defines three protobuf nano messages for a media asset list: MediaAssetInfoDataList holds scalar
 * counters and times, a repeated MediaAssetInfo field and one nested AssetDetail. Encoding goes
 * through computeSerializedSize and writeTo. Decoding goes through parseFrom or mergeFrom, which
 * read tags until readTag returns 0 and route each tag to its field. Each method first checks
 * SwordSwitches.switches2; when it is non-null and SwordProxy reports the call as supported, the
 * proxy decides the outcome instead of the method body. clear, run from each constructor, sets
 * every field to the value the encoders skip, so a fresh message adds no field bytes of its own.
 */
package com.zaltatro.common.datacollect.senter.vo.nano;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Wire message types for a media asset list. Each class keeps computeSerializedSize and writeTo in step:
 * both skip the same zero or empty fields and visit fields in the same order.
 */
public interface KGMediaAssetInfoDataListVo {
    /**
     * Nested message with fields 1 to 5 in the order timestamp, level, label, durationMs, extra.
     * MediaAssetInfoDataList carries it as field 10.
     */
    final class AssetDetail extends MessageNano {
        /**
         * Fields are public and set directly by callers. label and extra must stay non-null,
         * because the encoders call equals on them; clear gives both the empty string.
         */
        public long durationMs;
        public String extra;
        public String label;
        public int level;
        public long timestamp;

        public AssetDetail() {
            clear();
        }

        /**
         * Sums the encoded length of each field that differs from its default, where each term is
         * one tag byte plus the value bytes. For example, level = 300 adds 1 + 2 = 3 bytes. A
         * 5-character ASCII label adds 1 tag byte, 1 length byte and 5 data bytes, 7 in all.
         */
        @Override
        public int computeSerializedSize() {
            // When the proxy is active and supports the call, its boxed Integer becomes the size
            // and none of the field checks below run.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104586748646934L);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
            }
            int size = super.computeSerializedSize();
            // A timestamp of 0 is skipped here and in writeTo, so on the wire it cannot be told
            // apart from an unset field.
            long timestamp = this.timestamp;
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            int level = this.level;
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, level);
            }
            if (!this.label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
            }
            long durationMs = this.durationMs;
            if (durationMs != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, durationMs);
            }
            return !this.extra.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(5, this.extra) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Here the proxy's result value is not used; only isSupported decides whether the
            // fields below are written.
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(output, this, 104582453679637L).isSupported) {
                return;
            }
            long timestamp = this.timestamp;
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            int level = this.level;
            if (level != 0) {
                output.writeInt32(2, level);
            }
            if (!this.label.equals("")) {
                output.writeString(3, this.label);
            }
            long durationMs = this.durationMs;
            if (durationMs != 0) {
                output.writeInt64(4, durationMs);
            }
            if (!this.extra.equals("")) {
                output.writeString(5, this.extra);
            }
            // super.writeTo runs after the fields, so anything the base class writes follows field
            // 5.
            super.writeTo(output);
        }

        /**
         * Resets every field to its skipped default. It sets cachedSize to -1, which MessageNano
         * treats as stale, so the next getCachedSize recomputes the size. It returns this so calls
         * can chain.
         */
        public AssetDetail clear() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104578158712340L);
                if (result.isSupported) {
                    return (AssetDetail) result.result;
                }
            }
            this.timestamp = 0L;
            this.level = 0;
            this.label = "";
            this.durationMs = 0L;
            this.extra = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each tag is the field number shifted left by three, ORed with the wire type: 8 is field
         * 1 as a varint and 26 is field 3 as length-delimited. Nothing is cleared first. Fields
         * absent from the input keep their current values, and a field that appears twice keeps
         * the last value read.
         */
        @Override
        public AssetDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 104591043614231L);
                if (result.isSupported) {
                    return (AssetDetail) result.result;
                }
            }
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.timestamp = input.readInt64();
                } else if (tag == 16) {
                    this.level = input.readInt32();
                } else if (tag == 26) {
                    this.label = input.readString();
                } else if (tag == 32) {
                    this.durationMs = input.readInt64();
                } else if (tag == 42) {
                    this.extra = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * One entry of repeated field 3 of MediaAssetInfoDataList: an int64 assetId and the strings
     * assetName and assetPath, as fields 1 to 3.
     */
    final class MediaAssetInfo extends MessageNano {
        /**
         * Zero-length array handed out by emptyArray. volatile lets the double-checked
         * initialization below publish it to other threads.
         */
        private static volatile MediaAssetInfo[] emptyCache;
        public long assetId;
        public String assetName;
        public String assetPath;

        public MediaAssetInfo() {
            clear();
        }

        /**
         * Outside the proxy path, returns the same zero-length array on every call once it exists,
         * and MediaAssetInfoDataList.clear uses it as the default for assets. The second null
         * check inside the lock stops two threads that both saw null from each creating an array.
         */
        public static MediaAssetInfo[] emptyArray() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(null, 104934641003031L);
                if (result.isSupported) {
                    return (MediaAssetInfo[]) result.result;
                }
            }
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new MediaAssetInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * For example, assetId = 1 with both strings empty adds 1 tag byte and 1 varint byte, 2
         * bytes on top of super.
         */
        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104947525905426L);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
            }
            int size = super.computeSerializedSize();
            long assetId = this.assetId;
            if (assetId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, assetId);
            }
            if (!this.assetName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.assetName);
            }
            return !this.assetPath.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(3, this.assetPath) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(output, this, 104943230938129L).isSupported) {
                return;
            }
            long assetId = this.assetId;
            if (assetId != 0) {
                output.writeInt64(1, assetId);
            }
            if (!this.assetName.equals("")) {
                output.writeString(2, this.assetName);
            }
            if (!this.assetPath.equals("")) {
                output.writeString(3, this.assetPath);
            }
            super.writeTo(output);
        }

        public MediaAssetInfo clear() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104938935970832L);
                if (result.isSupported) {
                    return (MediaAssetInfo) result.result;
                }
            }
            this.assetId = 0L;
            this.assetName = "";
            this.assetPath = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Tags 8, 18 and 26 are fields 1, 2 and 3. When the enclosing list reads an entry through
         * readMessage, the input is limited to that entry's length-delimited bytes, so tag 0 here
         * marks the end of one entry, not of the whole buffer.
         */
        @Override
        public MediaAssetInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 104951820872723L);
                if (result.isSupported) {
                    return (MediaAssetInfo) result.result;
                }
            }
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.assetId = input.readInt64();
                } else if (tag == 18) {
                    this.assetName = input.readString();
                } else if (tag == 26) {
                    this.assetPath = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Top-level message with twelve fields numbered 1 to 12: assets is repeated field 3, detail is
     * embedded message 10, and the rest are int32 or int64 scalars.
     */
    final class MediaAssetInfoDataList extends MessageNano {
        /**
         * clear sets this to the shared empty array, and mergeFrom replaces it with a larger copy.
         * The encoders accept a null array or null elements and skip them.
         */
        public MediaAssetInfo[] assets;
        public long bytesTotal;
        public long bytesUsed;
        public int count;
        /**
         * Null means absent: the encoders skip it, and mergeFrom creates it on the first field-10
         * entry.
         */
        public AssetDetail detail;
        public long endTime;
        public long expireTime;
        public int flags;
        public int mode;
        public long startTime;
        public long updateTime;
        public int version;

        public MediaAssetInfoDataList() {
            clear();
        }

        /**
         * Builds a fresh message, whose constructor has already run clear, and merges all of data
         * into it. MessageNano.mergeFrom throws InvalidProtocolBufferNanoException for malformed
         * input.
         */
        public static MediaAssetInfoDataList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 104835856754192L);
                if (result.isSupported) {
                    return (MediaAssetInfoDataList) result.result;
                }
            }
            return MessageNano.mergeFrom(new MediaAssetInfoDataList(), data);
        }

        /**
         * Each assets entry adds a tag byte, a varint length and the entry's own size, so one
         * entry with a 2-byte body adds 1 + 1 + 2 = 4. The highest tag is 96 for field 12, so
         * every tag here fits in one byte.
         */
        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104827266819094L);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
            }
            int size = super.computeSerializedSize();
            int version = this.version;
            if (version != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, version);
            }
            int count = this.count;
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, count);
            }
            MediaAssetInfo[] mediaAssetInfoArr = this.assets;
            if (mediaAssetInfoArr != null && mediaAssetInfoArr.length > 0) {
                int i = 0;
                while (true) {
                    MediaAssetInfo[] mediaAssetInfoArr2 = this.assets;
                    if (i >= mediaAssetInfoArr2.length) {
                        break;
                    }
                    MediaAssetInfo mediaAssetInfo = mediaAssetInfoArr2[i];
                    if (mediaAssetInfo != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, mediaAssetInfo);
                    }
                    i++;
                }
            }
            int flags = this.flags;
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, flags);
            }
            long startTime = this.startTime;
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, startTime);
            }
            long endTime = this.endTime;
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, endTime);
            }
            long updateTime = this.updateTime;
            if (updateTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, updateTime);
            }
            long expireTime = this.expireTime;
            if (expireTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, expireTime);
            }
            int mode = this.mode;
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, mode);
            }
            AssetDetail assetDetail = this.detail;
            // A non-null detail is counted even when all of its own fields are default, adding at
            // least its tag and its length byte.
            if (assetDetail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, assetDetail);
            }
            long bytesUsed = this.bytesUsed;
            if (bytesUsed != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, bytesUsed);
            }
            long bytesTotal = this.bytesTotal;
            return bytesTotal != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(12, bytesTotal) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(output, this, 104822971851797L).isSupported) {
                return;
            }
            int version = this.version;
            if (version != 0) {
                output.writeInt32(1, version);
            }
            int count = this.count;
            if (count != 0) {
                output.writeInt32(2, count);
            }
            MediaAssetInfo[] mediaAssetInfoArr = this.assets;
            if (mediaAssetInfoArr != null && mediaAssetInfoArr.length > 0) {
                int i = 0;
                while (true) {
                    MediaAssetInfo[] mediaAssetInfoArr2 = this.assets;
                    if (i >= mediaAssetInfoArr2.length) {
                        break;
                    }
                    MediaAssetInfo mediaAssetInfo = mediaAssetInfoArr2[i];
                    if (mediaAssetInfo != null) {
                        // The length written before each entry comes from that entry's cached
                        // size. computeMessageSize in the size pass refreshes that cache, so after
                        // entries change, the size has to be computed again before this write.
                        output.writeMessage(3, mediaAssetInfo);
                    }
                    i++;
                }
            }
            int flags = this.flags;
            if (flags != 0) {
                output.writeInt32(4, flags);
            }
            long startTime = this.startTime;
            if (startTime != 0) {
                output.writeInt64(5, startTime);
            }
            long endTime = this.endTime;
            if (endTime != 0) {
                output.writeInt64(6, endTime);
            }
            long updateTime = this.updateTime;
            if (updateTime != 0) {
                output.writeInt64(7, updateTime);
            }
            long expireTime = this.expireTime;
            if (expireTime != 0) {
                output.writeInt64(8, expireTime);
            }
            int mode = this.mode;
            if (mode != 0) {
                output.writeInt32(9, mode);
            }
            AssetDetail assetDetail = this.detail;
            if (assetDetail != null) {
                output.writeMessage(10, assetDetail);
            }
            long bytesUsed = this.bytesUsed;
            if (bytesUsed != 0) {
                output.writeInt64(11, bytesUsed);
            }
            long bytesTotal = this.bytesTotal;
            if (bytesTotal != 0) {
                output.writeInt64(12, bytesTotal);
            }
            super.writeTo(output);
        }

        /**
         * detail is dropped rather than cleared, so a reused message starts without the nested
         * object.
         */
        public MediaAssetInfoDataList clear() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104818676884500L);
                if (result.isSupported) {
                    return (MediaAssetInfoDataList) result.result;
                }
            }
            this.version = 0;
            this.count = 0;
            this.assets = MediaAssetInfo.emptyArray();
            this.flags = 0;
            this.startTime = 0L;
            this.endTime = 0L;
            this.updateTime = 0L;
            this.expireTime = 0L;
            this.mode = 0;
            this.detail = null;
            this.bytesUsed = 0L;
            this.bytesTotal = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Tags run from 8 to 96 in steps of 8 for varint fields 1 to 12. The exceptions are 26 and
         * 82, the length-delimited fields 3 and 10. A repeated scalar keeps its last value, assets
         * appends, and detail merges.
         */
        @Override
        public MediaAssetInfoDataList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 104831561786391L);
                if (result.isSupported) {
                    return (MediaAssetInfoDataList) result.result;
                }
            }
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.version = input.readInt32();
                        break;
                    case 16:
                        this.count = input.readInt32();
                        break;
                    case 26:
                        // grow the array and read the consecutive repeated entries
                        int added = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Example: with 2 entries already stored and 3 consecutive field-3 entries
                        // ahead, added is 3 and the new array has 5 slots. Slots 0 and 1 are
                        // copied. Slots 2 and 3 are each read and followed by readTag, which
                        // consumes the next tag 26. Slot 4 is read without consuming a tag, so the
                        // outer readTag sees the following field. added counts the current entry,
                        // so it is at least 1.
                        MediaAssetInfo[] mediaAssetInfoArr = this.assets;
                        int length = mediaAssetInfoArr == null ? 0 : mediaAssetInfoArr.length;
                        MediaAssetInfo[] mediaAssetInfoArr2 = new MediaAssetInfo[added + length];
                        if (length != 0) {
                            System.arraycopy(mediaAssetInfoArr, 0, mediaAssetInfoArr2, 0, length);
                        }
                        while (length < mediaAssetInfoArr2.length - 1) {
                            MediaAssetInfo mediaAssetInfo = new MediaAssetInfo();
                            mediaAssetInfoArr2[length] = mediaAssetInfo;
                            input.readMessage(mediaAssetInfo);
                            input.readTag();
                            length++;
                        }
                        MediaAssetInfo mediaAssetInfo2 = new MediaAssetInfo();
                        mediaAssetInfoArr2[length] = mediaAssetInfo2;
                        input.readMessage(mediaAssetInfo2);
                        this.assets = mediaAssetInfoArr2;
                        break;
                    case 32:
                        this.flags = input.readInt32();
                        break;
                    case 40:
                        this.startTime = input.readInt64();
                        break;
                    case 48:
                        this.endTime = input.readInt64();
                        break;
                    case 56:
                        this.updateTime = input.readInt64();
                        break;
                    case 64:
                        this.expireTime = input.readInt64();
                        break;
                    case 72:
                        this.mode = input.readInt32();
                        break;
                    case 82:
                        // Reusing an existing detail means a second field-10 entry merges its
                        // fields into the first instead of replacing it.
                        if (this.detail == null) {
                            this.detail = new AssetDetail();
                        }
                        input.readMessage(this.detail);
                        break;
                    case 88:
                        this.bytesUsed = input.readInt64();
                        break;
                    case 96:
                        this.bytesTotal = input.readInt64();
                        break;
                    // An unknown tag that parseUnknownField rejects ends parsing early and keeps the
                    // fields read so far.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
