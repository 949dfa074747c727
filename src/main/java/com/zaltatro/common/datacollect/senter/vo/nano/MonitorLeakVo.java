/*
 * Defines a protobuf nano message for one leak report: a class name string as field 1 and two
 * 64-bit counts as fields 2 and 3. clear sets defaults and writeTo emits only non-default fields.
 * computeSerializedSize counts the same bytes, mergeFrom reads them back, and parseFrom decodes a
 * whole byte array. When SwordSwitches.switches2 is set, SwordProxy is consulted first and its
 * supported result is returned in place of each method's body.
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

public interface MonitorLeakVo {
   final class MonitorLeakData extends MessageNano {
      /**
       * The field numbers are leakClass 1 (tag 10), heapSize 2 (tag 16) and leakCount 3 (tag 24).
       * These must match across writeTo, computeSerializedSize and mergeFrom.
       */
      public String leakClass;
      public long heapSize;
      public long leakCount;

      public MonitorLeakData() {
         this.clear();
      }

      public MonitorLeakData clear() {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 105179454142992L);
            if (result.isSupported) {
               return (MonitorLeakData)result.result;
            }
         }

         this.leakClass = "";
         this.heapSize = 0L;
         this.leakCount = 0L;
         // A cachedSize of -1 makes the next getCachedSize call recompute the size.
         this.cachedSize = -1;
         return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
         // This is skipped entirely when the proxy reports the call as supported.
         if (SwordSwitches.switches2 == null
            || !SwordProxy.proxy1Arg(output, this, 105183749110289L).isSupported) {
            if (!this.leakClass.equals("")) {
               output.writeString(1, this.leakClass);
            }

            // A zero count is omitted. A message with every field at its default serializes to no
            // field bytes.
            if (this.heapSize != 0L) {
               output.writeInt64(2, this.heapSize);
            }

            if (this.leakCount != 0L) {
               output.writeInt64(3, this.leakCount);
            }

            super.writeTo(output);
         }
      }

      @Override
      public int computeSerializedSize() {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 105188044077586L);
            if (result.isSupported) {
               return (Integer)result.result;
            }
         }

         // For example, leakClass "A", heapSize 1024 and leakCount 0 give 1 + 1 + 1 = 3 for the
         // string plus 1 + 2 = 3 for the varint 1024, which is 6.
         int size = super.computeSerializedSize();
         if (!this.leakClass.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.leakClass);
         }

         if (this.heapSize != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.heapSize);
         }

         if (this.leakCount != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.leakCount);
         }

         return size;
      }

      @Override
      public MonitorLeakData mergeFrom(CodedInputByteBufferNano input) throws IOException {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105192339044883L);
            if (result.isSupported) {
               return (MonitorLeakData)result.result;
            }
         }

         // a tag of 0 marks the end of the input
         int tag;
         while((tag = input.readTag()) != 0) {
            // The matched tags are 10, 16 and 24. Any field absent from the input keeps its
            // current value, because mergeFrom does not clear.
            if (tag != 10) {
               if (tag != 16) {
                  if (tag != 24) {
                     // Other tags are skipped. A false result stops the loop early with partial
                     // data.
                     if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                     }
                  } else {
                     this.leakCount = input.readInt64();
                  }
               } else {
                  this.heapSize = input.readInt64();
               }
            } else {
               this.leakClass = input.readString();
            }
         }

         return this;
      }

      public static MonitorLeakData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 105196634012180L);
            if (result.isSupported) {
               return (MonitorLeakData)result.result;
            }
         }

         // Bytes are decoded into a new cleared instance, and bad input raises
         // InvalidProtocolBufferNanoException.
         return MessageNano.mergeFrom(new MonitorLeakData(), data);
      }
   }
}
