/*
 * Defines one protobuf-nano message of eleven scalar fields, int32 and int64, numbered 1 to 11 in
 * declaration order, with parsing, sizing, writing and clearing. Each method first passes the call
 * to SwordProxy when SwordSwitches.switches2 is non-null, and returns a result flagged isSupported
 * instead of running the local code. Zero-valued fields are left out of both the size and the
 * output, so computeSerializedSize and writeTo must test and order the fields identically.
 * mergeFrom overwrites a field each time its tag appears, so a repeated tag keeps the last value.
 */
package com.zaltatro.common.datacollect.senter.vo.nano;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds the message class as a nested type, which is implicitly public and static because it sits
 * inside an interface.
 */
public interface ViewSlideDataListVo {
    final class ViewSlideData extends MessageNano {
        public int type;
        public int x;
        public int y;
        public int width;
        public int height;
        public int speed;
        /**
         * startTime, endTime and duration are int64 fields 7, 8 and 11; every other field is
         * int32.
         */
        public long startTime;
        public long endTime;
        public int direction;
        public int state;
        public long duration;

        /**
         * Running clear means every field starts at zero and the cached size starts as stale.
         */
        public ViewSlideData() {
            clear();
        }

        /**
         * MessageNano.mergeFrom drives the instance mergeFrom over the whole array; malformed
         * bytes surface as InvalidProtocolBufferNanoException.
         */
        public static ViewSlideData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(data, null, 105647605584917L);
                if (proxyResult.isSupported) {
                    return (ViewSlideData) proxyResult.result;
                }
            }
            return MessageNano.mergeFrom(new ViewSlideData(), data);
        }

        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 105639015650323L);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
            }
            // Adds each non-zero field to the base class's size. For example, type 1, x 20 and
            // duration 300 add 2 + 2 + 3 = 7 bytes: each has a one-byte tag, with values of 1, 1
            // and 2 varint bytes.
            int nSize = super.computeSerializedSize();
            int nDataSize = this.type;
            if (nDataSize != 0) {
                nSize += CodedOutputByteBufferNano.computeInt32Size(1, nDataSize);
            }
            nDataSize = this.x;
            if (nDataSize != 0) {
                nSize += CodedOutputByteBufferNano.computeInt32Size(2, nDataSize);
            }
            nDataSize = this.y;
            if (nDataSize != 0) {
                nSize += CodedOutputByteBufferNano.computeInt32Size(3, nDataSize);
            }
            nDataSize = this.width;
            if (nDataSize != 0) {
                nSize += CodedOutputByteBufferNano.computeInt32Size(4, nDataSize);
            }
            nDataSize = this.height;
            if (nDataSize != 0) {
                nSize += CodedOutputByteBufferNano.computeInt32Size(5, nDataSize);
            }
            nDataSize = this.speed;
            if (nDataSize != 0) {
                nSize += CodedOutputByteBufferNano.computeInt32Size(6, nDataSize);
            }
            // nInnerSize is reused for each of the three int64 fields in turn.
            long nInnerSize = this.startTime;
            if (nInnerSize != 0) {
                nSize += CodedOutputByteBufferNano.computeInt64Size(7, nInnerSize);
            }
            nInnerSize = this.endTime;
            if (nInnerSize != 0) {
                nSize += CodedOutputByteBufferNano.computeInt64Size(8, nInnerSize);
            }
            nDataSize = this.direction;
            if (nDataSize != 0) {
                nSize += CodedOutputByteBufferNano.computeInt32Size(9, nDataSize);
            }
            nDataSize = this.state;
            if (nDataSize != 0) {
                nSize += CodedOutputByteBufferNano.computeInt32Size(10, nDataSize);
            }
            nInnerSize = this.duration;
            if (nInnerSize != 0) {
                // Returning early with the last field added gives the same total as falling
                // through.
                return nSize + CodedOutputByteBufferNano.computeInt64Size(11, nInnerSize);
            }
            return nSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano out) throws IOException {
            // Local writing runs only when no proxy is installed or the proxy reports the call
            // unsupported.
            if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(out, this, 105634720683026L).isSupported) {
                // Fields are emitted in ascending field-number order, with each zero value skipped
                // exactly as in computeSerializedSize.
                int nDataSize = this.type;
                if (nDataSize != 0) {
                    out.writeInt32(1, nDataSize);
                }
                nDataSize = this.x;
                if (nDataSize != 0) {
                    out.writeInt32(2, nDataSize);
                }
                nDataSize = this.y;
                if (nDataSize != 0) {
                    out.writeInt32(3, nDataSize);
                }
                nDataSize = this.width;
                if (nDataSize != 0) {
                    out.writeInt32(4, nDataSize);
                }
                nDataSize = this.height;
                if (nDataSize != 0) {
                    out.writeInt32(5, nDataSize);
                }
                nDataSize = this.speed;
                if (nDataSize != 0) {
                    out.writeInt32(6, nDataSize);
                }
                long nOffset = this.startTime;
                if (nOffset != 0) {
                    out.writeInt64(7, nOffset);
                }
                nOffset = this.endTime;
                if (nOffset != 0) {
                    out.writeInt64(8, nOffset);
                }
                nDataSize = this.direction;
                if (nDataSize != 0) {
                    out.writeInt32(9, nDataSize);
                }
                nDataSize = this.state;
                if (nDataSize != 0) {
                    out.writeInt32(10, nDataSize);
                }
                nOffset = this.duration;
                if (nOffset != 0) {
                    out.writeInt64(11, nOffset);
                }
                // The base class's output follows every declared field, mirroring how its size is
                // counted first.
                super.writeTo(out);
            }
        }

        /**
         * Resets all eleven fields to zero and returns this so calls can be chained.
         */
        public ViewSlideData clear() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 105630425715729L);
                if (proxyResult.isSupported) {
                    return (ViewSlideData) proxyResult.result;
                }
            }
            this.type = 0;
            this.x = 0;
            this.y = 0;
            this.width = 0;
            this.height = 0;
            this.speed = 0;
            this.startTime = 0;
            this.endTime = 0;
            this.direction = 0;
            this.state = 0;
            this.duration = 0;
            // -1 marks any previously computed size as stale, so it is recomputed when next
            // requested.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Tags 8 through 88 are field numbers 1 to 11 times eight, all with varint wire type 0.
         * Input ends at tag 0; any other tag goes to parseUnknownField.
         */
        @Override
        public ViewSlideData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(input, this, 105643310617620L);
                if (proxyResult.isSupported) {
                    return (ViewSlideData) proxyResult.result;
                }
            }
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.type = input.readInt32();
                        break;
                    case 16:
                        this.x = input.readInt32();
                        break;
                    case 24:
                        this.y = input.readInt32();
                        break;
                    case 32:
                        this.width = input.readInt32();
                        break;
                    case 40:
                        this.height = input.readInt32();
                        break;
                    case 48:
                        this.speed = input.readInt32();
                        break;
                    case 56:
                        this.startTime = input.readInt64();
                        break;
                    case 64:
                        this.endTime = input.readInt64();
                        break;
                    case 72:
                        this.direction = input.readInt32();
                        break;
                    case 80:
                        this.state = input.readInt32();
                        break;
                    case 88:
                        this.duration = input.readInt64();
                        break;
                    default:
                        // A false return ends parsing and keeps the fields read so far; a true
                        // return skips the unknown field and continues the loop.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
