package com.zaltatro.common.datacollect.senter.vo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface BusinessDataVo {

   /** One login or register record: fields 1 to 6. */
   final class BusinessDataItem extends MessageNano {
      public long eventTime;
      public boolean result;
      public int classify;
      public int type;
      public int uid;
      public long newUid;

      public BusinessDataItem() {
         clear();
      }

      public BusinessDataItem clear() {
         eventTime = 0L;
         result = false;
         classify = 0;
         type = 0;
         uid = 0;
         newUid = 0L;
         // -1 marks the size as not yet computed, so the next size request recomputes it.
         cachedSize = -1;
         return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
         // Zero and false are not written. A reader gets them back as defaults, so zero cannot be
         // told from an unset field.
         if (eventTime != 0L) output.writeInt64(1, eventTime);
         if (result) output.writeBool(2, result);
         if (classify != 0) output.writeInt32(3, classify);
         if (type != 0) output.writeInt32(4, type);
         if (uid != 0) output.writeInt32(5, uid);
         if (newUid != 0L) output.writeInt64(6, newUid);
         super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
         // These conditions must match writeTo exactly, or the computed size will not match the
         // bytes written.
         int size = super.computeSerializedSize();
         if (eventTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, eventTime);
         if (result) size += CodedOutputByteBufferNano.computeBoolSize(2, result);
         if (classify != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, classify);
         if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, type);
         if (uid != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, uid);
         if (newUid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(6, newUid);
         return size;
      }

      @Override
      public BusinessDataItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while (true) {
            int tag = input.readTag();
            switch (tag) {
               // Tag 0 means end of input. Each tag is field number * 8 plus wire type 0 (varint):
               // field 6 gives 48.
               case 0: return this;
               case 8: eventTime = input.readInt64(); break;
               case 16: result = input.readBool(); break;
               case 24: classify = input.readInt32(); break;
               case 32: type = input.readInt32(); break;
               case 40: uid = input.readInt32(); break;
               case 48: newUid = input.readInt64(); break;
               default:
                  // Unknown fields are skipped. Parsing stops when parseUnknownField returns
                  // false.
                  if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
         }
      }

      public static BusinessDataItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         // Malformed bytes throw InvalidProtocolBufferNanoException instead of returning a partly
         // filled item.
         return MessageNano.mergeFrom(new BusinessDataItem(), data);
      }
   }
}
