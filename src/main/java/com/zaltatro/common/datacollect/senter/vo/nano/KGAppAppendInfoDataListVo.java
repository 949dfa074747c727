package com.zaltatro.common.datacollect.senter.vo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface KGAppAppendInfoDataListVo {

   /** One app state record: fields 1 to 6. */
   final class AppendInfoItem extends MessageNano {
      public long eventTime;
      public int eventCode;
      public long duration;
      public int uid;
      public long timestamp;
      public String tag;

      public AppendInfoItem() {
         clear();
      }

      public AppendInfoItem clear() {
         eventTime = 0L;
         eventCode = 0;
         duration = 0L;
         uid = 0;
         timestamp = 0L;
         tag = "";
         cachedSize = -1;
         return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
         // tag must not be null, because this and computeSerializedSize call equals on it.
         if (eventTime != 0L) output.writeInt64(1, eventTime);
         if (eventCode != 0) output.writeInt32(2, eventCode);
         if (duration != 0L) output.writeInt64(3, duration);
         if (uid != 0) output.writeInt32(4, uid);
         if (timestamp != 0L) output.writeInt64(5, timestamp);
         if (!tag.equals("")) output.writeString(6, tag);
         super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
         // Keep this in step with writeTo, with the same fields and the same zero and empty
         // checks.
         int size = super.computeSerializedSize();
         if (eventTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, eventTime);
         if (eventCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, eventCode);
         if (duration != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, duration);
         if (uid != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, uid);
         if (timestamp != 0L) size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
         if (!tag.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, tag);
         return size;
      }

      @Override
      public AppendInfoItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while (true) {
            int fieldTag = input.readTag();
            // Varint fields 1 to 5 have tags field × 8 (8 to 40). 50 (6 << 3 | 2) is the string
            // field 6.
            switch (fieldTag) {
               case 0: return this;
               case 8: eventTime = input.readInt64(); break;
               case 16: eventCode = input.readInt32(); break;
               case 24: duration = input.readInt64(); break;
               case 32: uid = input.readInt32(); break;
               case 40: timestamp = input.readInt64(); break;
               case 50: tag = input.readString(); break;
               default:
                  // An unknown field is skipped; false (an end-group tag) ends the message.
                  if (!WireFormatNano.parseUnknownField(input, fieldTag)) return this;
            }
         }
      }

      /**
       * Malformed bytes throw InvalidProtocolBufferNanoException; fields that are absent keep
       * their clear() defaults.
       */
      public static AppendInfoItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new AppendInfoItem(), data);
      }
   }
}
