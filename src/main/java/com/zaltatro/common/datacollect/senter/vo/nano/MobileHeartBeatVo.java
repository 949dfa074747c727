/*
 * Defines a protobuf nano message that holds one mobile heartbeat record in 38 numbered fields,
 * made of strings and 32- and 64-bit integers. clear resets every field to its default. writeTo
 * emits each non-default field in field-number order, and computeSerializedSize adds up the bytes
 * of the same fields under the same tests. mergeFrom reads tags back into the matching fields, and
 * parseFrom builds a fresh instance from a byte array. Each of these five methods first offers the
 * call to SwordProxy when SwordSwitches.switches2 is set, and returns the proxy's result instead
 * of running its own body when that result is marked supported.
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

/**
 * The interface has no members of its own and only encloses the message class.
 */
public interface MobileHeartBeatVo {
   /**
    * Protobuf-style message: writeTo, computeSerializedSize and mergeFrom must agree on field numbers
    * and wire types, or data written here will be misread when parsed back.
    */
   final class MobileHeartBeatData extends MessageNano {
      /**
       * Field numbers follow declaration order, from clientId as 1 through isBackfill as 38.
       * String fields use wire type 2 (length-delimited) and the int and long fields use wire type
       * 0 (varint), so clientId's tag is (1 << 3) | 2 = 10.
       */
      public String clientId;
      public long startTime;
      public long endTime;
      public String deviceModel;
      public String osVersion;
      /**
       * This is int32 field 6. A negative value such as -1 is sign-extended to a 10-byte varint,
       * so with its tag byte it costs 11 bytes.
       */
      public int networkType;
      public long uptime;
      public long freeMemory;
      public String appVersion;
      public String channel;
      public String imei;
      public String imsi;
      public String carrier;
      public String locale;
      public String brand;
      public String model;
      public String cpuAbi;
      public String screenSize;
      public String sdkVersion;
      public String buildId;
      public String kernelVersion;
      public String romVersion;
      public String diskUsage;
      public String networkIp;
      public String wifiSsid;
      public String batteryStatus;
      public String batteryHealth;
      public String extraInfo;
      public int versionCode;
      public long eventTime;
      public String channelId;
      /**
       * This is int64 field 32. Its tag (32 << 3) | 0 = 256 is at least 128, so the tag alone
       * takes two varint bytes.
       */
      public long userId;
      public int heartbeatSeconds;
      public long heartbeatMillis;
      public String appStartTime;
      public long playDuration;
      /**
       * Only the empty string counts as the default here. Any other text, such as "0", is encoded
       * and sent.
       */
      public String isPlaying;
      public String isBackfill;

      /**
       * Running clear here gives a new instance "" and 0 defaults and a cachedSize of -1. Fields
       * absent from parsed input therefore read back as those defaults.
       */
      public MobileHeartBeatData() {
         this.clear();
      }

      /**
       * Resets every field to its default; the constructor relies on this so no field is ever null
       * before writeTo or computeSerializedSize calls equals on it.
       */
      public MobileHeartBeatData clear() {
         // When switches2 is non-null the proxy is asked first. A supported result is returned as
         // is, and none of the resets below run for that call.
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 104397770083346L);
            if (result.isSupported) {
               return (MobileHeartBeatData)result.result;
            }
         }

         this.clientId = "";
         this.startTime = 0L;
         this.endTime = 0L;
         this.deviceModel = "";
         this.osVersion = "";
         this.networkType = 0;
         this.uptime = 0L;
         this.freeMemory = 0L;
         this.appVersion = "";
         this.channel = "";
         this.imei = "";
         this.imsi = "";
         this.carrier = "";
         this.locale = "";
         this.brand = "";
         this.model = "";
         this.cpuAbi = "";
         this.screenSize = "";
         this.sdkVersion = "";
         this.buildId = "";
         this.kernelVersion = "";
         this.romVersion = "";
         this.diskUsage = "";
         this.networkIp = "";
         this.wifiSsid = "";
         this.batteryStatus = "";
         this.batteryHealth = "";
         this.extraInfo = "";
         this.versionCode = 0;
         this.eventTime = 0L;
         this.channelId = "";
         this.userId = 0L;
         this.heartbeatSeconds = 0;
         this.heartbeatMillis = 0L;
         this.appStartTime = "";
         this.playDuration = 0L;
         this.isPlaying = "";
         this.isBackfill = "";
         // In the nano library, a cachedSize of -1 makes a later getCachedSize call compute the
         // size again instead of returning a stale value.
         this.cachedSize = -1;
         // Returning this lets a caller reuse an instance, for example msg.clear() followed by
         // mergeFrom on the same object.
         return this;
      }

      /**
       * The body runs only when switches2 is null or the proxy reports the call unsupported.
       * MessageNano.toByteArray allocates exactly getSerializedSize() bytes before calling
       * writeTo. Every field written here must therefore be counted under the same test and the
       * same field number in computeSerializedSize, or serialization fails.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(output, this, 104402065050643L).isSupported) {
            // A field set to "" writes nothing and still reads back as "" through the clear
            // defaults. A field set to null makes this equals call throw a NullPointerException.
            if (!this.clientId.equals("")) {
               output.writeString(1, this.clientId);
            }

            // A zero long writes no bytes at all. For example, startTime = 0 adds nothing, and the
            // reader keeps its own default of 0.
            if (this.startTime != 0L) {
               output.writeInt64(2, this.startTime);
            }

            if (this.endTime != 0L) {
               output.writeInt64(3, this.endTime);
            }

            if (!this.deviceModel.equals("")) {
               output.writeString(4, this.deviceModel);
            }

            if (!this.osVersion.equals("")) {
               output.writeString(5, this.osVersion);
            }

            if (this.networkType != 0) {
               output.writeInt32(6, this.networkType);
            }

            if (this.uptime != 0L) {
               output.writeInt64(7, this.uptime);
            }

            if (this.freeMemory != 0L) {
               output.writeInt64(8, this.freeMemory);
            }

            if (!this.appVersion.equals("")) {
               output.writeString(9, this.appVersion);
            }

            if (!this.channel.equals("")) {
               output.writeString(10, this.channel);
            }

            if (!this.imei.equals("")) {
               output.writeString(11, this.imei);
            }

            if (!this.imsi.equals("")) {
               output.writeString(12, this.imsi);
            }

            if (!this.carrier.equals("")) {
               output.writeString(13, this.carrier);
            }

            if (!this.locale.equals("")) {
               output.writeString(14, this.locale);
            }

            if (!this.brand.equals("")) {
               output.writeString(15, this.brand);
            }

            // Field 16 is the first field whose tag needs two bytes: (16 << 3) | 2 = 130, which is
            // at least 128.
            if (!this.model.equals("")) {
               output.writeString(16, this.model);
            }

            if (!this.cpuAbi.equals("")) {
               output.writeString(17, this.cpuAbi);
            }

            if (!this.screenSize.equals("")) {
               output.writeString(18, this.screenSize);
            }

            if (!this.sdkVersion.equals("")) {
               output.writeString(19, this.sdkVersion);
            }

            if (!this.buildId.equals("")) {
               output.writeString(20, this.buildId);
            }

            if (!this.kernelVersion.equals("")) {
               output.writeString(21, this.kernelVersion);
            }

            if (!this.romVersion.equals("")) {
               output.writeString(22, this.romVersion);
            }

            if (!this.diskUsage.equals("")) {
               output.writeString(23, this.diskUsage);
            }

            if (!this.networkIp.equals("")) {
               output.writeString(24, this.networkIp);
            }

            if (!this.wifiSsid.equals("")) {
               output.writeString(25, this.wifiSsid);
            }

            if (!this.batteryStatus.equals("")) {
               output.writeString(26, this.batteryStatus);
            }

            if (!this.batteryHealth.equals("")) {
               output.writeString(27, this.batteryHealth);
            }

            if (!this.extraInfo.equals("")) {
               output.writeString(28, this.extraInfo);
            }

            if (this.versionCode != 0) {
               output.writeInt32(29, this.versionCode);
            }

            if (this.eventTime != 0L) {
               output.writeInt64(30, this.eventTime);
            }

            if (!this.channelId.equals("")) {
               output.writeString(31, this.channelId);
            }

            if (this.userId != 0L) {
               output.writeInt64(32, this.userId);
            }

            if (this.heartbeatSeconds != 0) {
               output.writeInt32(33, this.heartbeatSeconds);
            }

            if (this.heartbeatMillis != 0L) {
               output.writeInt64(34, this.heartbeatMillis);
            }

            if (!this.appStartTime.equals("")) {
               output.writeString(35, this.appStartTime);
            }

            if (this.playDuration != 0L) {
               output.writeInt64(36, this.playDuration);
            }

            if (!this.isPlaying.equals("")) {
               output.writeString(37, this.isPlaying);
            }

            // Field 38 is the highest field number. Any new field must be added with the same
            // number and wire type here, in computeSerializedSize and in mergeFrom.
            if (!this.isBackfill.equals("")) {
               output.writeString(38, this.isBackfill);
            }

            // Superclass output comes after the numbered fields, matching the order in which
            // computeSerializedSize starts from the superclass size.
            super.writeTo(output);
         }
      }

      /**
       * The total is built from the base size plus, for each non-default field, its tag bytes and
       * payload bytes, using the same tests as writeTo. For example, clientId "ab" adds 1 tag
       * byte, 1 length byte and 2 data bytes, which is 4. startTime = 300 adds 1 tag byte and 2
       * varint bytes, which is 3.
       */
      @Override
      public int computeSerializedSize() {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 104406360017940L);
            if (result.isSupported) {
               // The proxy's Integer is unboxed here. A null result would throw a
               // NullPointerException.
               return (Integer)result.result;
            }
         }

         int size = super.computeSerializedSize();
         if (!this.clientId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.clientId);
         }

         if (this.startTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.startTime);
         }

         if (this.endTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.endTime);
         }

         if (!this.deviceModel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.deviceModel);
         }

         if (!this.osVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.osVersion);
         }

         if (this.networkType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.networkType);
         }

         if (this.uptime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.uptime);
         }

         if (this.freeMemory != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.freeMemory);
         }

         if (!this.appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.appVersion);
         }

         if (!this.channel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.channel);
         }

         if (!this.imei.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.imei);
         }

         if (!this.imsi.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.imsi);
         }

         if (!this.carrier.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.carrier);
         }

         if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.locale);
         }

         if (!this.brand.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.brand);
         }

         if (!this.model.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.model);
         }

         if (!this.cpuAbi.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.cpuAbi);
         }

         if (!this.screenSize.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.screenSize);
         }

         if (!this.sdkVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.sdkVersion);
         }

         if (!this.buildId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(20, this.buildId);
         }

         if (!this.kernelVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(21, this.kernelVersion);
         }

         if (!this.romVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(22, this.romVersion);
         }

         if (!this.diskUsage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(23, this.diskUsage);
         }

         if (!this.networkIp.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(24, this.networkIp);
         }

         if (!this.wifiSsid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(25, this.wifiSsid);
         }

         if (!this.batteryStatus.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(26, this.batteryStatus);
         }

         if (!this.batteryHealth.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(27, this.batteryHealth);
         }

         if (!this.extraInfo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(28, this.extraInfo);
         }

         if (this.versionCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(29, this.versionCode);
         }

         if (this.eventTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(30, this.eventTime);
         }

         if (!this.channelId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(31, this.channelId);
         }

         if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(32, this.userId);
         }

         if (this.heartbeatSeconds != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(33, this.heartbeatSeconds);
         }

         if (this.heartbeatMillis != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(34, this.heartbeatMillis);
         }

         if (!this.appStartTime.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(35, this.appStartTime);
         }

         if (this.playDuration != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(36, this.playDuration);
         }

         if (!this.isPlaying.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(37, this.isPlaying);
         }

         if (!this.isBackfill.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(38, this.isBackfill);
         }

         // The value is only returned here. MessageNano.getSerializedSize is what stores it into
         // cachedSize.
         return size;
      }

      /**
       * Tags are read until 0 and each known tag overwrites its field. The message is not cleared
       * first, so fields missing from the input keep their current values. If a field appears more
       * than once, the last value wins.
       */
      @Override
      public MobileHeartBeatData mergeFrom(CodedInputByteBufferNano input) throws IOException {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(input, this, 104410654985237L);
            if (result.isSupported) {
               return (MobileHeartBeatData)result.result;
            }
         }

         // a tag of 0 marks the end of the input
         int tag;
         while((tag = input.readTag()) != 0) {
            switch(tag) {
            // Each case label is (field number << 3) | wire type. Here 10 = (1 << 3) | 2, the
            // length-delimited clientId, and 16 = (2 << 3) | 0, the varint startTime.
            case 10:
               this.clientId = input.readString();
               break;
            case 16:
               this.startTime = input.readInt64();
               break;
            case 24:
               this.endTime = input.readInt64();
               break;
            case 34:
               this.deviceModel = input.readString();
               break;
            case 42:
               this.osVersion = input.readString();
               break;
            case 48:
               this.networkType = input.readInt32();
               break;
            case 56:
               this.uptime = input.readInt64();
               break;
            case 64:
               this.freeMemory = input.readInt64();
               break;
            case 74:
               this.appVersion = input.readString();
               break;
            case 82:
               this.channel = input.readString();
               break;
            case 90:
               this.imei = input.readString();
               break;
            case 98:
               this.imsi = input.readString();
               break;
            case 106:
               this.carrier = input.readString();
               break;
            case 114:
               this.locale = input.readString();
               break;
            case 122:
               this.brand = input.readString();
               break;
            // Tag 130 is (16 << 3) | 2. It arrives as a two-byte varint that readTag returns as a
            // single int.
            case 130:
               this.model = input.readString();
               break;
            case 138:
               this.cpuAbi = input.readString();
               break;
            case 146:
               this.screenSize = input.readString();
               break;
            case 154:
               this.sdkVersion = input.readString();
               break;
            case 162:
               this.buildId = input.readString();
               break;
            case 170:
               this.kernelVersion = input.readString();
               break;
            case 178:
               this.romVersion = input.readString();
               break;
            case 186:
               this.diskUsage = input.readString();
               break;
            case 194:
               this.networkIp = input.readString();
               break;
            case 202:
               this.wifiSsid = input.readString();
               break;
            case 210:
               this.batteryStatus = input.readString();
               break;
            case 218:
               this.batteryHealth = input.readString();
               break;
            case 226:
               this.extraInfo = input.readString();
               break;
            // Tag 232 = (29 << 3) | 0, the varint versionCode. Tag 250 = (31 << 3) | 2, the string
            // channelId.
            case 232:
               this.versionCode = input.readInt32();
               break;
            case 240:
               this.eventTime = input.readInt64();
               break;
            case 250:
               this.channelId = input.readString();
               break;
            case 256:
               this.userId = input.readInt64();
               break;
            case 264:
               this.heartbeatSeconds = input.readInt32();
               break;
            case 272:
               this.heartbeatMillis = input.readInt64();
               break;
            case 282:
               this.appStartTime = input.readString();
               break;
            case 288:
               this.playDuration = input.readInt64();
               break;
            case 298:
               this.isPlaying = input.readString();
               break;
            case 306:
               this.isBackfill = input.readString();
               break;
            // Unmatched tags land here and are skipped, not stored. This includes a known field
            // number sent with a different wire type, such as tag 8 for clientId as a varint. A
            // false result from parseUnknownField stops parsing and returns the fields read so
            // far.
            default:
               if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
               }
            }
         }

         return this;
      }

      /**
       * This is the static entry point. The proxy is given null because no instance exists yet.
       */
      public static MobileHeartBeatData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, null, 104414949952534L);
            if (result.isSupported) {
               return (MobileHeartBeatData)result.result;
            }
         }

         // MessageNano.mergeFrom feeds the whole array through mergeFrom on a freshly cleared
         // instance. Truncated or malformed bytes surface as InvalidProtocolBufferNanoException.
         return MessageNano.mergeFrom(new MobileHeartBeatData(), data);
      }
   }
}
