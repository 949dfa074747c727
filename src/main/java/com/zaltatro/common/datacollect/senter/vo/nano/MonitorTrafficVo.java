/*
 * Holds a record of two strings, two 64-bit counts and an int as a protocol buffer nano message,
 * and converts it to and from the wire format. The constructor runs clear(), which leaves both
 * strings empty rather than null and zeroes the numbers. writeTo and computeSerializedSize then
 * skip each field at that default with matching tests, so the computed size agrees with the bytes
 * written. mergeFrom reads tags until the input ends, and parseFrom applies it to a new instance.
 * Each method first defers to SwordProxy when SwordSwitches.switches2 is non-null and the proxy
 * reports isSupported.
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

public interface MonitorTrafficVo {

    /**
     * Wire fields 1 to 5 follow declaration order. The two strings are length-delimited, and the
     * numbers are varints.
     */
    public final static class TrafficInfo extends MessageNano {

        public String url;

        public long rxBytes;

        public String networkType;

        public int responseCode;

        public long txBytes;

        public TrafficInfo() {
            clear();
        }

        public TrafficInfo clear() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105059195056660L);
                if (result.isSupported) {
                    return (TrafficInfo) result.result;
                }
            }
            url = "";
            rxBytes = 0l;
            networkType = "";
            responseCode = 0;
            txBytes = 0l;
            // Forces the cached size to be recomputed after the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy1Arg(output, this, 105063490023957L).isSupported) {
                return;
            }
            // url and networkType must be non-null here; clear() guarantees this until a caller
            // assigns null.
            if (!this.url.equals("")) {
                output.writeString(1, this.url);
            }
            // A long is skipped only when it is exactly 0. A negative rxBytes is still written, as
            // a 10-byte varint.
            if (this.rxBytes != 0l) {
                output.writeInt64(2, this.rxBytes);
            }
            if (!this.networkType.equals("")) {
                output.writeString(3, this.networkType);
            }
            if (this.responseCode != 0) {
                output.writeInt32(4, this.responseCode);
            }
            if (this.txBytes != 0l) {
                output.writeInt64(5, this.txBytes);
            }
            // Appends whatever the MessageNano base class writes after the known fields.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105067784991254L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            int size = super.computeSerializedSize();
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
            }
            if (this.rxBytes != 0l) {
                // computeInt64Size counts the tag plus the varint. For example, rxBytes = 1000
                // needs 2 varint bytes, so 3 bytes in total.
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.rxBytes);
            }
            if (!this.networkType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.networkType);
            }
            if (this.responseCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.responseCode);
            }
            if (this.txBytes != 0l) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.txBytes);
            }
            return size;
        }

        @Override
        public TrafficInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105072079958551L);
                if (result.isSupported) {
                    return (TrafficInfo) result.result;
                }
            }
            // Tags decode as (field << 3) | wire type. 16, 32 and 40 are the varint fields 2, 4
            // and 5, while 10 and 26 are the length-delimited strings 1 and 3. A tag of 0 means
            // end of input.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.url = input.readString();
                        break;
                    }
                    case 16: {
                        this.rxBytes = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.networkType = input.readString();
                        break;
                    }
                    case 32: {
                        this.responseCode = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.txBytes = input.readInt64();
                        break;
                    }
                    default: {
                        // Skips fields this class does not know. A false return ends the merge
                        // with what has been read.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static TrafficInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            if (SwordSwitches.switches2 != null) {
                // null is passed as the instance because parseFrom is static.
                SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 105076374926352L);
                if (result.isSupported) {
                    return (TrafficInfo) result.result;
                }
            }
            // Parses the entire array into a newly cleared TrafficInfo.
            return MessageNano.mergeFrom(
                    new TrafficInfo(), data);
        }
    }

}
