/*
 * Defines two protobuf nano messages: ActionList holds a repeated field 1 of ActionPayload, and
 * each ActionPayload carries one bytes field, also numbered 1. computeSerializedSize sums sizes
 * and writeTo writes them, skipping null entries and empty payloads. Decoding reads tags until
 * readTag returns 0 and appends each run of consecutive payload entries to the list. Each method
 * first consults SwordSwitches.switches2. When SwordProxy reports the call as supported, the
 * method returns or skips as the proxy decides instead of running its own body.
 */
package com.zaltatro.common.datacollect.senter.vo.nano;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.util.Arrays;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.MessageNano;

public interface MobileActionVo {
    /**
     * Wrapper message whose only encoded field is the repeated actions list.
     */
    final class ActionList extends MessageNano {
        /**
         * Starts as the shared empty array from ActionPayload.emptyArray. mergeFrom replaces it
         * with a larger copy for each run of entries and leaves the old array unchanged.
         */
        public ActionPayload[] actions;

        public ActionList() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104616813418517L);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
            }
            // Each non-null payload adds its tag, its length prefix and its body through
            // computeMessageSize. An empty array adds nothing beyond super.computeSerializedSize.
            int size = super.computeSerializedSize();
            ActionPayload[] actionPayloadArr = this.actions;
            if (actionPayloadArr != null && actionPayloadArr.length > 0) {
                int i = 0;
                while (true) {
                    ActionPayload[] actionPayloadArr2 = this.actions;
                    if (i >= actionPayloadArr2.length) {
                        break;
                    }
                    ActionPayload actionPayload = actionPayloadArr2[i];
                    if (actionPayload != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, actionPayload);
                    }
                    i++;
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(output, this, 104612518451220L).isSupported) {
                return;
            }
            ActionPayload[] actionPayloadArr = this.actions;
            if (actionPayloadArr != null && actionPayloadArr.length > 0) {
                int i = 0;
                while (true) {
                    ActionPayload[] actionPayloadArr2 = this.actions;
                    if (i >= actionPayloadArr2.length) {
                        break;
                    }
                    ActionPayload actionPayload = actionPayloadArr2[i];
                    if (actionPayload != null) {
                        // Each payload's length prefix comes from its cached size, which
                        // computeSerializedSize refreshes through computeMessageSize. The size
                        // pass must therefore see the same payloads as this write.
                        output.writeMessage(1, actionPayload);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        /**
         * Every cleared list shares the one empty array. Its length is 0, so mergeFrom copies
         * nothing from it when the first entries arrive.
         */
        public ActionList clear() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 104608223483923L);
                if (result.isSupported) {
                    return (ActionList) result.result;
                }
            }
            this.actions = ActionPayload.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public ActionList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 104621108385814L);
                if (result.isSupported) {
                    return (ActionList) result.result;
                }
            }
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is (1 << 3) | 2, a length-delimited ActionPayload. Any other tag goes to
                // parseUnknownField, and a false result ends parsing.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // grow the array and read the consecutive repeated entries
                    int added = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Example: an empty list and input with two payload entries in a row give
                    // added 2 and a 2-slot array. Slot 0 is read, then readTag consumes the second
                    // tag 10. Slot 1 is then read, and the outer readTag moves on. Entries
                    // separated by another field form separate runs, and each run copies the array
                    // again.
                    ActionPayload[] actionPayloadArr = this.actions;
                    int length = actionPayloadArr == null ? 0 : actionPayloadArr.length;
                    ActionPayload[] actionPayloadArr2 = new ActionPayload[added + length];
                    if (length != 0) {
                        System.arraycopy(actionPayloadArr, 0, actionPayloadArr2, 0, length);
                    }
                    while (length < actionPayloadArr2.length - 1) {
                        ActionPayload actionPayload = new ActionPayload();
                        actionPayloadArr2[length] = actionPayload;
                        input.readMessage(actionPayload);
                        input.readTag();
                        length++;
                    }
                    ActionPayload actionPayload2 = new ActionPayload();
                    actionPayloadArr2[length] = actionPayload2;
                    input.readMessage(actionPayload2);
                    this.actions = actionPayloadArr2;
                }
            }
        }
    }

    /**
     * Message with a single bytes field 1 holding the payload; parseFrom also decodes it on its
     * own.
     */
    final class ActionPayload extends MessageNano {
        /**
         * Zero-length array shared by each ActionList.clear. volatile supports the double-checked
         * initialization in emptyArray.
         */
        private static volatile ActionPayload[] emptyCache;
        public byte[] payload;

        public ActionPayload() {
            clear();
        }

        public static ActionPayload[] emptyArray() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(null, 105295418261523L);
                if (result.isSupported) {
                    return (ActionPayload[]) result.result;
                }
            }
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new ActionPayload[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Decodes a complete byte array into a new payload. MessageNano.mergeFrom raises
         * InvalidProtocolBufferNanoException on malformed data.
         */
        public static ActionPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 105316893098512L);
                if (result.isSupported) {
                    return (ActionPayload) result.result;
                }
            }
            return MessageNano.mergeFrom(new ActionPayload(), data);
        }

        /**
         * For a 3-byte payload the result is 1 tag byte, 1 length byte and 3 data bytes, 5 in all
         * beyond super.
         */
        @Override
        public int computeSerializedSize() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105308303163414L);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
            }
            int size = super.computeSerializedSize();
            // Arrays.equals compares content, so any zero-length payload is omitted, not only the
            // WireFormatNano.EMPTY_BYTES instance itself. A null payload does not equal EMPTY_BYTES, so
            // it would be passed on to computeBytesSize.
            return !Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES) ? size + CodedOutputByteBufferNano.computeBytesSize(1, this.payload) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(output, this, 105304008196117L).isSupported) {
                return;
            }
            // The same content check as in computeSerializedSize keeps an empty payload both
            // uncounted and unwritten.
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, this.payload);
            }
            super.writeTo(output);
        }

        /**
         * payload is reset to the shared WireFormatNano.EMPTY_BYTES array, which the equality checks
         * treat as unset.
         */
        public ActionPayload clear() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 105299713228820L);
                if (result.isSupported) {
                    return (ActionPayload) result.result;
                }
            }
            this.payload = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        /**
         * readBytes replaces payload, so if field 1 appears twice only the last value stays.
         * Reaching tag 0, or an unknown tag that parseUnknownField rejects, returns the message as
         * parsed so far.
         */
        @Override
        public ActionPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 105312598130711L);
                if (result.isSupported) {
                    return (ActionPayload) result.result;
                }
            }
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.payload = input.readBytes();
                }
            }
        }
    }
}
