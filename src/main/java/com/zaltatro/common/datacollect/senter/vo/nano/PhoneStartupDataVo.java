/*
 * Encodes and decodes a single protocol buffer nano message holding six numeric fields, four int32
 * and two int64, numbered 1 to 6. The constructor calls reset() to zero them.
 * computeSerializedSize() and writeTo() include only non-zero fields, in field-number order, and
 * mergeFrom() reads them back by tag. Every method other than the constructor returns SwordProxy's
 * result instead when SwordSwitches.switches2 is set and the proxy reports the call supported.
 */
package com.zaltatro.common.datacollect.senter.vo.nano;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Acts only as a namespace for the PhoneStartupData message and declares no members of its own.
 */
public interface PhoneStartupDataVo {

    final class PhoneStartupData extends MessageNano {
        public int osType;
        public int osVersion;
        public int deviceType;
        public long bootTime;
        public int screenWidth;
        public long uptime;

        public PhoneStartupData() {
            // Zeroing every field here means a new instance writes no field bytes until values are
            // assigned.
            reset();
        }

        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105218108849169L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            int size = super.computeSerializedSize();
            // A field is counted only when it is non-zero, the same test writeTo uses. An osType
            // of 2 adds a one-byte tag plus a one-byte varint, 2 bytes in all.
            if (this.osType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.osType);
            }
            if (this.osVersion != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.osVersion);
            }
            if (this.deviceType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.deviceType);
            }
            if (this.bootTime != 0L) {
                // An int64 costs its tag plus as many 7-bit varint groups as the value needs, so a
                // bootTime of 1000 adds 1 + 2 = 3 bytes.
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.bootTime);
            }
            if (this.screenWidth != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.screenWidth);
            }
            if (this.uptime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.uptime);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 105213813881872L);
                if (result.isSupported) {
                    return;
                }
            }

            // Each non-zero field is written in ascending field number, and a zero field produces
            // no bytes and reads back as 0.
            if (this.osType != 0) {
                output.writeInt32(1, this.osType);
            }

            if (this.osVersion != 0) {
                output.writeInt32(2, this.osVersion);
            }

            if (this.deviceType != 0) {
                output.writeInt32(3, this.deviceType);
            }

            if (this.bootTime != 0L) {
                output.writeInt64(4, this.bootTime);
            }

            if (this.screenWidth != 0) {
                output.writeInt32(5, this.screenWidth);
            }

            if (this.uptime != 0L) {
                output.writeInt64(6, this.uptime);
            }
            // The base-class output follows the fields, in the same order the base size was
            // counted.
            super.writeTo(output);
        }

        public PhoneStartupData reset() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105209518914071L);
                if (result.isSupported) {
                    return (PhoneStartupData) result.result;
                }
            }

            // Zero is both the default and the value that sizing and writing skip, so a field
            // never sent still reads as 0 after parsing into a fresh object.
            this.osType = 0;
            this.osVersion = 0;
            this.deviceType = 0;
            this.bootTime = 0L;
            this.screenWidth = 0;
            this.uptime = 0L;
            // -1 marks the cached size as stale, so the next size request recounts it.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public PhoneStartupData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105222403816466L);
                if (result.isSupported) {
                    return (PhoneStartupData) result.result;
                }
            }

            // Tags 8 to 48 are fields 1 to 6 as varints (number << 3). Anything else goes to
            // WireFormatNano.parseUnknownField, which either skips it or ends parsing. Repeated tags overwrite, so the last
            // value wins.
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 at the end of the input, which is the normal exit from the
                // loop.
                if (tag == 0) {
                    return this;
                }

                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 32) {
                                if (tag != 40) {
                                    if (tag != 48) {
                                        // Any tag outside 8 to 48 lands here. A true result skips
                                        // that field and keeps reading, while a false result
                                        // returns the fields parsed so far.
                                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        // Tag 48 is field 6 as a varint, and an int64 read keeps
                                        // the full 64-bit value.
                                        this.uptime = input.readInt64();
                                    }
                                } else {
                                    this.screenWidth = input.readInt32();
                                }
                            } else {
                                this.bootTime = input.readInt64();
                            }
                        } else {
                            this.deviceType = input.readInt32();
                        }
                    } else {
                        this.osVersion = input.readInt32();
                    }
                } else {
                    this.osType = input.readInt32();
                }
            }
        }
    }
}
