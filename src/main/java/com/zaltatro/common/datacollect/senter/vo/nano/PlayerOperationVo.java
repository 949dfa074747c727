/*
 * Defines four protobuf-nano message classes that nest into one record: PlayerOperation holds
 * scalar session fields, one PlayerOperationInfo under field 5 and a repeated list of TimeRange
 * under field 9. PlayerOperationInfo in turn holds one OperationEvent under field 15. Each
 * constructor calls clear to set defaults. computeSerializedSize and writeTo walk the fields in
 * field-number order and skip any field left at its default, and mergeFrom reads tags until end of
 * input. Every method except the constructors first offers the call to SwordProxy when
 * SwordSwitches.switches2 is non-null.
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
 * Serves only as a namespace: member classes of an interface are implicitly public and static, so
 * callers write PlayerOperationVo.TimeRange and so on without an outer instance.
 */
public interface PlayerOperationVo {

	/**
	 * A pair of int64 values on fields 1 and 2; PlayerOperation keeps any number of these in its
	 * ranges array.
	 */
	final class TimeRange extends MessageNano {
		/**
		 * Shared zero-length array returned by emptyArray(); volatile so the double-checked
		 * initialisation publishes the finished array to other threads.
		 */
		private static volatile TimeRange[] emptyArray;
		public long startTime;
		public long endTime;

		/**
		 * Running clear here gives a new instance the same defaults, including cachedSize -1, that
		 * a reused instance gets after clear().
		 */
		public TimeRange() {
			this.clear();
		}

		/**
		 * Returns one shared empty array, creating it on first use. The second null check inside
		 * the lock stops two threads that both saw null from each assigning their own array.
		 * PlayerOperation.clear uses it so resetting ranges allocates nothing; with no slots, the
		 * array holds no data that sharing could leak.
		 */
		public static TimeRange[] emptyArray() {
			// When switches2 is set and the proxy reports the call as supported, the proxy's
			// result replaces the whole body; otherwise execution falls through to the normal
			// logic below.
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(null, 104483669430294L);
				if (result.isSupported) return (TimeRange[]) result.result;
			}
			if (emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (emptyArray == null) emptyArray = new TimeRange[0];
				}
			}

			return emptyArray;
		}

		@Override
		public int computeSerializedSize() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 104496554332689L);
				if (result.isSupported) return (Integer) result.result;
			}
			// Fields equal to 0 are skipped, so a TimeRange with both times 0 adds nothing beyond
			// super.computeSerializedSize().
			int size = super.computeSerializedSize();
			// computeInt64Size counts the tag byte plus the varint: startTime 1000 needs two
			// varint bytes, giving 3, while any negative value takes ten varint bytes.
			if (this.startTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.startTime);

			if (this.endTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, this.endTime);

			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 104492259365392L);
				if (result.isSupported) return;
			}
			// Must apply the same field order and skip rules as computeSerializedSize, because
			// MessageNano.toByteArray allocates its buffer from that size and a mismatch would
			// overrun it or leave it short.
			if (this.startTime != 0L) output.writeInt64(1, this.startTime);

			if (this.endTime != 0L) output.writeInt64(2, this.endTime);

			super.writeTo(output);
		}

		public TimeRange clear() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 104487964397591L);
				if (result.isSupported)
					return (TimeRange) result.result;
			}
			this.startTime = 0L;
			this.endTime = 0L;
			// -1 marks the cached size as stale so the next getSerializedSize call recomputes it
			// instead of returning an old value.
			this.cachedSize = -1;
			return this;
		}

		@Override
		public TimeRange mergeFrom(CodedInputByteBufferNano input) throws IOException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 104500849299986L);
				if (result.isSupported)
					return (TimeRange) result.result;
			}
			while (true) {
				// A tag packs (field << 3) | wireType, so 8 is field 1 and 16 is field 2, both
				// varints; readTag returns 0 at end of input, which ends the loop.
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 8:
						// If the same tag appears twice, the later value overwrites the earlier
						// one, so the last occurrence wins.
						this.startTime = input.readInt64();
						break;
					case 16:
						this.endTime = input.readInt64();
						break;
					default:
						// Unknown tags are passed to WireFormatNano.parseUnknownField. If it returns false, parsing stops and
						// keeps the fields read so far.
						if (WireFormatNano.parseUnknownField(input, tag)) break;
						return this;
				}
			}
		}
	}

	/**
	 * Event record nested in PlayerOperationInfo: int64, int32 and string fields numbered 1 to 5,
	 * none repeated.
	 */
	final class OperationEvent extends MessageNano {
		public long time;
		public int type;
		public String name;
		public long duration;
		public String extra;

		public OperationEvent() {
			this.clear();
		}

		@Override
		public int computeSerializedSize() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 104286100932112L);
				if (result.isSupported) return (Integer) result.result;
			}
			int size = super.computeSerializedSize();
			if (this.time != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.time);
			// An int32 is sign-extended before varint encoding, so a negative type costs ten
			// bytes, the same as a negative int64.
			if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
			// name and extra must not be null, since equals would then throw NullPointerException;
			// clear sets both to the empty string, which counts as absent and is not written.
			if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
			if (this.duration != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, this.duration);
			if (!this.extra.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.extra);
			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 104281805964311L);
				if (result.isSupported) return;
			}
			if (this.time != 0L) output.writeInt64(1, this.time);
			if (this.type != 0) output.writeInt32(2, this.type);
			if (!this.name.equals("")) output.writeString(3, this.name);
			if (this.duration != 0L) output.writeInt64(4, this.duration);
			if (!this.extra.equals("")) output.writeString(5, this.extra);
			super.writeTo(output);
		}

		public OperationEvent clear() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 104277510997014L);
				if (result.isSupported) return (OperationEvent) result.result;
			}
			this.time = 0L;
			this.type = 0;
			// Strings reset to the empty string rather than null so the equals checks in
			// computeSerializedSize and writeTo can run on a freshly cleared instance.
			this.name = "";
			this.duration = 0L;
			this.extra = "";
			this.cachedSize = -1;
			return this;
		}

		@Override
		public OperationEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 104290395899409L);
				if (result.isSupported) return (OperationEvent) result.result;
			}
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 8:
						this.time = input.readInt64();
						break;
					case 16:
						this.type = input.readInt32();
						break;
					// 26 is field 3 with wire type 2 (length-delimited): 3 << 3 | 2 = 26;
					// readString then reads the byte length and the UTF-8 bytes.
					case 26:
						this.name = input.readString();
						break;
					case 32:
						this.duration = input.readInt64();
						break;
					case 42:
						this.extra = input.readString();
						break;
					default:
						if (WireFormatNano.parseUnknownField(input, tag)) break;
						return this;
				}
			}
		}
	}

	/**
	 * Top-level record: scalar fields 1 to 4, 6 to 8, 10 and 11, an embedded PlayerOperationInfo
	 * at field 5 and repeated TimeRange entries at field 9.
	 */
	final class PlayerOperation extends MessageNano {
		public int version;
		public long sessionStart;
		public long sessionEnd;
		public String pageName;
		/**
		 * Stays null until set or parsed; null means field 5 is absent and is not written.
		 */
		public PlayerOperationInfo info;
		public long flags;
		public int count;
		public long startTime;
		/**
		 * clear sets this to the shared empty array, not null; the sizing and writing loops still
		 * skip a null array or null elements.
		 */
		public TimeRange[] ranges;
		public int level;
		public long totalTime;

		public PlayerOperation() {
			this.clear();
		}

		public static PlayerOperation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(data, (Object) null, 105677670356500L);
				if (result.isSupported) return (PlayerOperation) result.result;
			}
			// Builds a fresh instance, then fills it from data. Failures are reported as InvalidProtocolBufferNanoException.
			return (PlayerOperation) MessageNano.mergeFrom(new PlayerOperation(), data);
		}

		@Override
		public int computeSerializedSize() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 105669080421906L);
				if (result.isSupported) return (Integer) result.result;
			}
			int size = super.computeSerializedSize();
			if (this.version != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.version);

			if (this.sessionStart != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, this.sessionStart);

			if (this.sessionEnd != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, this.sessionEnd);

			if (!this.pageName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.pageName);

			// A non-null info is always written, even with every field at default: its tag byte
			// (42) and a zero length prefix still cost two bytes.
			if (this.info != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.info);

			if (this.flags != 0L) size += CodedOutputByteBufferNano.computeInt64Size(6, this.flags);

			if (this.count != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.count);

			if (this.startTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(8, this.startTime);

			// Each non-null element becomes its own tag-prefixed field-9 message, so three ranges
			// produce three entries and null slots add nothing.
			if (this.ranges != null && this.ranges.length > 0) {
				for (int index = 0; index < this.ranges.length; ++index) {
					TimeRange range = this.ranges[index];
					if (range != null) size += CodedOutputByteBufferNano.computeMessageSize(9, range);
				}
			}

			if (this.level != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.level);

			if (this.totalTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(11, this.totalTime);

			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 105664785454609L);
				if (result.isSupported) return;
			}
			if (this.version != 0) output.writeInt32(1, this.version);

			if (this.sessionStart != 0L) output.writeInt64(2, this.sessionStart);

			if (this.sessionEnd != 0L) output.writeInt64(3, this.sessionEnd);

			if (!this.pageName.equals("")) output.writeString(4, this.pageName);

			if (this.info != null) output.writeMessage(5, this.info);

			if (this.flags != 0L) output.writeInt64(6, this.flags);

			if (this.count != 0) output.writeInt32(7, this.count);

			if (this.startTime != 0L) output.writeInt64(8, this.startTime);

			if (this.ranges != null && this.ranges.length > 0) {
				for (int index = 0; index < this.ranges.length; ++index) {
					TimeRange range = this.ranges[index];
					if (range != null) output.writeMessage(9, range);
				}
			}

			if (this.level != 0) output.writeInt32(10, this.level);

			if (this.totalTime != 0L) output.writeInt64(11, this.totalTime);

			super.writeTo(output);
		}

		public PlayerOperation clear() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 105660490487312L);
				if (result.isSupported) return (PlayerOperation) result.result;
			}
			this.version = 0;
			this.sessionStart = 0L;
			this.sessionEnd = 0L;
			this.pageName = "";
			this.info = null;
			this.flags = 0L;
			this.count = 0;
			this.startTime = 0L;
			// Starting from an empty array rather than null lets mergeFrom append to it and lets
			// callers read ranges.length without a null check.
			this.ranges = TimeRange.emptyArray();
			this.level = 0;
			this.totalTime = 0L;
			this.cachedSize = -1;
			return this;
		}

		@Override
		public PlayerOperation mergeFrom(CodedInputByteBufferNano input)
			  throws IOException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105673375389203L);
				if (result.isSupported) return (PlayerOperation) result.result;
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
						this.sessionStart = input.readInt64();
						break;
					case 24:
						this.sessionEnd = input.readInt64();
						break;
					case 34:
						this.pageName = input.readString();
						break;
					case 42:
						// A second field-5 entry merges into the existing info instead of
						// replacing it, as protobuf does for embedded messages; clear sets info to
						// null, so the first occurrence builds a new instance.
						if (this.info == null) this.info = new PlayerOperationInfo();

						input.readMessage(this.info);
						break;
					case 48:
						this.flags = input.readInt64();
						break;
					case 56:
						this.count = input.readInt32();
						break;
					case 64:
						this.startTime = input.readInt64();
						break;
					case 74: {
						// Repeated field: append all consecutive entries to the existing array
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
						// getRepeatedFieldArrayLength counts this entry plus every directly
						// following tag 74, then rewinds so the reads below start at this entry;
						// the count is therefore at least 1.
						TimeRange[] current = this.ranges;
						int index;
						// Entries already present, from an earlier field-9 run or an earlier
						// merge, are kept and the new ones go after them.
						if (current == null) index = 0;
						else index = current.length;

						// Two existing ranges and three incoming entries give newLength 5: slots 0
						// and 1 are copied, slots 2 and 3 are read in the loop, and slot 4 after
						// it.
						int newLength = arrayLength + index;
						TimeRange[] merged = new TimeRange[newLength];
						if (index != 0) System.arraycopy(current, 0, merged, 0, index);

						// Every entry but the last is followed by reading the next tag, which is
						// the 74 already counted; the tag after the last entry is left for the
						// outer readTag so it can be dispatched normally.
						for (; index < newLength - 1; ++index) {
							merged[index] = new TimeRange();
							input.readMessage(merged[index]);
							input.readTag();
						}

						merged[index] = new TimeRange();
						input.readMessage(merged[index]);
						this.ranges = merged;
						break;
					}
					case 80:
						this.level = input.readInt32();
						break;
					case 88:
						this.totalTime = input.readInt64();
						break;
					default:
						if (WireFormatNano.parseUnknownField(input, tag)) break;
						return this;
				}
			}
		}
	}

	/**
	 * Record embedded in PlayerOperation under field 5: strings and integers numbered 1 to 16,
	 * with an OperationEvent at field 15.
	 */
	final class PlayerOperationInfo extends MessageNano {
		public String name;
		public String source;
		public long timestamp;
		public String title;
		public String artist;
		public long songId;
		public long albumId;
		public long startTime;
		public int quality;
		public long duration;
		public int networkType;
		public int screenWidth;
		public int screenHeight;
		public String appVersion;
		public OperationEvent event;
		public String extra;

		public PlayerOperationInfo() {
			this.clear();
		}

		@Override
		public int computeSerializedSize() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 105368432706580L);
				if (result.isSupported) return (Integer) result.result;
			}
			int size = super.computeSerializedSize();
			// The six string fields must be non-null for these equals checks; clear sets each to
			// the empty string.
			if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.name);

			if (!this.source.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.source);

			if (this.timestamp != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);

			if (!this.title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.title);

			if (!this.artist.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.artist);

			if (this.songId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(6, this.songId);

			if (this.albumId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(7, this.albumId);

			if (this.startTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(8, this.startTime);

			if (this.quality != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.quality);

			if (this.duration != 0L) size += CodedOutputByteBufferNano.computeInt64Size(10, this.duration);

			if (this.networkType != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, this.networkType);

			if (this.screenWidth != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, this.screenWidth);

			if (this.screenHeight != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.screenHeight);

			if (!this.appVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(14, this.appVersion);

			if (this.event != null) size += CodedOutputByteBufferNano.computeMessageSize(15, this.event);

			// Field 16 needs a two-byte tag because (16 << 3) | 2 = 130 is above 127, so this
			// string costs one byte more than one of the same length in fields 1 to 15.
			if (!this.extra.equals("")) size += CodedOutputByteBufferNano.computeStringSize(16, this.extra);

			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 105364137739283L);
				if (result.isSupported) return;
			}
			if (!this.name.equals("")) output.writeString(1, this.name);

			if (!this.source.equals("")) output.writeString(2, this.source);

			if (this.timestamp != 0L) output.writeInt64(3, this.timestamp);

			if (!this.title.equals("")) output.writeString(4, this.title);

			if (!this.artist.equals("")) output.writeString(5, this.artist);

			if (this.songId != 0L) output.writeInt64(6, this.songId);

			if (this.albumId != 0L) output.writeInt64(7, this.albumId);

			if (this.startTime != 0L) output.writeInt64(8, this.startTime);

			if (this.quality != 0) output.writeInt32(9, this.quality);

			if (this.duration != 0L) output.writeInt64(10, this.duration);

			if (this.networkType != 0) output.writeInt32(11, this.networkType);

			if (this.screenWidth != 0) output.writeInt32(12, this.screenWidth);

			if (this.screenHeight != 0) output.writeInt32(13, this.screenHeight);

			if (!this.appVersion.equals("")) output.writeString(14, this.appVersion);

			if (this.event != null) output.writeMessage(15, this.event);

			if (!this.extra.equals("")) output.writeString(16, this.extra);

			super.writeTo(output);
		}

		public PlayerOperationInfo clear() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 105359842771986L);
				if (result.isSupported) return (PlayerOperationInfo) result.result;
			}
			this.name = "";
			this.source = "";
			this.timestamp = 0L;
			this.title = "";
			this.artist = "";
			this.songId = 0L;
			this.albumId = 0L;
			this.startTime = 0L;
			this.quality = 0;
			this.duration = 0L;
			this.networkType = 0;
			this.screenWidth = 0;
			this.screenHeight = 0;
			this.appVersion = "";
			this.event = null;
			this.extra = "";
			this.cachedSize = -1;
			return this;
		}

		@Override
		public PlayerOperationInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105372727673877L);
				if (result.isSupported) return (PlayerOperationInfo) result.result;
			}
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 10:
						this.name = input.readString();
						break;
					case 18:
						this.source = input.readString();
						break;
					case 24:
						this.timestamp = input.readInt64();
						break;
					case 34:
						this.title = input.readString();
						break;
					case 42:
						this.artist = input.readString();
						break;
					case 48:
						this.songId = input.readInt64();
						break;
					case 56:
						this.albumId = input.readInt64();
						break;
					case 64:
						this.startTime = input.readInt64();
						break;
					case 72:
						this.quality = input.readInt32();
						break;
					case 80:
						this.duration = input.readInt64();
						break;
					case 88:
						this.networkType = input.readInt32();
						break;
					case 96:
						this.screenWidth = input.readInt32();
						break;
					case 104:
						this.screenHeight = input.readInt32();
						break;
					case 114:
						this.appVersion = input.readString();
						break;
					case 122:
						// As with info in PlayerOperation, a repeated field-15 entry merges into
						// the existing event rather than replacing it.
						if (this.event == null) this.event = new OperationEvent();

						input.readMessage(this.event);
						break;
					// 130 is field 16, length-delimited, and is the only tag in this switch above
					// 127; readTag decodes it from two varint bytes.
					case 130:
						this.extra = input.readString();
						break;
					default:
						if (WireFormatNano.parseUnknownField(input, tag)) break;
						return this;
				}
			}
		}
	}
}
