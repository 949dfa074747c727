/*
 * Defines a protobuf nano message describing one blocking event: an int32 type as field 1, a
 * string stack trace as field 2, and 64-bit start time and duration as fields 3 and 4. clear sets
 * "" and zero defaults. writeTo writes only non-default fields, and computeSerializedSize must
 * count exactly those bytes. mergeFrom reads tags back into fields, and parseFrom wraps it for a
 * whole byte array. SwordProxy may take over any of these calls when SwordSwitches.switches2 is
 * set.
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

public interface MonitorBlockVo {
   final class MonitorBlockData extends MessageNano {
      /**
       * This is int32 field 1 with tag 8. A negative type encodes as a 10-byte varint.
       */
      public int blockType;
      /**
       * The string is length-prefixed. A 200-character ASCII trace costs 1 tag byte, 2 length
       * bytes (200 is at least 128) and 200 data bytes, which is 203.
       */
      public String stackTrace;
      public long startTime;
      public long durationMs;

      public MonitorBlockData() {
         this.clear();
      }

      public MonitorBlockData clear() {
         // A supported proxy result replaces the resets below for this call.
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 104427834854929L);
            if (result.isSupported) {
               return (MonitorBlockData)result.result;
            }
         }

         this.blockType = 0;
         this.stackTrace = "";
         this.startTime = 0L;
         this.durationMs = 0L;
         this.cachedSize = -1;
         return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
         // The fields are written only when switches2 is null or the proxy does not handle the
         // call.
         if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(output, this, 104432129822226L).isSupported) {
            if (this.blockType != 0) {
               output.writeInt32(1, this.blockType);
            }

            // Because of this equals test, a stackTrace set to null throws a NullPointerException
            // here and in computeSerializedSize.
            if (!this.stackTrace.equals("")) {
               output.writeString(2, this.stackTrace);
            }

            if (this.startTime != 0L) {
               output.writeInt64(3, this.startTime);
            }

            if (this.durationMs != 0L) {
               output.writeInt64(4, this.durationMs);
            }

            super.writeTo(output);
         }
      }

      @Override
      public int computeSerializedSize() {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 104436424789523L);
            if (result.isSupported) {
               return (Integer)result.result;
            }
         }

         // The same four tests as writeTo are used. For example, blockType 2 and durationMs 16 add
         // 2 + 2 = 4 bytes.
         int size = super.computeSerializedSize();
         if (this.blockType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.blockType);
         }

         if (!this.stackTrace.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.stackTrace);
         }

         if (this.startTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.startTime);
         }

         if (this.durationMs != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.durationMs);
         }

         return size;
      }

      @Override
      public MonitorBlockData mergeFrom(CodedInputByteBufferNano input) throws IOException {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 104440719756820L);
            if (result.isSupported) {
               return (MonitorBlockData)result.result;
            }
         }

         // a tag of 0 marks the end of the input
         int tag;
         while((tag = input.readTag()) != 0) {
            // The matched tags are 8 = (1 << 3) | 0, 18 = (2 << 3) | 2, 24 = (3 << 3) | 0 and 32 =
            // (4 << 3) | 0. A field already set keeps its value unless the input carries its tag.
            if (tag != 8) {
               if (tag != 18) {
                  if (tag != 24) {
                     if (tag != 32) {
                        // Unrecognised tags are skipped. A false result ends parsing and returns
                        // what was read.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                           return this;
                        }
                     } else {
                        this.durationMs = input.readInt64();
                     }
                  } else {
                     this.startTime = input.readInt64();
                  }
               } else {
                  this.stackTrace = input.readString();
               }
            } else {
               this.blockType = input.readInt32();
            }
         }

         return this;
      }

      public static MonitorBlockData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 104445014724117L);
            if (result.isSupported) {
               return (MonitorBlockData)result.result;
            }
         }

         // The static parse starts from a cleared instance, so absent fields read as 0 or "".
         return MessageNano.mergeFrom(new MonitorBlockData(), data);
      }
   }
}
