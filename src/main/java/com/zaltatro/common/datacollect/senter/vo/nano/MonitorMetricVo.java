/*
 * Defines a protobuf nano message for one aggregated metric: a name, three float statistics, a
 * sample count, an int level and a 64-bit timestamp, as fields 1 to 7. clear sets the defaults,
 * and writeTo and computeSerializedSize skip default values under identical tests. mergeFrom maps
 * tags back to fields and parseFrom applies it to a byte array. Floats are compared by bit
 * pattern, so -0.0 and NaN count as non-default. SwordProxy can short-circuit each method when
 * SwordSwitches.switches2 is set.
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

public interface MonitorMetricVo {
   final class MonitorMetricData extends MessageNano {
      public String metricName;
      /**
       * Field numbers follow declaration order. avgValue is 2, maxValue 3, sampleCount 4, minValue
       * 5, level 6 and timestamp 7, so minValue comes after sampleCount on the wire.
       */
      public float avgValue;
      public float maxValue;
      public long sampleCount;
      public float minValue;
      /**
       * This is int32 field 6. A negative level takes a 10-byte varint.
       */
      public int level;
      public long timestamp;

      public MonitorMetricData() {
         this.clear();
      }

      public MonitorMetricData clear() {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 105239583685654L);
            if (result.isSupported) {
               return (MonitorMetricData)result.result;
            }
         }

         this.metricName = "";
         this.avgValue = 0.0F;
         this.maxValue = 0.0F;
         this.sampleCount = 0L;
         this.minValue = 0.0F;
         this.level = 0;
         this.timestamp = 0L;
         // Resetting to -1 makes the library compute the serialized size again on the next
         // getCachedSize call.
         this.cachedSize = -1;
         return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
         // The body runs only when switches2 is null or the proxy reports the call unsupported.
         if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(output, this, 105243878652951L).isSupported) {
            if (!this.metricName.equals("")) {
               output.writeString(1, this.metricName);
            }

            // Bits are compared instead of values. floatToIntBits(-0.0F) is 0x80000000, so a -0.0
            // average is written, while 0.0 is omitted and reads back as 0.0 through the default.
            if (Float.floatToIntBits(this.avgValue) != Float.floatToIntBits(0.0F)) {
               output.writeFloat(2, this.avgValue);
            }

            if (Float.floatToIntBits(this.maxValue) != Float.floatToIntBits(0.0F)) {
               output.writeFloat(3, this.maxValue);
            }

            if (this.sampleCount != 0L) {
               output.writeInt64(4, this.sampleCount);
            }

            if (Float.floatToIntBits(this.minValue) != Float.floatToIntBits(0.0F)) {
               output.writeFloat(5, this.minValue);
            }

            if (this.level != 0) {
               output.writeInt32(6, this.level);
            }

            if (this.timestamp != 0L) {
               output.writeInt64(7, this.timestamp);
            }

            super.writeTo(output);
         }
      }

      @Override
      public int computeSerializedSize() {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 105248173620752L);
            if (result.isSupported) {
               return (Integer)result.result;
            }
         }

         // For example, metricName "fps", avgValue 59.5F and sampleCount 10 give 1 + 1 + 3 = 5 for
         // the string, plus 1 + 4 = 5 for the float, plus 1 + 1 = 2 for the count, which is 12.
         int size = super.computeSerializedSize();
         if (!this.metricName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.metricName);
         }

         if (Float.floatToIntBits(this.avgValue) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(2, this.avgValue);
         }

         if (Float.floatToIntBits(this.maxValue) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.maxValue);
         }

         if (this.sampleCount != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.sampleCount);
         }

         // A written minValue as field 5 costs 5 bytes: 1 tag byte plus 4 fixed data bytes.
         if (Float.floatToIntBits(this.minValue) != Float.floatToIntBits(0.0F)) {
            size += CodedOutputByteBufferNano.computeFloatSize(5, this.minValue);
         }

         if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.level);
         }

         if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.timestamp);
         }

         return size;
      }

      @Override
      public MonitorMetricData mergeFrom(CodedInputByteBufferNano input) throws IOException {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105252468588049L);
            if (result.isSupported) {
               return (MonitorMetricData)result.result;
            }
         }

         // a tag of 0 marks the end of the input
         int tag;
         while((tag = input.readTag()) != 0) {
            // The matched tags are 10 = (1 << 3) | 2, 21 = (2 << 3) | 5, 29 = (3 << 3) | 5, 32 =
            // (4 << 3) | 0, 45 = (5 << 3) | 5, 48 = (6 << 3) | 0 and 56 = (7 << 3) | 0. A float
            // sent as a varint does not match and falls through to the skip.
            if (tag != 10) {
               if (tag != 21) {
                  if (tag != 29) {
                     if (tag != 32) {
                        if (tag != 45) {
                           if (tag != 48) {
                              if (tag != 56) {
                                 // Unmatched tags are skipped. A false result stops parsing and
                                 // returns the fields read so far.
                                 if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                 }
                              } else {
                                 this.timestamp = input.readInt64();
                              }
                           } else {
                              this.level = input.readInt32();
                           }
                        } else {
                           this.minValue = input.readFloat();
                        }
                     } else {
                        this.sampleCount = input.readInt64();
                     }
                  } else {
                     this.maxValue = input.readFloat();
                  }
               } else {
                  this.avgValue = input.readFloat();
               }
            } else {
               this.metricName = input.readString();
            }
         }

         return this;
      }

      public static MonitorMetricData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 105256763555346L);
            if (result.isSupported) {
               return (MonitorMetricData)result.result;
            }
         }

         // The byte array is parsed into a fresh cleared instance, and malformed bytes raise
         // InvalidProtocolBufferNanoException.
         return MessageNano.mergeFrom(new MonitorMetricData(), data);
      }
   }
}
