/*
 * Encodes and decodes a list of track records as protocol buffer nano messages: TrackInfoList
 * carries a repeated TrackInfo as field 1, and TrackInfo carries eleven fields, four of them
 * strings. Each constructor calls reset(), computeSerializedSize() and writeTo() skip fields still
 * at those defaults, and mergeFrom() reads the same field numbers back. TrackInfoList.mergeFrom
 * creates each TrackInfo and fills it through input.readMessage, appending to any entries already
 * held. Apart from the constructors, every method returns SwordProxy's result when
 * SwordSwitches.switches2 is set and the proxy reports the call supported.
 */
package com.zaltatro.common.datacollect.senter.vo.nano;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Acts only as a namespace for TrackInfoList and TrackInfo and declares no members of its own.
 */
public interface PbTrackInfoDataVo {
    final class TrackInfoList extends  MessageNano {
        /**
         * Holds the shared empty array after reset. A null array is accepted by every method, and
         * null elements are dropped when sizing and writing.
         */
        public TrackInfo[ ] items;

        public TrackInfoList() {reset();}

        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104346230474774L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            int size = super.computeSerializedSize();
            // These checks must match writeTo exactly, because this size becomes the length prefix
            // when the list is nested in another message.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    TrackInfo item = this.items[i];
                    if (item != null) {
                        // Each entry adds a one-byte tag, a varint length and the entry's body
                        // size, so an entry with a 20-byte body adds 22.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 104341935507477L);
                if (result.isSupported) {
                    return;
                }
            }
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    TrackInfo value = this.items[i];
                    if (value != null) {
                        output.writeMessage(1, value);
                    }
                }
            }
            // The base-class output follows the entries, in the same order the base size was
            // counted.
            super.writeTo(output);
        }

        public TrackInfoList reset() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104337640540180L);
                if (result.isSupported) {
                    return (TrackInfoList) result.result;
                }
            }
            // Reuses TrackInfo's single zero-length array, so a reset list allocates nothing and
            // writes no entries.
            this.items = TrackInfo.emptyArray();
            // Resetting the cached size to -1 forces the next size request to recount after items
            // changes.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public TrackInfoList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 104350525442071L);
                if (result.isSupported) {
                    return (TrackInfoList) result.result;
                }
            }

            while (true) {
                int tag = input.readTag();
                // A tag of 0 is what readTag returns at the end of the input, so this is the
                // normal exit.
                if (tag == 0) {
                    return this;
                }

                // Non-list tags are consumed by WireFormatNano.parseUnknownField. A false result ends parsing and keeps
                // whatever was read so far.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }

                // Grow the array by the number of consecutive entries carrying this tag.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                // A null items counts as an empty prefix, so merging into such a list still
                // succeeds.
                int current = (this.items == null ? 0 : this.items.length);
                TrackInfo[] newValue = new TrackInfo[current + arrayLength];
                if (current != 0) {
                    // Keeping the existing entries in front means repeated mergeFrom calls build
                    // up one combined list.
                    System.arraycopy(this.items, 0, newValue, 0, current);
                }

                // This uses the same run handling as PageDataList.mergeFrom: every entry except
                // the last also consumes the tag that follows it. For an empty list and a run of
                // 1, the loop body never runs and only the read below fills slot 0.
                for (; current < newValue.length - 1; current++) {
                    newValue[current] = new TrackInfo();
                    input.readMessage(newValue[current]);
                    input.readTag();
                }
                newValue[current] = new TrackInfo();
                input.readMessage(newValue[current]);
                // items changes only after the whole run has been read, so an IOException part way
                // through leaves the earlier array in place.
                this.items = newValue;
            }
        }

    }


    /**
     * Field numbers do not follow declaration order: quality is 8, codec 9, size 10 and format 11.
     * These numbers must agree across computeSerializedSize, writeTo and mergeFrom.
     */
    final class TrackInfo extends MessageNano {
        /**
         * Created on first use by emptyArray() and shared by every reset TrackInfoList. It is
         * volatile so that the unlocked read sees a fully built array.
         */
        private static volatile TrackInfo[ ] emptyCache;

        public long trackId;
        public long albumId;
        /**
         * title, artist, source and codec must not be null when sizing or writing, because both
         * methods call equals on them. reset sets each one to the empty string.
         */
        public String title;
        public String artist;
        public int bitrate;
        public int durationSec;
        public String source;
        public int quality;
        public int format;
        public long size;
        public String codec;

        /**
         * Running reset here puts every field at the value that sizing and writing treat as
         * absent.
         */
        public TrackInfo() {reset();}

        public static TrackInfo[] emptyArray() {
            if (SwordSwitches.switches2 != null) {
                // The proxy is given null as the target because this method is static.
                SwordProxyResult result = SwordProxy.proxy0Arg(null, 105415677347351L);
                if (result.isSupported) {
                    return (TrackInfo[]) result.result;
                }
            }
            // The lock is the shared object InternalNano.LAZY_INIT_LOCK, the same one PageData.emptyArray() uses, so
            // these initialisations serialise with each other.
            if (emptyCache == null) {
                Object lock = InternalNano.LAZY_INIT_LOCK;
                synchronized (lock) {
                    if (emptyCache == null) {
                        emptyCache = new TrackInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105428562249746L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }

            int serializedSize = super.computeSerializedSize();
            // A trackId of 1 adds 2 bytes, a one-byte tag and a one-byte varint, while a negative
            // value takes a 10-byte varint.
            if (this.trackId != 0L) {
                serializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.trackId);
            }

            if (this.albumId != 0L) {
                serializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.albumId);
            }

            // A string adds its tag, a varint length and its UTF-8 bytes, so a title of "Abc" adds
            // 1 + 1 + 3 = 5.
            if (!this.title.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }

            if (!this.artist.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.artist);
            }

            if (this.bitrate != 0) {
                serializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.bitrate);
            }

            if (this.durationSec != 0) {
                serializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.durationSec);
            }

            if (!this.source.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.source);
            }

            if (this.quality != 0) {
                serializedSize += CodedOutputByteBufferNano.computeInt32Size(8, this.quality);
            }
            // codec is counted as field 9 here, before size and format, matching the order writeTo
            // emits them.
            if (!this.codec.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(9, this.codec);
            }

            if (this.size != 0L) {
                serializedSize += CodedOutputByteBufferNano.computeInt64Size(10, this.size);
            }

            if (this.format != 0) {
                serializedSize += CodedOutputByteBufferNano.computeInt32Size(11, this.format);
            }
            return serializedSize;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 105424267282449L);
                if (result.isSupported) {
                    return;
                }
            }
            // Fields go out in ascending field number under the same skip rules as
            // computeSerializedSize, so an unset field reads back as its default.
            if (this.trackId != 0L) {
                output.writeInt64(1, this.trackId);
            }

            if (this.albumId != 0L) {
                output.writeInt64(2, this.albumId);
            }

            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }

            if (!this.artist.equals("")) {
                output.writeString(4, this.artist);
            }

            if (this.bitrate != 0) {
                output.writeInt32(5, this.bitrate);
            }

            if (this.durationSec != 0) {
                output.writeInt32(6, this.durationSec);
            }

            if (!this.source.equals("")) {
                output.writeString(7, this.source);
            }

            if (this.quality != 0) {
                output.writeInt32(8, this.quality);
            }
            // codec is written as field 9, so a reader expects it after quality and before size,
            // whatever the declaration order.
            if (!this.codec.equals("")) {
                output.writeString(9, this.codec);
            }

            if (this.size != 0L) {
                output.writeInt64(10, this.size);
            }

            if (this.format != 0) {
                output.writeInt32(11, this.format);
            }
            // The base-class output comes after the fields, matching the base size counted first
            // in computeSerializedSize.
            super.writeTo(output);
        }

        public TrackInfo reset() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105419972315152L);
                if (result.isSupported) {
                    return (TrackInfo) result.result;
                }
            }
            // These defaults are the values skipped by sizing and writing, and fields absent from
            // parsed input keep them.
            this.trackId = 0L;
            this.albumId = 0L;
            this.title = "";
            this.artist = "";
            this.bitrate = 0;
            this.durationSec = 0;
            this.source = "";
            this.quality = 0;
            this.codec = "";
            this.size = 0L;
            this.format = 0;
            // -1 marks the cached size as not computed, so a reset record reports its current size
            // rather than an older one.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public TrackInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105432857217043L);
                if (result.isSupported) {
                    return (TrackInfo) result.result;
                }
            }

            // String tags carry wire type 2, for example 26 = (3 << 3) | 2 for title and 74 = (9
            // << 3) | 2 for codec, while the varint fields use wire type 0. A repeated tag
            // overwrites the earlier value.
            while (true) {
                int tag = input.readTag();

                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.trackId = input.readInt64();
                        continue;
                    case 16:
                        this.albumId = input.readInt64();
                        continue;
                    case 26:
                        this.title = input.readString();
                        continue;
                    case 34:
                        this.artist = input.readString();
                        continue;
                    case 40:
                        this.bitrate = input.readInt32();
                        continue;
                    case 48:
                        this.durationSec = input.readInt32();
                        continue;
                    case 58:
                        this.source = input.readString();
                        continue;
                    case 64:
                        this.quality = input.readInt32();
                        continue;
                    case 74:
                        // An empty codec on the wire ends up the same as a codec that was never
                        // sent, because writeTo omits empty strings.
                        this.codec = input.readString();
                        continue;
                    case 80:
                        this.size = input.readInt64();
                        continue;
                    case 88:
                        this.format = input.readInt32();
                        continue;
                    default:
                        // An unknown tag is skipped by WireFormatNano.parseUnknownField while it returns true. A false result
                        // returns the record as parsed so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }

        }


    }

}
