/*
 * Defines ViewClickData, a protobuf-nano message of eleven int32 and int64 fields numbered 1 to
 * 11, with no strings or nested messages. The constructor resets every field through clear, and
 * parseFrom fills a new instance from a byte array. computeSerializedSize and writeTo handle each
 * non-zero field in field-number order, and mergeFrom decodes tags back onto the fields. Before
 * its own logic, every method except the constructor lets SwordProxy handle the call when
 * SwordSwitches.switches2 is non-null and the proxy reports the call as supported.
 */
package com.zaltatro.common.datacollect.senter.vo.nano;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Only a namespace: the nested class is implicitly public and static, so it is used as
 * ViewClickDataListVo.ViewClickData.
 */
public interface ViewClickDataListVo {

	final class ViewClickData extends MessageNano {
		public int pageType;
		public int viewType;
		public int positionX;
		public int positionY;
		public long startTime;
		public long endTime;
		public int width;
		public int height;
		public long clickTime;
		public int clickCount;
		public long duration;

		public ViewClickData() {
			this.clear();
		}

		/**
		 * Parses a complete byte array into a new instance. Malformed input raises InvalidProtocolBufferNanoException.
		 */
		public static ViewClickData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(data, (Object) null, 104865921525271L);
				if (result.isSupported) return (ViewClickData) result.result;
			}

			return (ViewClickData) MessageNano.mergeFrom(new ViewClickData(), data);
		}

		@Override
		public int computeSerializedSize() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 104857331590677L);
				if (result.isSupported) return (Integer) result.result;
			}
			int size = super.computeSerializedSize();
			// Zero fields are omitted, so a default instance sizes to the base size only. A
			// negative positionX or positionY costs ten varint bytes, because int32 is
			// sign-extended.
			if (this.pageType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.pageType);

			if (this.viewType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.viewType);

			if (this.positionX != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.positionX);

			if (this.positionY != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.positionY);

			if (this.startTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(5, this.startTime);

			if (this.endTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(6, this.endTime);

			if (this.width != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.width);

			if (this.height != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.height);

			if (this.clickTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(9, this.clickTime);

			if (this.clickCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.clickCount);

			if (this.duration != 0L) size += CodedOutputByteBufferNano.computeInt64Size(11, this.duration);

			return size;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(output, this, 104853036623380L);
				if (result.isSupported) return;
			}

			// The field order and skip rules mirror computeSerializedSize; changing one without
			// the other makes the bytes written disagree with the size the output buffer was
			// allocated for.
			if (this.pageType != 0) output.writeInt32(1, this.pageType);

			if (this.viewType != 0) output.writeInt32(2, this.viewType);

			if (this.positionX != 0) output.writeInt32(3, this.positionX);

			if (this.positionY != 0) output.writeInt32(4, this.positionY);

			if (this.startTime != 0L) output.writeInt64(5, this.startTime);

			if (this.endTime != 0L) output.writeInt64(6, this.endTime);

			if (this.width != 0) output.writeInt32(7, this.width);

			if (this.height != 0) output.writeInt32(8, this.height);

			if (this.clickTime != 0L) output.writeInt64(9, this.clickTime);

			if (this.clickCount != 0) output.writeInt32(10, this.clickCount);

			if (this.duration != 0L) output.writeInt64(11, this.duration);

			super.writeTo(output);
		}

		public ViewClickData clear() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 104848741656083L);
				if (result.isSupported) return (ViewClickData) result.result;
			}
			this.pageType = 0;
			this.viewType = 0;
			this.positionX = 0;
			this.positionY = 0;
			this.startTime = 0L;
			this.endTime = 0L;
			this.width = 0;
			this.height = 0;
			this.clickTime = 0L;
			this.clickCount = 0;
			this.duration = 0L;
			// -1 marks the cached size as stale so the next getSerializedSize recomputes it from
			// the reset fields.
			this.cachedSize = -1;
			return this;
		}

		@Override
		public ViewClickData mergeFrom(CodedInputByteBufferNano input) throws IOException {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 104861626557974L);
				if (result.isSupported) return (ViewClickData) result.result;
			}
			while (true) {
				// All fields here use varint wire type 0, so field n arrives as tag 8n: 8 for
				// pageType through 88 for duration, while 0 signals end of input and returns the
				// message.
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 8:
						// A tag seen again overwrites the earlier value, so merging two encodings
						// keeps the later value of each field present in both.
						this.pageType = input.readInt32();
						break;
					case 16:
						this.viewType = input.readInt32();
						break;
					case 24:
						this.positionX = input.readInt32();
						break;
					case 32:
						this.positionY = input.readInt32();
						break;
					case 40:
						this.startTime = input.readInt64();
						break;
					case 48:
						this.endTime = input.readInt64();
						break;
					case 56:
						this.width = input.readInt32();
						break;
					case 64:
						this.height = input.readInt32();
						break;
					case 72:
						this.clickTime = input.readInt64();
						break;
					case 80:
						this.clickCount = input.readInt32();
						break;
					case 88:
						this.duration = input.readInt64();
						break;
					default:
						// If WireFormatNano.parseUnknownField cannot skip an unknown tag, parsing stops early and returns the
						// fields read so far.
						if (WireFormatNano.parseUnknownField(input, tag)) break;
						return this;
				}
			}
		}
	}
}
