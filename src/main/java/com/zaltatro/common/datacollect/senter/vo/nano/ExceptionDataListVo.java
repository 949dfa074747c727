package com.zaltatro.common.datacollect.senter.vo.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The batch of caught-exception records that ExceptionReportScheduler uploads: each record is an
 * event id (field 1), the crc of its stack (field 2) and its message (field 3); the list holds
 * them in field 1.
 */
public interface ExceptionDataListVo {
    /**
     * One caught-exception record. writeTo, computeSerializedSize and mergeFrom must cover the
     * same three fields, or the size and the written bytes disagree.
     */
    final class ExceptionData extends MessageNano {
        public int eventId;
        public int crc;
        public String message;

        public ExceptionData() {
            clear();
        }

        public ExceptionData clear() {
            eventId = 0;
            crc = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero or empty value is not written, and a reader's clear() leaves its default, so
            // 0 and "" round-trip without costing bytes.
            if (eventId != 0) {
                output.writeInt32(1, eventId);
            }
            if (crc != 0) {
                output.writeInt32(2, crc);
            }
            if (message != null && !message.equals("")) {
                output.writeString(3, message);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Keep this in step with writeTo: the same fields under the same conditions.
            int size = super.computeSerializedSize();
            if (eventId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, eventId);
            }
            if (crc != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, crc);
            }
            if (message != null && !message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, message);
            }
            return size;
        }

        @Override
        public ExceptionData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            // readTag returns 0 at the end of the input.
            while ((tag = input.readTag()) != 0) {
                // A tag is field number << 3 | wire type: 8 is field 1 varint, 16 field 2 varint,
                // 26 (3 << 3 | 2) field 3 length-delimited.
                if (tag == 8) {
                    // If a field number comes twice, the last value wins.
                    eventId = input.readInt32();
                } else if (tag == 16) {
                    crc = input.readInt32();
                } else if (tag == 26) {
                    message = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
            return this;
        }
    }

    final class ExceptionDataList extends MessageNano {
        /**
         * clear() sets this to an empty array, which mergeFrom needs because it reads
         * items.length. writeTo and computeSerializedSize skip a null array and null entries.
         */
        public ExceptionData[] items;

        public ExceptionDataList() {
            clear();
        }

        public ExceptionDataList clear() {
            items = new ExceptionData[0];
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (items != null) {
                for (ExceptionData item : items) {
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (items != null) {
                for (ExceptionData item : items) {
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }
            return size;
        }

        @Override
        public ExceptionDataList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                // 10 is field 1, length-delimited. Items are appended in wire order, and the array
                // is copied to grow by one for each item.
                if (tag == 10) {
                    ExceptionData item = new ExceptionData();
                    input.readMessage(item);
                    ExceptionData[] grown = new ExceptionData[items.length + 1];
                    System.arraycopy(items, 0, grown, 0, items.length);
                    grown[items.length] = item;
                    items = grown;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
            return this;
        }
    }
}
