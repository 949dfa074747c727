/*
 * Holds a record of a URL string, four floats, two ints and two longs as a protocol buffer nano
 * message, and converts it to and from the protobuf wire format. The constructor runs clear(), so
 * a new PageInfo starts with an empty pageUrl and zeroed numbers. writeTo and
 * computeSerializedSize skip each field that is still at that default, using the same tests, so a
 * computed length matches the bytes actually written. mergeFrom reads tags until the input ends,
 * and parseFrom runs it over a whole byte array. Each method first offers the call to SwordProxy
 * when SwordSwitches.switches2 is non-null, and returns the proxy's result instead when it reports
 * isSupported.
 */
package com.zaltatro.common.datacollect.senter.vo.nano;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.MessageNano;

public interface MonitorPageInfoVo {
    /**
     * Wire fields 1 to 9 follow declaration order, from pageUrl to endTime. The four floats are
     * sent as fixed 4-byte values, and the ints and longs as varints.
     */
    public final static class PageInfo extends MessageNano {

        public String pageUrl;

        public float loadTime;

        public float renderTime;

        public float firstScreenTime;

        public float totalTime;

        public int statusCode;

        public int resourceCount;

        public long startTime;

        public long endTime;

        public PageInfo() {
            clear();
        }

        public PageInfo clear() {
            if (SwordSwitches.switches2 != null) {
                // A supported proxy result replaces the whole reset, so none of the assignments
                // below run in that case.
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105029130285077L);
                if (result.isSupported) {
                    return (PageInfo) result.result;
                }
            }
            // pageUrl must stay non-null, because writeTo and computeSerializedSize call equals on
            // it without a null test.
            pageUrl = "";
            loadTime = 0;
            renderTime = 0;
            firstScreenTime = 0;
            totalTime = 0;
            statusCode = 0;
            resourceCount = 0;
            startTime = 0l;
            endTime = 0l;
            // -1 marks the cached serialized size as unknown, so the next size lookup recomputes
            // it after the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy1Arg(output, this, 105033425252374L).isSupported) {
                return;
            }
            if (!this.pageUrl.equals("")) {
                output.writeString(1, this.pageUrl);
            }
            // Comparing bit patterns instead of values means +0.0f is omitted, but -0.0f is
            // written because its bits differ, and NaN is written too. A plain != 0 test would
            // treat -0.0f as zero and drop it.
            if (Float.floatToIntBits(this.loadTime) != Float.floatToIntBits(0)) {
                output.writeFloat(2, this.loadTime);
            }
            if (Float.floatToIntBits(this.renderTime) != Float.floatToIntBits(0)) {
                output.writeFloat(3, this.renderTime);
            }
            if (Float.floatToIntBits(this.firstScreenTime) != Float.floatToIntBits(0)) {
                output.writeFloat(4, this.firstScreenTime);
            }
            if (Float.floatToIntBits(this.totalTime) != Float.floatToIntBits(0)) {
                output.writeFloat(5, this.totalTime);
            }
            if (this.statusCode != 0) {
                output.writeInt32(6, this.statusCode);
            }
            if (this.resourceCount != 0) {
                output.writeInt32(7, this.resourceCount);
            }
            if (this.startTime != 0l) {
                output.writeInt64(8, this.startTime);
            }
            if (this.endTime != 0l) {
                output.writeInt64(9, this.endTime);
            }
            // Runs after the known fields and adds whatever the MessageNano base class writes.
            // computeSerializedSize starts from the matching super call.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105037720219671L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            int size = super.computeSerializedSize();
            if (!this.pageUrl.equals("")) {
                // computeStringSize counts the tag, the length varint and the UTF-8 bytes. For
                // example, a 10-character ASCII URL costs 1 + 1 + 10 = 12 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(1, this.pageUrl);
            }
            if (Float.floatToIntBits(this.loadTime) != Float.floatToIntBits(0)) {
                // Each nonzero float costs 5 bytes: one tag byte plus the fixed 4-byte value.
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.loadTime);
            }
            if (Float.floatToIntBits(this.renderTime) != Float.floatToIntBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.renderTime);
            }
            if (Float.floatToIntBits(this.firstScreenTime) != Float.floatToIntBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, this.firstScreenTime);
            }
            if (Float.floatToIntBits(this.totalTime) != Float.floatToIntBits(0)) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, this.totalTime);
            }
            if (this.statusCode != 0) {
                // An int32 varint grows with its value. A negative statusCode is sign-extended and
                // takes 10 bytes plus the tag.
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.statusCode);
            }
            if (this.resourceCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.resourceCount);
            }
            if (this.startTime != 0l) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.startTime);
            }
            if (this.endTime != 0l) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, this.endTime);
            }
            return size;
        }

        @Override
        public PageInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105042015187472L);
                if (result.isSupported) {
                    return (PageInfo) result.result;
                }
            }
            // The loop ends when readTag returns 0 at the end of input. Each tag is (field number
            // << 3) | wire type; for example, 21 = (2 << 3) | 5 is the fixed32 loadTime.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 = (1 << 3) | 2, a length-delimited string. If field 1 appears twice, the
                    // later value overwrites the earlier one.
                    case 10: {
                        this.pageUrl = input.readString();
                        break;
                    }
                    case 21: {
                        this.loadTime = input.readFloat();
                        break;
                    }
                    case 29: {
                        this.renderTime = input.readFloat();
                        break;
                    }
                    case 37: {
                        this.firstScreenTime = input.readFloat();
                        break;
                    }
                    case 45: {
                        this.totalTime = input.readFloat();
                        break;
                    }
                    // Tags 48, 56, 64 and 72 are fields 6 to 9 with wire type 0, read as varints.
                    case 48: {
                        this.statusCode = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.resourceCount = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.startTime = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.endTime = input.readInt64();
                        break;
                    }
                    default: {
                        // Unrecognised tags are skipped, including a known field number sent with
                        // a different wire type. A false result stops the merge and returns the
                        // fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PageInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            if (SwordSwitches.switches2 != null) {
                // Passes null as the instance because parseFrom is static.
                SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 105046310154769L);
                if (result.isSupported) {
                    return (PageInfo) result.result;
                }
            }
            // Parses the whole array into a freshly cleared PageInfo. Malformed bytes surface as
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(
                    new PageInfo(), data);
        }
    }
}
