/*
 * Defines a protobuf nano message for one battery sample: a string tag as field 1, a 64-bit
 * timestamp as field 2, a float level as field 3 and a 64-bit charge counter as field 4. clear
 * sets the defaults. writeTo and computeSerializedSize skip default values under matching tests,
 * mergeFrom maps the wire tags back to fields, and parseFrom builds an instance from bytes. Each
 * of these methods defers to SwordProxy first whenever SwordSwitches.switches2 is set and the
 * proxy reports the call as supported.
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

public interface MonitorBatteryVo {
   /**
    * Battery sample message; field numbers 1 to 4 must stay the same in writeTo, computeSerializedSize
    * and mergeFrom.
    */
   final class MonitorBatteryData extends MessageNano {
      /**
       * This message field is unrelated to the wire tags read in mergeFrom, which is why that loop
       * names its variable fieldTag.
       */
      public String tag;
      public long timestamp;
      /**
       * This is float field 3, sent as fixed 32-bit (wire type 5). When written it costs 1 tag
       * byte plus 4 data bytes, which is 5.
       */
      public float level;
      public long chargeCounter;

      public MonitorBatteryData() {
         this.clear();
      }

      public MonitorBatteryData clear() {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 105570296172563L);
            if (result.isSupported) {
               return (MonitorBatteryData)result.result;
            }
         }

         this.tag = "";
         this.timestamp = 0L;
         this.level = 0.0F;
         this.chargeCounter = 0L;
         // Setting -1 makes the library compute the serialized size again on the next
         // getCachedSize call.
         this.cachedSize = -1;
         return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if (SwordSwitches.switches2 == null
            || !SwordProxy.proxy1Arg(output, this, 105574591139860L).isSupported) {
            if (!this.tag.equals("")) {
               output.writeString(1, this.tag);
            }

            if (this.timestamp != 0L) {
               output.writeInt64(2, this.timestamp);
            }

            // Bit patterns are compared rather than values. floatToIntBits(-0.0F) is 0x80000000,
            // not 0, so -0.0 is written while 0.0 is skipped. NaN is also written.
            if (Float.floatToIntBits(this.level) != Float.floatToIntBits(0.0F)) {
               output.writeFloat(3, this.level);
            }

            if (this.chargeCounter != 0L) {
               output.writeInt64(4, this.chargeCounter);
            }

            // Any bytes the base class emits follow the four numbered fields.
            super.writeTo(output);
         }
      }

      @Override
      public int computeSerializedSize() {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 105578886107157L);
            if (result.isSupported) {
               return (Integer)result.result;
            }
         }

         // Field tests match writeTo. For example, timestamp = 1 and level = 0.5F give 2 + 5 = 7
         // bytes on top of the base size.
         int size = super.computeSerializedSize();
         if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.tag);
         }

         if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
         }

         if (Float.floatToIntBits(this.level) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.level);
         }

         if (this.chargeCounter != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.chargeCounter);
         }

         return size;
      }

      @Override
      public MonitorBatteryData mergeFrom(CodedInputByteBufferNano input) throws IOException {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105583181074454L);
            if (result.isSupported) {
               return (MonitorBatteryData)result.result;
            }
         }

         // a tag of 0 marks the end of the input
         int fieldTag;
         while((fieldTag = input.readTag()) != 0) {
            // The nested tests act as a switch on the tags 10 = (1 << 3) | 2, 16 = (2 << 3) | 0,
            // 29 = (3 << 3) | 5 and 32 = (4 << 3) | 0.
            if (fieldTag != 10) {
               if (fieldTag != 16) {
                  if (fieldTag != 29) {
                     if (fieldTag != 32) {
                        // Any other tag is skipped by parseUnknownField. A false result ends
                        // parsing with the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, fieldTag)) {
                           return this;
                        }
                     } else {
                        this.chargeCounter = input.readInt64();
                     }
                  } else {
                     this.level = input.readFloat();
                  }
               } else {
                  this.timestamp = input.readInt64();
               }
            } else {
               this.tag = input.readString();
            }
         }

         return this;
      }

      public static MonitorBatteryData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 105587476041751L);
            if (result.isSupported) {
               return (MonitorBatteryData)result.result;
            }
         }

         // The byte array is parsed into a freshly cleared instance, and malformed input raises
         // InvalidProtocolBufferNanoException.
         return MessageNano.mergeFrom(new MonitorBatteryData(), data);
      }
   }
}
