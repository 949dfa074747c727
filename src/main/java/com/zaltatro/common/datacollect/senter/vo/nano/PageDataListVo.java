/*
 * Encodes and decodes a list of page records as protocol buffer nano messages: PageDataList holds
 * a repeated PageData as field 1, and PageData holds thirteen fields numbered 1 to 13. Both
 * constructors call reset() to set defaults. computeSerializedSize() and writeTo() skip any field
 * still at its default, and mergeFrom() reads the same field numbers back. PageDataList.mergeFrom
 * creates each PageData and fills it through input.readMessage. Apart from the constructors, every
 * method first checks SwordSwitches.switches2 and, when SwordProxy reports the call supported,
 * returns the proxy's result instead of running its own body.
 */
package com.zaltatro.common.datacollect.senter.vo.nano;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Acts only as a namespace for the two message classes and declares no members of its own.
 */
public interface PageDataListVo {

    /**
     * On the wire this is a run of length-delimited field-1 entries, one per non-null element of
     * items, with no other fields.
     */
    final class PageDataList extends MessageNano {
        /**
         * After reset this is the shared empty array from PageData.emptyArray(), but a caller may
         * assign null, and every method here treats null like an empty array. Null elements are
         * skipped when sizing and writing, so after a write and re-read the array is shorter and
         * has no gaps.
         */
        public PageData[] items;

        public PageDataList() {
            // Calling reset here starts a new list with no entries and an uncomputed cached size,
            // so it sizes and writes no fields until items is assigned.
            reset();
        }

        @Override
        public int computeSerializedSize() {
            // When SwordSwitches.switches2 is set, SwordProxy may answer the call, and if its
            // result is marked supported that value is returned and the loop below never runs.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105548821335574L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }

            int size = super.computeSerializedSize();
            // These null and empty checks must stay identical to the ones in writeTo, because the
            // size computed here is what a writer of an enclosing message uses as this message's
            // length prefix.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; ++i) {
                    PageData item = this.items[i];
                    if (item != null) {
                        // Each entry adds its one-byte field-1 tag, a varint length and its own
                        // body size. An entry whose body is 5 bytes therefore adds 1 + 1 + 5 = 7.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 105544526368277L);
                if (result.isSupported) {
                    return;
                }
            }

            // Elements are written in array order, each as field 1, and a null element produces no
            // bytes at all.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; ++i) {
                    PageData item = this.items[i];
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                }
            }
            // The base-class output is written after the fields, which matches the base size that
            // computeSerializedSize counts before adding the entries.
            super.writeTo(output);
        }

        public PageDataList reset() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105540231400980L);
                if (result.isSupported) {
                    return (PageDataList) result.result;
                }
            }

            // A single zero-length array is shared across instances instead of allocating one per
            // list. This works because an empty array has no slots that one list could change for
            // another.
            this.items = PageData.emptyArray();
            // -1 marks the cached size as not yet computed, so the next size request recomputes it
            // rather than returning a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public PageDataList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105553116302871L);
                if (result.isSupported) {
                    return (PageDataList) result.result;
                }
            }

            // Reads tags until tag 0 or until WireFormatNano.parseUnknownField returns false, merging into the current
            // contents rather than replacing them.
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 at the end of the input, so this is the normal way out of the
                // loop.
                if (tag == 0) {
                    return this;
                }

                // 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                if (tag != 10) {
                    // Any tag other than 10 goes to WireFormatNano.parseUnknownField, which either consumes it and lets the
                    // loop go on, or stops parsing with the object as filled so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Grow the array by the number of consecutive entries carrying this tag.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // If items was set to null, it counts as an empty prefix, so the merge still
                    // succeeds and the new array holds only the parsed entries.
                    int current = this.items == null ? 0 : this.items.length;
                    PageData[] newItems = new PageData[current + arrayLength];
                    if (current != 0) {
                        // Existing entries stay at the front of the new array, so a second
                        // mergeFrom call appends to the list instead of replacing it.
                        System.arraycopy(this.items, 0, newItems, 0, current);
                    }

                    // Every entry except the last is followed by input.readTag(), which consumes the tag
                    // of the next entry in the run. The last entry's following tag is left for the
                    // outer loop to read. For example, with 2 existing items and a run of 3, the
                    // array holds 5: slots 2 and 3 are filled here and slot 4 below.
                    for (; current < newItems.length - 1; ++current) {
                        newItems[current] = new PageData();
                        input.readMessage(newItems[current]);
                        input.readTag();
                    }
                    // This assumes WireFormatNano.getRepeatedFieldArrayLength reported at least 1. The current tag already is 10, so
                    // there is at least one entry to read.
                    newItems[current] = new PageData();
                    input.readMessage(newItems[current]);
                    // items is replaced only after every entry in the run has been read. If
                    // readMessage throws part way through, the list keeps its earlier array.
                    this.items = newItems;
                }
            }
        }
    }

    /**
     * The numbers passed to the size, write and read calls are the wire field numbers. pageName is
     * field 6, between durationMs (5) and lastSeen (7), although it is declared second.
     */
    final class PageData extends MessageNano {
        /**
         * Created on first use by emptyArray(). It is volatile so that a thread seeing it non-null
         * without taking the lock also sees the finished array.
         */
        private static volatile PageData[] emptyCache;

        public int pageId;
        /**
         * Must not be null when sizing or writing, since both methods call pageName.equals. reset
         * sets it to the empty string.
         */
        public String pageName;
        public long timestampA;
        public long timestampB;
        public int statusCode;
        public long durationMs;
        public long lastSeen;
        public int visitCount;
        public int errorCount;
        public int loadCount;
        public int flags;
        public long sizeBytes;
        public int retryCount;

        public PageData() {
            // reset gives each field the value that computeSerializedSize and writeTo treat as
            // absent, so a fresh record serializes to no field bytes.
            reset();
        }

        public static PageData[] emptyArray() {
            if (SwordSwitches.switches2 != null) {
                // The proxy is given null as the target because this method is static.
                SwordProxyResult result = SwordProxy.proxy0Arg(null, 105115029632529L);
                if (result.isSupported) {
                    return (PageData[]) result.result;
                }
            }

            // Double-checked: the unlocked test avoids taking InternalNano.LAZY_INIT_LOCK on every call, and the test
            // under the lock stops two threads both creating the array.
            if (emptyCache == null) {
                Object lock = InternalNano.LAZY_INIT_LOCK;
                synchronized (lock) {
                    if (emptyCache == null) {
                        emptyCache = new PageData[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Builds a fresh PageData from the whole byte array through the base class helper f. It
         * declares InvalidProtocolBufferNanoException for input that cannot be parsed.
         */
        public static PageData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 105136504469014L);
                if (result.isSupported) {
                    return (PageData) result.result;
                }
            }

            // Parsing into a newly constructed instance means every field starts at its reset
            // default, so the result holds only what the bytes set.
            return MessageNano.mergeFrom(new PageData(), data);
        }

        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105127914534420L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }

            int size = super.computeSerializedSize();
            // A scalar is counted only when it is non-zero, the same test writeTo uses. For
            // example, pageId = 300 adds a 1-byte tag plus a 2-byte varint, 3 bytes in all, while
            // a negative int32 costs 10 varint bytes because protobuf sign-extends it to 64 bits.
            if (this.pageId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.pageId);
            }

            if (this.timestampA != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestampA);
            }

            if (this.timestampB != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestampB);
            }

            if (this.statusCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.statusCode);
            }

            if (this.durationMs != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.durationMs);
            }

            // A string costs its tag, a varint length and its UTF-8 bytes, so a pageName of "home"
            // adds 1 + 1 + 4 = 6.
            if (!this.pageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.pageName);
            }

            if (this.lastSeen != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, this.lastSeen);
            }

            if (this.visitCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.visitCount);
            }

            if (this.errorCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.errorCount);
            }

            if (this.loadCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.loadCount);
            }

            if (this.flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.flags);
            }

            if (this.sizeBytes != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, this.sizeBytes);
            }

            // The largest tag, for field 13, is 13 << 3 = 104, still below 128, so every tag in
            // this class is a single byte.
            if (this.retryCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, this.retryCount);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 105123619567123L);
                if (result.isSupported) {
                    return;
                }
            }

            // Fields are written in ascending field number under the same skip rules as
            // computeSerializedSize. A field left at its default writes nothing and reads back as
            // that default.
            if (this.pageId != 0) {
                output.writeInt32(1, this.pageId);
            }

            if (this.timestampA != 0L) {
                output.writeInt64(2, this.timestampA);
            }

            if (this.timestampB != 0L) {
                output.writeInt64(3, this.timestampB);
            }
            if (this.statusCode != 0) {
                output.writeInt32(4, this.statusCode);
            }

            if (this.durationMs != 0L) {
                output.writeInt64(5, this.durationMs);
            }

            // The empty-string test matches computeSerializedSize, so an empty pageName and one
            // never set look the same on the wire.
            if (!this.pageName.equals("")) {
                output.writeString(6, this.pageName);
            }

            if (this.lastSeen != 0L) {
                output.writeInt64(7, this.lastSeen);
            }

            if (this.visitCount != 0) {
                output.writeInt32(8, this.visitCount);
            }

            if (this.errorCount != 0) {
                output.writeInt32(9, this.errorCount);
            }

            if (this.loadCount != 0) {
                output.writeInt32(10, this.loadCount);
            }

            if (this.flags != 0) {
                output.writeInt32(11, this.flags);
            }

            if (this.sizeBytes != 0L) {
                output.writeInt64(12, this.sizeBytes);
            }

            if (this.retryCount != 0) {
                output.writeInt32(13, this.retryCount);
            }
            super.writeTo(output);
        }

        public PageData reset() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105119324599826L);
                if (result.isSupported) {
                    return (PageData) result.result;
                }
            }

            // These defaults are exactly the values that sizing and writing skip, and mergeFrom
            // also relies on them for fields that are absent from the input.
            this.pageId = 0;
            this.timestampA = 0L;
            this.timestampB = 0L;
            this.statusCode = 0;
            this.durationMs = 0L;
            this.pageName = "";
            this.lastSeen = 0L;
            this.visitCount = 0;
            this.errorCount = 0;
            this.loadCount = 0;
            this.flags = 0;
            this.sizeBytes = 0L;
            this.retryCount = 0;
            // Clearing the cached size makes a reset record report its new, smaller size instead
            // of the one computed before.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public PageData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105132209501717L);
                if (result.isSupported) {
                    return (PageData) result.result;
                }
            }

            // Each case label is the field number shifted left by 3, plus the wire type: 0 for
            // varints (8 is field 1) and 2 for the string (50 = (6 << 3) | 2). A field seen twice
            // keeps its last value, and fields missing from the input keep whatever the object
            // already held.
            while (true) {
                int tag = input.readTag();

                switch(tag) {
                    case 0:
                        return this;

                    case 8:
                        this.pageId = input.readInt32();
                        continue;

                    case 16:
                        this.timestampA = input.readInt64();
                        continue;

                    case 24:
                        this.timestampB = input.readInt64();
                        continue;

                    case 32:
                        this.statusCode = input.readInt32();
                        continue;

                    case 40:
                        this.durationMs = input.readInt64();
                        continue;

                    case 50:
                        // Because writeTo omits empty strings, a pageName that arrives as "" ends
                        // up the same as one that was never sent.
                        this.pageName = input.readString();
                        continue;

                    case 56:
                        this.lastSeen = input.readInt64();
                        continue;

                    case 64:
                        this.visitCount = input.readInt32();
                        continue;

                    case 72:
                        this.errorCount = input.readInt32();
                        continue;

                    case 80:
                        this.loadCount = input.readInt32();
                        continue;

                    case 88:
                        this.flags = input.readInt32();
                        continue;

                    case 96:
                        this.sizeBytes = input.readInt64();
                        continue;

                    case 104:
                        this.retryCount = input.readInt32();
                        continue;

                    default:
                        // An unknown tag is handed to WireFormatNano.parseUnknownField. When it returns true, the break
                        // leaves the switch and the loop reads the next tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
