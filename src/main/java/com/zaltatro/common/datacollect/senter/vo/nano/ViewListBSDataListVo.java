/*
 * Defines two protobuf-nano messages: a list record that holds repeated item messages and a
 * repeated long field, and the small item message it nests. Both have hand-written sizing,
 * writing, clearing and parsing keyed by field number and wire type. Every public method first
 * checks SwordSwitches.switches2. When it is non-null, the call goes to SwordProxy with a fixed
 * numeric key, and a result flagged isSupported is returned in place of the local logic.
 * Serialization skips fields at their default (zero, empty array or empty string), so
 * computeSerializedSize and writeTo must agree field for field and in the same order. Parsing
 * merges into the current object and appends to arrays rather than replacing them.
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
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds the two message classes as nested types, which are implicitly public and static because
 * they sit inside an interface.
 */
public interface ViewListBSDataListVo {
    /**
     * Field numbers 1 to 13 follow the field declaration order, with entries as repeated message
     * field 4 and ids as repeated int64 field 8.
     */
    final class ViewListBSData extends MessageNano {
        public int status;
        public long sessionId;
        public int pageCount;
        /**
         * Null slots are skipped by both sizing and writing, so they leave no trace in the encoded
         * bytes.
         */
        public ViewListBSDataItem[] entries;
        public long startTime;
        public int width;
        public int height;
        /**
         * Always written unpacked, with one tag per value, but parsed from both the unpacked form
         * (tag 64) and the packed form (tag 66).
         */
        public long[] ids;
        public int listType;
        public int scrollState;
        /**
         * Sizing and writing call equals on this field and on url, so neither may be null; clear
         * sets both to the empty string.
         */
        public String title;
        public String url;
        public long duration;

        /**
         * Running clear means every field starts at its default and both arrays start as empty
         * arrays rather than null.
         */
        public ViewListBSData() {
            clear();
        }

        /**
         * MessageNano.mergeFrom drives the instance mergeFrom below over the whole array;
         * malformed bytes surface as InvalidProtocolBufferNanoException.
         */
        public static ViewListBSData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 104926051068437L);
                if (result.isSupported) {
                    return (ViewListBSData) result.result;
                }
            }
            return MessageNano.mergeFrom(new ViewListBSData(), data);
        }

        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104917461133843L);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
            }
            // Starts from the base class's size and adds each non-default field. The total must
            // equal exactly what writeTo emits, because the output buffer is allocated from it.
            int size = super.computeSerializedSize();
            int i = this.status;
            if (i != 0) {
                // Each scalar costs its tag plus its varint value: status 300 takes 1 tag byte
                // plus 2 value bytes, 3 in all, while any negative int32 is sign-extended to 10
                // value bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(1, i);
            }
            long j = this.sessionId;
            if (j != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, j);
            }
            i = this.pageCount;
            if (i != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, i);
            }
            ViewListBSDataItem[] viewListBSDataItemArr = this.entries;
            // Each item adds a tag, a length prefix and the item's own computed size. A null array
            // is tolerated here, although clear never leaves it null.
            if (viewListBSDataItemArr != null && viewListBSDataItemArr.length > 0) {
                int i2 = 0;
                while (true) {
                    viewListBSDataItemArr = this.entries;
                    if (i2 >= viewListBSDataItemArr.length) {
                        break;
                    }
                    ViewListBSDataItem viewListBSDataItem = viewListBSDataItemArr[i2];
                    if (viewListBSDataItem != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, viewListBSDataItem);
                    }
                    i2++;
                }
            }
            j = this.startTime;
            if (j != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, j);
            }
            i = this.width;
            if (i != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, i);
            }
            i = this.height;
            if (i != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, i);
            }
            long[] jArr = this.ids;
            if (jArr != null && jArr.length > 0) {
                // Here i is reused to sum only the value bytes, and tags are added after the loop;
                // ids {1, 200} give 1 + 2 value bytes plus 2 tag bytes, adding 5.
                i = 0;
                int i3 = 0;
                while (true) {
                    jArr = this.ids;
                    if (i3 >= jArr.length) {
                        break;
                    }
                    i += CodedOutputByteBufferNano.computeInt64SizeNoTag(jArr[i3]);
                    i3++;
                }
                // one tag byte per element
                size = size + i + jArr.length;
            }
            i = this.listType;
            if (i != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, i);
            }
            i = this.scrollState;
            if (i != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, i);
            }
            // The empty string is the default and is not counted, matching the same test in
            // writeTo.
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.title);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.url);
            }
            long j2 = this.duration;
            if (j2 != 0) {
                // Returning early with the last field added gives the same total as falling
                // through.
                return size + CodedOutputByteBufferNano.computeInt64Size(13, j2);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Local writing runs only when no proxy is installed or the proxy reports the call
            // unsupported; otherwise this method writes nothing itself.
            if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(output, this, 104913166166546L).isSupported) {
                // Fields are emitted in ascending field-number order using the same
                // skip-if-default tests as computeSerializedSize.
                int i = this.status;
                if (i != 0) {
                    output.writeInt32(1, i);
                }
                long j = this.sessionId;
                if (j != 0) {
                    output.writeInt64(2, j);
                }
                i = this.pageCount;
                if (i != 0) {
                    output.writeInt32(3, i);
                }
                ViewListBSDataItem[] viewListBSDataItemArr = this.entries;
                if (viewListBSDataItemArr != null && viewListBSDataItemArr.length > 0) {
                    int i2 = 0;
                    while (true) {
                        viewListBSDataItemArr = this.entries;
                        if (i2 >= viewListBSDataItemArr.length) {
                            break;
                        }
                        ViewListBSDataItem viewListBSDataItem = viewListBSDataItemArr[i2];
                        if (viewListBSDataItem != null) {
                            // writeMessage emits the tag, then the item's size as a length prefix,
                            // then the item's fields.
                            output.writeMessage(4, viewListBSDataItem);
                        }
                        i2++;
                    }
                }
                j = this.startTime;
                if (j != 0) {
                    output.writeInt64(5, j);
                }
                i = this.width;
                if (i != 0) {
                    output.writeInt32(6, i);
                }
                i = this.height;
                if (i != 0) {
                    output.writeInt32(7, i);
                }
                long[] jArr = this.ids;
                if (jArr != null && jArr.length > 0) {
                    int i3 = 0;
                    while (true) {
                        long[] jArr2 = this.ids;
                        if (i3 >= jArr2.length) {
                            break;
                        }
                        // Each id carries its own one-byte tag, which matches the per-element tag
                        // byte counted in the size.
                        output.writeInt64(8, jArr2[i3]);
                        i3++;
                    }
                }
                i = this.listType;
                if (i != 0) {
                    output.writeInt32(9, i);
                }
                i = this.scrollState;
                if (i != 0) {
                    output.writeInt32(10, i);
                }
                if (!this.title.equals("")) {
                    output.writeString(11, this.title);
                }
                if (!this.url.equals("")) {
                    output.writeString(12, this.url);
                }
                j = this.duration;
                if (j != 0) {
                    output.writeInt64(13, j);
                }
                // The base class's output follows every declared field, mirroring how its size is
                // counted first in computeSerializedSize.
                super.writeTo(output);
            }
        }

        /**
         * Resets every field to its default and returns this so calls can be chained. A cachedSize
         * of -1 marks any previously computed size as stale.
         */
        public ViewListBSData clear() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104908871199249L);
                if (result.isSupported) {
                    return (ViewListBSData) result.result;
                }
            }
            this.status = 0;
            this.sessionId = 0;
            this.pageCount = 0;
            // A shared zero-length array is used instead of null, so the size, write and append
            // code can read the length directly.
            this.entries = ViewListBSDataItem.emptyArray();
            this.startTime = 0;
            this.width = 0;
            this.height = 0;
            // A zero-length long array is used instead of null, so the append logic in mergeFrom
            // starts from length 0.
            this.ids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.listType = 0;
            this.scrollState = 0;
            this.title = "";
            this.url = "";
            this.duration = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Reads tags until end of input (tag 0) or until parseUnknownField declines one. Scalars
         * overwrite earlier values, and both arrays are appended to. Each tag is the field number
         * shifted left three bits plus the wire type: 8 is field 1 as a varint, 34 is field 4
         * length-delimited, 66 is field 8 packed.
         */
        @Override
        public ViewListBSData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 104921756101140L);
                if (result.isSupported) {
                    return (ViewListBSData) result.result;
                }
            }
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.status = input.readInt32();
                        break;
                    case 16:
                        this.sessionId = input.readInt64();
                        break;
                    case 24:
                        this.pageCount = input.readInt32();
                        break;
                    case 34:
                        int length;
                        // Counts this record and the run of tag-34 records that follow it, then
                        // leaves the stream where it began, so the new array is sized once.
                        int a = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        ViewListBSDataItem[] viewListBSDataItemArr = this.entries;
                        if (viewListBSDataItemArr == null) {
                            length = 0;
                        } else {
                            length = viewListBSDataItemArr.length;
                        }
                        int i = a + length;
                        // Existing entries are copied to the front, and new ones are appended
                        // after them.
                        ViewListBSDataItem[] viewListBSDataItemArr2 = new ViewListBSDataItem[i];
                        if (length != 0) {
                            System.arraycopy(viewListBSDataItemArr, 0, viewListBSDataItemArr2, 0, length);
                        }
                        // Every new element except the last is followed by readTag, which consumes
                        // the next tag-34 header. The last element leaves the following tag for
                        // the outer loop. With 2 existing and 3 new entries the array has 5 slots:
                        // slots 2 and 3 are read in the first branch and slot 4 in the else
                        // branch.
                        while (true) {
                            int i2 = i - 1;
                            if (length < i2) {
                                viewListBSDataItemArr2[length] = new ViewListBSDataItem();
                                input.readMessage(viewListBSDataItemArr2[length]);
                                input.readTag();
                                length++;
                            } else {
                                viewListBSDataItemArr2[i2] = new ViewListBSDataItem();
                                input.readMessage(viewListBSDataItemArr2[length]);
                                this.entries = viewListBSDataItemArr2;
                                break;
                            }
                        }
                        break;
                    case 40:
                        this.startTime = input.readInt64();
                        break;
                    case 48:
                        this.width = input.readInt32();
                        break;
                    case 56:
                        this.height = input.readInt32();
                        break;
                    case 64:
                        // Applies the same count, copy and append scheme as entries, here for
                        // unpacked int64 values of field 8.
                        int a2 = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                        long[] jArr = this.ids;
                        if (jArr == null) {
                            length = 0;
                        } else {
                            length = jArr.length;
                        }
                        int i3 = a2 + length;
                        long[] jArr2 = new long[i3];
                        if (length != 0) {
                            System.arraycopy(jArr, 0, jArr2, 0, length);
                        }
                        while (true) {
                            i = i3 - 1;
                            if (length < i) {
                                jArr2[length] = input.readInt64();
                                input.readTag();
                                length++;
                            } else {
                                jArr2[i] = input.readInt64();
                                this.ids = jArr2;
                                break;
                            }
                        }
                        break;
                    case 66:
                        // packed encoding: count the values first, then rewind and read them
                        i = input.pushLimit(input.readRawVarint32());
                        // c first saves the start of the packed payload, then is reused as the old
                        // array length and as the write index.
                        int c = input.getPosition();
                        int i4 = 0;
                        // Varint widths vary, so the values are decoded once just to count them.
                        // For example, a 3-byte payload holding 1 and 200 gives i4 = 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            i4++;
                        }
                        input.rewindToPosition(c);
                        long[] jArr3 = this.ids;
                        if (jArr3 == null) {
                            c = 0;
                        } else {
                            c = jArr3.length;
                        }
                        int i5 = c + i4;
                        long[] jArr4 = new long[i5];
                        if (c != 0) {
                            System.arraycopy(jArr3, 0, jArr4, 0, c);
                        }
                        while (c < i5) {
                            jArr4[c] = input.readInt64();
                            c++;
                        }
                        this.ids = jArr4;
                        // Restores the outer limit saved in i, so parsing continues after the
                        // packed payload.
                        input.popLimit(i);
                        break;
                    case 72:
                        this.listType = input.readInt32();
                        break;
                    case 80:
                        this.scrollState = input.readInt32();
                        break;
                    case 90:
                        this.title = input.readString();
                        break;
                    case 98:
                        this.url = input.readString();
                        break;
                    case 104:
                        this.duration = input.readInt64();
                        break;
                    default:
                        // An unknown tag is skipped when parseUnknownField returns true; a false
                        // return ends parsing and returns the fields read so far.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Item message with position as int32 field 1 and timestamp as int64 field 2.
     */
    final class ViewListBSDataItem extends MessageNano {
        /**
         * Shared zero-length array, created on first use. It is volatile so that the
         * double-checked initialization in emptyArray publishes it safely to other threads.
         */
        private static volatile ViewListBSDataItem[] EMPTY_ARRAY;
        public int position;
        public long timestamp;

        public ViewListBSDataItem() {
            clear();
        }

        /**
         * Once the array is created, every call returns the same instance, so clearing a parent
         * never allocates a new empty array.
         */
        public static ViewListBSDataItem[] emptyArray() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(null, 104754252374037L);
                if (result.isSupported) {
                    return (ViewListBSDataItem[]) result.result;
                }
            }
            // lazily created shared instance, double-checked under the common lock
            if (EMPTY_ARRAY == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY == null) {
                        EMPTY_ARRAY = new ViewListBSDataItem[0];
                    }
                }
            }
            return EMPTY_ARRAY;
        }

        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104767137276432L);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
            }
            // Uses the same skip-if-default sum as the parent. An item with both fields zero has
            // size 0, though the parent still writes a tag and a zero length for it.
            int size = super.computeSerializedSize();
            int i = this.position;
            if (i != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, i);
            }
            long j = this.timestamp;
            if (j != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(2, j);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes position and then timestamp, with the same zero tests used by
            // computeSerializedSize, unless the proxy handles the call.
            if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(output, this, 104762842308631L).isSupported) {
                int i = this.position;
                if (i != 0) {
                    output.writeInt32(1, i);
                }
                long j = this.timestamp;
                if (j != 0) {
                    output.writeInt64(2, j);
                }
                super.writeTo(output);
            }
        }

        /**
         * Zeroes both fields, marks the cached size stale and returns this.
         */
        public ViewListBSDataItem clear() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104758547341334L);
                if (result.isSupported) {
                    return (ViewListBSDataItem) result.result;
                }
            }
            this.position = 0;
            this.timestamp = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Tag 8 fills position, tag 16 fills timestamp, and any other tag goes to
         * parseUnknownField. When nested, readMessage bounds this loop with a length limit, so
         * readTag returns 0 at the end of the item.
         */
        @Override
        public ViewListBSDataItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 104771432243729L);
                if (result.isSupported) {
                    return (ViewListBSDataItem) result.result;
                }
            }
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.position = input.readInt32();
                    } else if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.timestamp = input.readInt64();
                    }
                } else {
                    return this;
                }
            }
        }
    }
}
