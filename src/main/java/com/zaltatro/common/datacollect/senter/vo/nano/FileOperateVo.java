package com.zaltatro.common.datacollect.senter.vo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FileOperateVo {

   /** One file operation: fields 1 to 5. */
   final class FileOperatePayload extends MessageNano {
      public int type;
      public int uid;
      public long eventTime;
      public String extension;
      public String fileName;

      public FileOperatePayload() {
         clear();
      }

      public FileOperatePayload clear() {
         type = 0;
         uid = 0;
         eventTime = 0L;
         extension = "";
         fileName = "";
         cachedSize = -1;
         return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
         // extension and fileName must not be null: writeTo and computeSerializedSize call equals
         // on them. ExceptionData, unlike this class, checks message for null.
         if (type != 0) output.writeInt32(1, type);
         if (uid != 0) output.writeInt32(2, uid);
         if (eventTime != 0L) output.writeInt64(3, eventTime);
         if (!extension.equals("")) output.writeString(4, extension);
         if (!fileName.equals("")) output.writeString(5, fileName);
         super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         // These must match writeTo's conditions field by field.
         if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
         if (uid != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, uid);
         if (eventTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, eventTime);
         if (!extension.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, extension);
         if (!fileName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, fileName);
         return size;
      }

      @Override
      public FileOperatePayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while (true) {
            int tag = input.readTag();
            // Tags 8, 16 and 24 are fields 1 to 3 as varints. 34 (4 << 3 | 2) and 42 (5 << 3 | 2)
            // are the two strings.
            switch (tag) {
               case 0: return this;
               case 8: type = input.readInt32(); break;
               case 16: uid = input.readInt32(); break;
               case 24: eventTime = input.readInt64(); break;
               case 34: extension = input.readString(); break;
               case 42: fileName = input.readString(); break;
               default:
                  // An unknown field is skipped; false (an end-group tag) ends the message.
                  if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
         }
      }

      /**
       * Malformed bytes throw InvalidProtocolBufferNanoException. A field missing from data keeps
       * its clear() default.
       */
      public static FileOperatePayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new FileOperatePayload(), data);
      }
   }
}
