/*
 * Holds a record of two int codes, a name string, three lists of int ids and two longs as a
 * protocol buffer nano message, and converts it to and from the wire format. clear(), run by the
 * constructor, sets the defaults. writeTo emits each nonzero scalar, and writes every array
 * element as its own tagged int32 (unpacked form); computeSerializedSize must count exactly those
 * bytes. mergeFrom accepts each id list in either unpacked or packed form and appends what it
 * reads to the array already held. Merging twice therefore accumulates ids, while scalar fields
 * are overwritten. Each method first defers to SwordProxy when SwordSwitches.switches2 is set and
 * the proxy reports isSupported.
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

public interface NewSongDataVo {
    /**
     * Wire fields 1 to 8 follow declaration order. Fields 4, 5 and 6 are repeated int32 lists.
     */
    public final static class Payload2 extends MessageNano {

        public int songType;

        public int sourceId;

        public String songName;

        /**
         * Elements keep array order on the wire and are never de-duplicated. Parsing appends them
         * in the order read.
         */
        public int[] songIds;

        public int[] albumIds;

        public int[] artistIds;

        public long createTime;

        public long updateTime;

        public Payload2() {
            clear();
        }

        /**
         * Every array is reset to the shared empty array rather than null, so writeTo and
         * computeSerializedSize see length 0.
         */
        public Payload2 clear() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105510166629397L);
                if (result.isSupported) {
                    return (Payload2) result.result;
                }
            }
            songType = 0;
            sourceId = 0;
            songName = "";
            songIds = WireFormatNano.EMPTY_INT_ARRAY;
            albumIds = WireFormatNano.EMPTY_INT_ARRAY;
            artistIds = WireFormatNano.EMPTY_INT_ARRAY;
            createTime = 0l;
            updateTime = 0l;
            // Marks the cached size as unknown so it is recomputed after the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy1Arg(output, this, 105514461596694L).isSupported) {
                return;
            }
            if (this.songType != 0) {
                output.writeInt32(1, this.songType);
            }
            if (this.sourceId != 0) {
                output.writeInt32(2, this.sourceId);
            }
            if (!this.songName.equals("")) {
                output.writeString(3, this.songName);
            }
            // Writes unpacked: a tag of 32 (field 4, varint) before every element, so {3, 7}
            // becomes tag, 3, tag, 7. The null test covers an array a caller set to null.
            if (this.songIds != null && this.songIds.length > 0) {
                for (int i = 0; i < this.songIds.length; i++) {
                    output.writeInt32(4, this.songIds[i]);
                }
            }
            if (this.albumIds != null && this.albumIds.length > 0) {
                for (int i = 0; i < this.albumIds.length; i++) {
                    output.writeInt32(5, this.albumIds[i]);
                }
            }
            if (this.artistIds != null && this.artistIds.length > 0) {
                for (int i = 0; i < this.artistIds.length; i++) {
                    output.writeInt32(6, this.artistIds[i]);
                }
            }
            // Each long is written only when it is not exactly 0. A negative value still costs a
            // 10-byte varint.
            if (this.createTime != 0l) {
                output.writeInt64(7, this.createTime);
            }
            if (this.updateTime != 0l) {
                output.writeInt64(8, this.updateTime);
            }
            // Appends whatever the MessageNano base class writes after the known fields.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105518756563991L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            int size = super.computeSerializedSize();
            if (this.songType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.songType);
            }
            if (this.sourceId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.sourceId);
            }
            if (!this.songName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.songName);
            }
            // Mirrors the unpacked layout in writeTo: the sum of each element's varint size, plus
            // one tag byte per element.
            if (this.songIds != null && this.songIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.songIds.length; i++) {
                    // For example, songIds {1, 300} gives dataSize 1 + 2 = 3, and adding 2 tag
                    // bytes makes 5. A single negative id costs 10 bytes plus its tag.
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.songIds[i]);
                }
                size += dataSize;
                // The factor 1 is the tag size, which holds because field numbers 4 to 6 fit in a
                // one-byte tag. A field number above 15 would need two bytes per tag.
                size += this.songIds.length * 1;
            }
            if (this.albumIds != null && this.albumIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.albumIds.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.albumIds[i]);
                }
                size += dataSize;
                size += this.albumIds.length * 1;
            }
            if (this.artistIds != null && this.artistIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.artistIds.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.artistIds[i]);
                }
                size += dataSize;
                size += this.artistIds.length * 1;
            }
            if (this.createTime != 0l) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.createTime);
            }
            if (this.updateTime != 0l) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, this.updateTime);
            }
            return size;
        }

        @Override
        public Payload2 mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105523051531792L);
                if (result.isSupported) {
                    return (Payload2) result.result;
                }
            }
            // The loop ends when readTag returns 0 at the end of input.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8, 16, 56 and 64 are the varint fields 1, 2, 7 and 8. 26 is the
                    // length-delimited songName.
                    case 8: {
                        this.songType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.sourceId = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.songName = input.readString();
                        break;
                    }
                    case 32: {
                        // getRepeatedFieldArrayLength counts how many consecutive tag-32 entries
                        // start here and leaves the input where it was. The array is then grown
                        // once per run instead of once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        // i starts at the existing length so new values go after the ones already
                        // held. A null array counts as empty.
                        int i = this.songIds == null ? 0 : this.songIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.songIds, 0, newArray, 0, i);
                        }
                        // Each pass reads a value and then the following tag, which the count
                        // guarantees is 32. The last value is read after the loop so the tag after
                        // the run is left for the outer readTag. Example: existing {5} and input
                        // 32:7, 32:9 give arrayLength 2, newArray length 3, and a result of {5, 7,
                        // 9}.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.songIds = newArray;
                        break;
                    }
                    case 34: {
                        // Packed field 4 (34 = (4 << 3) | 2): a byte length followed by
                        // back-to-back varints. pushLimit confines the reads below to that block.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // count the packed varints first, then rewind and read them
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        // Counting first lets the array be sized once. For example, a 3-byte block
                        // holding three one-byte varints gives arrayLength 3.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.songIds == null ? 0 : this.songIds.length;
                        int[] newArray1 = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.songIds, 0, newArray1, 0, i);
                        }
                        // Packed values have no tags between them, so every element is read inside
                        // the loop, unlike the unpacked case.
                        for (; i < newArray1.length; i++) {
                            newArray1[i] = input.readInt32();
                        }
                        this.songIds = newArray1;
                        // Must come after the reads: it restores the outer limit that pushLimit
                        // replaced, so later tags outside the block can be read.
                        input.popLimit(limit);
                        break;
                    }
                    case 40: {
                        // Same unpacked pattern as tag 32, applied to albumIds as field 5 (40 = (5
                        // << 3) | 0). Values are appended after any already held.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                        int i = this.albumIds == null ? 0 : this.albumIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.albumIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.albumIds = newArray;
                        break;
                    }
                    case 42: {
                        // Packed form of albumIds (42 = (5 << 3) | 2). It counts, rewinds and
                        // reads within the pushed limit exactly as tag 34 does.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // count the packed varints first, then rewind and read them
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.albumIds == null ? 0 : this.albumIds.length;
                        int[] newArray1 = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.albumIds, 0, newArray1, 0, i);
                        }
                        for (; i < newArray1.length; i++) {
                            newArray1[i] = input.readInt32();
                        }
                        this.albumIds = newArray1;
                        input.popLimit(limit);
                        break;
                    }
                    case 48: {
                        // Same unpacked pattern for artistIds as field 6 (48 = (6 << 3) | 0). The
                        // last value is read outside the loop so the following tag is left for the
                        // outer readTag.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                        int i = this.artistIds == null ? 0 : this.artistIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.artistIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.artistIds = newArray;
                        break;
                    }
                    case 50: {
                        // Packed form of artistIds (50 = (6 << 3) | 2). It is bounded by pushLimit
                        // and restored by popLimit after the values are appended.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        // count the packed varints first, then rewind and read them
                        int startPos = input.getPosition();
                        int arrayLength = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.artistIds == null ? 0 : this.artistIds.length;
                        int[] newArray1 = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.artistIds, 0, newArray1, 0, i);
                        }
                        for (; i < newArray1.length; i++) {
                            newArray1[i] = input.readInt32();
                        }
                        this.artistIds = newArray1;
                        input.popLimit(limit);
                        break;
                    }
                    case 56: {
                        // A later createTime or updateTime in the input overwrites the earlier
                        // one, unlike the id arrays, which append.
                        this.createTime = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.updateTime = input.readInt64();
                        break;
                    }
                    default: {
                        // Skips unknown fields and known field numbers sent with an unexpected
                        // wire type. A false return ends the merge with what has been read.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Payload2 parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            if (SwordSwitches.switches2 != null) {
                // null is passed as the instance because parseFrom is static.
                SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 105527346499089L);
                if (result.isSupported) {
                    return (Payload2) result.result;
                }
            }
            // Starts from a cleared Payload2, so every array begins empty and holds only the ids
            // found in data.
            return MessageNano.mergeFrom(
                    new Payload2(), data);
        }
    }

}
