/*
 * Wraps a native AudioEffect for positioned speakers. It packs world settings, speaker
 * definitions, positions and timed location scripts into native-order byte arrays and sends each
 * one under a small integer key through the inherited getParameter, then decodes the int or record
 * lists that come back. The nested classes are plain value holders; SpeakerObject and
 * SpeakerLocation feed the static serializers, which the array overloads of batchAddSpeaker and
 * batchSetSpeakerLocations call before the byte overloads. Every public method first checks
 * SwordSwitches.switches2, and when SwordProxy reports the call as supported it returns the
 * proxy's result and skips its own body. Enabling loads the effect's library before the inherited
 * enable runs.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class ViperAREffect extends AudioEffect {

    public static final int MIN_ROOM_SIZE = 9;
    public static final int MAX_ROOM_SIZE = 3844;
    public static final int DEFAULT_ROOM_SIZE = 200;

    /**
     * Processing modes passed to setProcessMode; the two defaults are aliases of the full HRTF and
     * full ray-trace modes, so they equal 3 and 4 rather than adding new values.
     */
    public static final int kViPERARMode_HRTF = 1;
    public static final int kViPERARMode_SoundRayTrace = 2;
    public static final int kViPERARMode_HRTF_Full = 3;
    public static final int kViPERARMode_SoundRayTrace_Full = 4;
    public static final int kViPERARMode_Default_Mobile = kViPERARMode_HRTF_Full;
    public static final int kViPERARMode_Default_PC = kViPERARMode_SoundRayTrace_Full;

    /**
     * Speaker type codes used for speakerType in SpeakerObject, SpeakElement and addSpeaker; Mono
     * is the default for new speaker objects.
     */
    public static final int kSpeakerType_Center = 0;
    public static final int kSpeakerType_Left = 1;
    public static final int kSpeakerType_Right = 2;
    public static final int kSpeakerType_Rear = 3;
    public static final int kSpeakerType_RearLeft = 4;
    public static final int kSpeakerType_RearRight = 5;
    public static final int kSpeakerType_Mono = 6;

    /**
     * Frequency-range codes used for speakerFreq; Full is the default for new speaker objects and
     * elements.
     */
    public static final int kSpeakerFreq_Treble = 29;
    public static final int kSpeakerFreq_Bass = 30;
    public static final int kSpeakerFreq_Full = 59;

    /**
     * Parameter keys sent as the first argument of getParameter; each keyed method below uses one
     * of them, while the location-command methods send a byte header as the key instead.
     */
    private static final int P_GET_OVERALLVOLUME = 0;
    private static final int P_GET_ADJ_WORLD = 1;
    private static final int P_GET_SET_MODE = 2;
    private static final int P_GET_ADD_SPEAKER = 3;
    private static final int P_GET_RM_SPEAKER = 4;
    private static final int P_GET_ADJ_SPK_LOC = 5;
    private static final int P_GET_ADJ_SPK_DEF = 6;
    private static final int P_GET_ADJ_SPK_VOLUME = 7;
    private static final int P_GET_SPK_STATUS = 8;
    private static final int P_GET_VALID_SPK_TPYE = 9;
    private static final int P_GET_BATCH_ADJ_SPK_LOC = 10;
    private static final int P_GET_BATCH_ADD_SPEAKER = 11;
    private static final int P_GET_BATCH_RM_SPEAKER = 12;

    /**
     * Parcelable speaker description; writeToParcel and the parcel constructor use the same field
     * order (x, y, z, type, freq, volume), so changing one side without the other shifts every
     * field after the change.
     */
    public static class SpeakerObject implements android.os.Parcelable {
        public float x = 0.0f;
        public float y = 0.0f;
        public float z = 0.0f;
        public int speakerType = kSpeakerType_Mono;
        public int speakerFreq = kSpeakerFreq_Full;
        /**
         * No initializer, so volume starts at 0.0f.
         */
        public float volume;

        /**
         * Rebuilds speakers through the parcel constructor and sizes arrays directly, unless the
         * proxy handles either call.
         */
        public static final Creator<SpeakerObject> CREATOR = new Creator<SpeakerObject>() {

            @Override
            public SpeakerObject createFromParcel(Parcel parcel) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(parcel, this, 125967096165392L);
                    if (swordProxyResult.isSupported) {
                        return (SpeakerObject) swordProxyResult.result;
                    }
                }
                return new SpeakerObject(parcel);
            }

            @Override
            public SpeakerObject[] newArray(int size) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(size, this, 125971391132689L);
                    if (swordProxyResult.isSupported) {
                        return (SpeakerObject[]) swordProxyResult.result;
                    }
                }
                return new SpeakerObject[size];
            }
        };

        public SpeakerObject(Parcel parcel) {
            x = parcel.readFloat();
            y = parcel.readFloat();
            z = parcel.readFloat();
            speakerType = parcel.readInt();
            speakerFreq = parcel.readInt();
            volume = parcel.readFloat();
        }

        public SpeakerObject() {
        }

        @Override
        public int describeContents() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 125322851061266L);
                if (swordProxyResult.isSupported) {
                    return (Integer)swordProxyResult.result;
                }
            }
            // No file descriptors or special contents are reported, so the flag mask is 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Writes only when the proxy is absent or declines the call; a supported proxy call
            // leaves the parcel unwritten by this method.
            if ((SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(parcel, flags, this, 125327146028563L).isSupported)) {
                parcel.writeFloat(x);
                parcel.writeFloat(y);
                parcel.writeFloat(z);
                parcel.writeInt(speakerType);
                parcel.writeInt(speakerFreq);
                parcel.writeFloat(volume);
            }
        }
    }

    /**
     * Position update for a speaker id, serialized as 16 bytes (the id int, then x, y, z floats)
     * by speakerLocationsSerialize and inside LocationCommand.toBytes.
     */
    public static class SpeakerLocation {
        public int id = -1;
        public float x = 0.0f;
        public float y = 0.0f;
        public float z = 0.0f;
    }

    /**
     * Decoded speaker record built by bytesToSpeakElementList; valid is true for any nonzero int
     * in the last slot of each 32-byte record.
     */
    public static class SpeakElement {
        public int id = -1;
        public float x = 0.0f;
        public float y = 0.0f;
        public float z = 0.0f;
        public int speakerType = kSpeakerType_Mono;
        public int speakerFreq = kSpeakerFreq_Full;
        public float volume;

        public boolean valid;
    }

    /**
     * One timed step of a location script: a set of positions plus its duration, written as an
     * 8-byte long.
     */
    public static class LocationCommandItem {
        public SpeakerLocation[] locations;
        public long durationMs;
    }

    /**
     * Location script sent by setLocationCommand; isLoop is written as a plain int, so any value
     * passes through unchanged.
     */
    public static class LocationCommand {
        public LocationCommandItem[] items;
        public int isLoop;

        /**
         * Builds the script in native order: an 8-byte header (isLoop, item count), then for each
         * item its duration long and location count, then for each location a 12-byte prefix
         * followed by its 16-byte id/x/y/z record.
         */
        public byte[] toBytes() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 126031520675351L);
                if (swordProxyResult.isSupported) {
                    return (byte[])((byte[])swordProxyResult.result);
                }
            }
            // total size in bits: header, then per item and per location
            int bitCount = 64;
            // Sizing pass: 64 bits of header, 96 per item (an 8-byte duration plus a 4-byte
            // count), and 224 per location (seven 4-byte values). One item with two locations
            // gives 64 + 96 + 2 × 224 = 608 bits, so 76 bytes.
            if (items != null) {
                for (LocationCommandItem item : items) {
                    bitCount += 96;

                    if (item.locations != null) {
                        for (SpeakerLocation location : item.locations) {
                            bitCount += 4 * 7 * 8;
                        }
                    }
                }
            }

            // The capacity matches the writes below exactly, so array() returns the whole buffer
            // with no unused tail; any change to the written fields must be mirrored in the sizing
            // loop, or put overflows the buffer.
            ByteBuffer buffer = ByteBuffer.allocate(bitCount / 8).order(ByteOrder.nativeOrder());

            buffer.putInt(isLoop);

            // A null items array is encoded as a zero count, the same as an empty one.
            buffer.putInt(items == null ? 0 : items.length);

            if (items != null) {
                for (LocationCommandItem item : items) {
                    buffer.putLong(item.durationMs);

                    // A null locations array likewise becomes a count of 0 with no records after
                    // it.
                    buffer.putInt(item.locations == null ? 0 : item.locations.length);

                    if (item.locations != null) {
                        for (SpeakerLocation location : item.locations) {
                            // Each location is prefixed with the fixed ints 4, 16 and 5; 16 equals
                            // the byte length of the id/x/y/z record that follows.
                            buffer.putInt(4);
                            buffer.putInt(4 * 4);
                            buffer.putInt(5);
                            buffer.putInt(location.id).putFloat(location.x).putFloat(location.y).putFloat(location.z);
                        }
                    }
                }
            }

            return buffer.array();
        }
    }

    /**
     * Binds this instance to the EFFECT_VIPERAR effect type in AudioEffect.
     */
    public ViperAREffect() {
        super(EFFECT_VIPERAR);
    }

    /**
     * Packs speakers as 24-byte records in the same field order as SpeakerObject's parcel form;
     * two speakers give 48 bytes. Returns null for a null or empty array, and batchAddSpeaker then
     * passes that null on unchanged.
     */
    public static byte[] speakerObjectsSerialize(SpeakerObject[] speakerObjects) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(speakerObjects, null, 125395865506323L);
            if (swordProxyResult.isSupported) {
                return (byte[])((byte[])swordProxyResult.result);
            }
        }
        if (speakerObjects != null && speakerObjects.length > 0) {
            // The * 8 / 8 cancels out, leaving 4 × 6 = 24 bytes per speaker.
            ByteBuffer buffer = ByteBuffer.allocate((4 * 6 * speakerObjects.length) * 8 / 8);
            buffer.order(ByteOrder.nativeOrder());
            for (SpeakerObject speakerObject : speakerObjects) {
                buffer.putFloat(speakerObject.x).putFloat(speakerObject.y).putFloat(speakerObject.z)
                        .putInt(speakerObject.speakerType).putInt(speakerObject.speakerFreq).putFloat(speakerObject.volume);
            }
            return buffer.array();
        }

        return null;
    }

    /**
     * Packs locations as 16-byte id/x/y/z records, so three locations give 48 bytes; null or empty
     * input yields null.
     */
    public static byte[] speakerLocationsSerialize(SpeakerLocation[] speakerLocations) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(speakerLocations, null, 125378685636631L);
            if (swordProxyResult.isSupported) {
                return (byte[])((byte[])swordProxyResult.result);
            }
        }
        if (speakerLocations != null && speakerLocations.length > 0) {
            ByteBuffer buffer = ByteBuffer.allocate((4 * 4 * speakerLocations.length) * 8 / 8);
            buffer.order(ByteOrder.nativeOrder());
            for (SpeakerLocation speakerLocation : speakerLocations) {
                buffer.putInt(speakerLocation.id).putFloat(speakerLocation.x).putFloat(speakerLocation.y).putFloat(speakerLocation.z);
            }
            return buffer.array();
        }

        return null;
    }

    /**
     * Decodes an 8-byte header followed by 32-byte speaker records; the two header ints are read
     * only to move past them. Whole records are counted from the bytes after the header, so a
     * 72-byte array gives (72 - 8) / 32 = 2 elements, and a partial trailing record is ignored.
     * Null input or input under 8 bytes yields an empty list, never null.
     */
    public static List<SpeakElement> bytesToSpeakElementList(byte[] rawBytes) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(rawBytes, null, 125382980604432L);
            if (swordProxyResult.isSupported) {
                return (List)swordProxyResult.result;
            }
        }
        List<SpeakElement> resultList = new ArrayList<>();
        if (rawBytes != null && rawBytes.length >= 8) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(rawBytes).order(ByteOrder.nativeOrder());
            int index = byteBuffer.getInt();
            int length = byteBuffer.getInt();
            int dataLength = rawBytes.length - 8;
            for (int index2 = 0; index2 < dataLength / 32; index2++) {
                SpeakElement speakerElement = new SpeakElement();
                speakerElement.id = byteBuffer.getInt();
                speakerElement.x = byteBuffer.getFloat();
                speakerElement.y = byteBuffer.getFloat();
                speakerElement.z = byteBuffer.getFloat();
                speakerElement.speakerType = byteBuffer.getInt();
                speakerElement.speakerFreq = byteBuffer.getInt();
                speakerElement.volume = byteBuffer.getFloat();
                speakerElement.valid = byteBuffer.getInt() != 0;
                resultList.add(speakerElement);
            }
        }
        return resultList;
    }

    /**
     * Serializes the array and forwards it to the byte overload; a null or empty array is sent as
     * null bytes.
     */
    public void batchSetSpeakerLocations(SpeakerLocation[] speakerLocations) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(speakerLocations, this, 125370095702037L).isSupported) {
            batchSetSpeakerLocations(speakerLocationsSerialize(speakerLocations));
        }
    }

    /**
     * Takes the same serialize-then-forward route as batchSetSpeakerLocations and returns the int
     * array decoded by the byte overload, or null when its reply is too short.
     */
    public int[] batchAddSpeaker(SpeakerObject[] speakerObjects) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(speakerObjects, this, 125400160473620L);
            if (swordProxyResult.isSupported) {
                return (int[])((int[])swordProxyResult.result);
            }
        }
        return batchAddSpeaker(speakerObjectsSerialize(speakerObjects));
    }

    /**
     * Loads the native library for this effect type only when enabling, before the inherited
     * enable; disabling goes straight to AudioEffect.
     */
    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(enabled, this, 125331440995860L);
            if (swordProxyResult.isSupported) {
                return (Integer)swordProxyResult.result;
            }
        }
        if (enabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_VIPERAR);
        }
        return super.setEnabled(enabled);
    }

    /**
     * Sends the volume as a one-float byte array under the overall-volume key; the reply is
     * discarded.
     */
    public void setOverallVolume(float volume) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(volume, this, 125335735963157L).isSupported) {
            float[] param = new float[]{volume};
            getParameter(P_GET_OVERALLVOLUME, floatArrayToByteArray(param));
        }
    }

    /**
     * Packs the world as 16 native-order bytes: three floats, then the format int.
     */
    public void setWorld(float x, float y, float z, int format) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy4Arg(x, y, z, format, this, 125340030930454L).isSupported) {
            ByteBuffer buffer = ByteBuffer.allocate(4 * 4);
            buffer.order(ByteOrder.nativeOrder());
            buffer.putFloat(x);
            buffer.putFloat(y);
            buffer.putFloat(z);
            buffer.putInt(format);
            getParameter(P_GET_ADJ_WORLD, buffer.array());
        }
    }

    /**
     * Passes the mode as an int parameter; the kViPERARMode constants list the defined values.
     */
    public void setProcessMode(int mode) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(mode, this, 125344325897751L).isSupported) {
            getParameter(P_GET_SET_MODE, mode);
        }
    }

    /**
     * Sends a 24-byte speaker record in the same layout as speakerObjectsSerialize and reads the
     * first native-order int of the reply as the result. Returns -1 when the reply is null or
     * shorter than 4 bytes; any bytes after the first int are ignored.
     */
    public int addSpeaker(float x, float y, float z, int speakerType, int speakerFreq, float volume) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy6Arg(x, y, z, speakerType, speakerFreq, volume, this, 125348620865552L);
            if (swordProxyResult.isSupported) {
                return (Integer) swordProxyResult.result;
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(6 * 4);
        buffer.order(ByteOrder.nativeOrder());

        buffer.putFloat(x);
        buffer.putFloat(y);
        buffer.putFloat(z);

        buffer.putInt(speakerType);
        buffer.putInt(speakerFreq);
        buffer.putFloat(volume);

        byte[] recvData = getParameter(P_GET_ADD_SPEAKER, buffer.array());
        int dataId = -1;
        if (recvData != null && recvData.length >= 4) {
            ByteBuffer recvBuffer = ByteBuffer.wrap(recvData).order(ByteOrder.nativeOrder());
            dataId = recvBuffer.getInt();
        }
        return dataId;
    }

    /**
     * Sends the id as a single int parameter; the reply is ignored.
     */
    public void removeSpeaker(int id) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(id, this, 125352915832849L).isSupported) {
            getParameter(P_GET_RM_SPEAKER, id);
        }
    }

    /**
     * Uses the same 16-byte id/x/y/z layout as one speakerLocationsSerialize record, sent for a
     * single speaker.
     */
    public void setSpeakerLocation(int voiceId, float x, float y, float z) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy4Arg(voiceId, x, y, z, this, 125357210800146L).isSupported) {
            ByteBuffer buffer = ByteBuffer.allocate(4 * 4);
            buffer.order(ByteOrder.nativeOrder());
            buffer.putInt(voiceId);
            buffer.putFloat(x);
            buffer.putFloat(y);
            buffer.putFloat(z);
            getParameter(P_GET_ADJ_SPK_LOC, buffer.array());
        }
    }

    /**
     * Three native-order ints; volume is an int here, unlike the float volumes elsewhere in this
     * class.
     */
    public void setSpeakerDefine(int defId, int mode, int volume) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy3Arg(defId, mode, volume, this, 125361505767443L).isSupported) {
            ByteBuffer buffer = ByteBuffer.allocate(3 * 4);
            buffer.order(ByteOrder.nativeOrder());
            buffer.putInt(defId);
            buffer.putInt(mode);
            buffer.putInt(volume);
            getParameter(P_GET_ADJ_SPK_DEF, buffer.array());
        }
    }

    /**
     * 8 bytes: the voice id int, then the volume float.
     */
    public void setSpeakerVolume(int voiceId, float volume) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(voiceId, volume, this, 125365800734740L).isSupported) {
            ByteBuffer buffer = ByteBuffer.allocate(2 * 4);
            buffer.order(ByteOrder.nativeOrder());
            buffer.putInt(voiceId);
            buffer.putFloat(volume);
            getParameter(P_GET_ADJ_SPK_VOLUME, buffer.array());
        }
    }

    /**
     * Queries with 0 as the int argument and returns the raw reply unparsed, so callers decode it
     * themselves.
     */
    public byte[] getAllSpeakersStatus() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 125387275571729L);
            if (swordProxyResult.isSupported) {
                return (byte[])((byte[])swordProxyResult.result);
            }
        }

        return getParameter(P_GET_SPK_STATUS, 0);
    }

    /**
     * Skips an 8-byte header of two ints, then reads as many whole ints as remain: a 20-byte reply
     * gives (20 - 8) / 4 = 3 types. Returns null, not an empty array, when the reply is null or
     * under 8 bytes, while exactly 8 bytes gives an empty array.
     */
    public int[] getSupportSpeakerTypes(int mode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(mode, this, 125391570539026L);
            if (swordProxyResult.isSupported) {
                return (int[])((int[])swordProxyResult.result);
            }
        }
        byte[] out = getParameter(P_GET_VALID_SPK_TPYE, mode);
        int[] result = null;
        if (out != null && out.length >= 8) {
            ByteBuffer buffer2 = ByteBuffer.wrap(out).order(ByteOrder.nativeOrder());
            int modeRes = buffer2.getInt();
            int supportSpeaker = buffer2.getInt();
            int length = (out.length - 8) / 4;
            result = new int[length];
            for (int it = 0; it < length; it++) {
                result[it] = buffer2.getInt();
            }

        }

        return result;
    }

    /**
     * A null command is replaced by 8 zero bytes, exactly what toBytes produces for isLoop 0 and
     * no items. Unlike the keyed methods, the key given to getParameter is itself an 8-byte
     * native-order header: a fixed int constant followed by 1.
     */
    public void setLocationCommand(LocationCommand command) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(command, this, 125417340343312L).isSupported) {
            byte[] bytes;

            if (command != null) {
                bytes = command.toBytes();
            } else {
                int singleCmdLen = 8;

                ByteBuffer buffer = ByteBuffer.allocate(singleCmdLen).order(ByteOrder.nativeOrder());
                buffer.putInt(0);

                buffer.putInt(0);

                bytes = buffer.array();
            }

            ByteBuffer header = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
            header.putInt(1634754914);
            header.putInt(1);

            getParameter(header.array(), bytes);
        }
    }

    /**
     * Same as setLocationCommand, but takes an already-encoded script such as the output of
     * LocationCommand.toBytes; its layout is not checked. Null becomes the empty 8-byte script,
     * and the same header key is used.
     */
    public void setLocationCommandFormBytes(byte[] bytes) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(bytes, this, 125413045375511L).isSupported) {
            if (bytes == null) {
                int singleCmdLen = 8;

                ByteBuffer buffer = ByteBuffer.allocate(singleCmdLen).order(ByteOrder.nativeOrder());
                buffer.putInt(0);

                buffer.putInt(0);

                bytes = buffer.array();
            }

            ByteBuffer header = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
            header.putInt(1634754914);
            header.putInt(1);

            getParameter(header.array(), bytes);
        }
    }

    /**
     * Forwards the encoded location records under the batch-location key without inspecting them;
     * null is passed on as is.
     */
    public void batchSetSpeakerLocations(byte[] bytes) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(bytes, this, 125374390669334L).isSupported) {
            getParameter(P_GET_BATCH_ADJ_SPK_LOC, bytes);
        }
    }

    /**
     * Decodes the reply like getSupportSpeakerTypes: two header ints are skipped, then (length -
     * 8) / 4 ints are read, so 16 bytes give 2 values. Returns null when the reply is null or
     * shorter than 8 bytes.
     */
    public int[] batchAddSpeaker(byte[] bytes) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(bytes, this, 125404455440917L);
            if (swordProxyResult.isSupported) {
                return (int[])((int[])swordProxyResult.result);
            }
        }
        int[] result = null;

        byte[] data = getParameter(P_GET_BATCH_ADD_SPEAKER, bytes);
        if (data != null && data.length >= 8) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
            int valueLength = buffer.getInt();

            int speakerCounts = buffer.getInt();
            int length = (data.length - 8) / 4;
            result = new int[length];
            for (int it = 0; it < length; it++) {
                result[it] = buffer.getInt();
            }
        }
        return result;
    }

    /**
     * Sends nothing for a null or empty array; otherwise each id becomes a 4-byte native-order
     * int, so three ids make 12 bytes.
     */
    public void batchRemoveSpeaker(int[] ids) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(ids, this, 125408750408214L).isSupported) {
            if (ids != null && ids.length > 0) {
                ByteBuffer buffer = ByteBuffer.allocate((4 * ids.length) * 8 / 8);
                buffer.order(ByteOrder.nativeOrder());
                for (int id : ids) {
                    buffer.putInt(id);
                }
                getParameter(P_GET_BATCH_RM_SPEAKER, buffer.array());
            }
        }
    }
}
