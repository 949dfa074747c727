/*
 * Wraps one native audio effect instance and gives Java callers typed ways to build, send and read
 * its parameter bytes. The instance is created with an effect type id, which goes to native_setup,
 * and initEffect, setEnabled, process, reset and release each forward to a native counterpart,
 * with release also marking the object so isRelease reports it. Parameters travel as byte arrays:
 * ParamBuilder concatenates native-order encodings of ints, floats, doubles, arrays and
 * length-prefixed UTF-8 strings, and ParamReader walks a value section back out while counting
 * failed reads. The int and array overloads of getParameter and setParameter encode their
 * arguments the same way and funnel into the two byte-array versions, which are the only Java
 * paths to the native parameter calls. Every non-native method except the constructor first offers
 * the call to SwordProxy and runs its own body only when no supported result comes back.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import app.core2.PlayerLogger;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base class for the player's native audio effects. Parameters are exchanged
 * with the native engine as byte arrays in native byte order.
 */
public class AudioEffect {

    /**
     * Effect type ids mix small sequential values (0 to 31, protected, so only subclasses and this
     * package see them) with large public ids; whichever one reaches the constructor is passed
     * unchanged to native_setup.
     */
    public static final int BATCH_PARAM_ID = 1634754914;
    protected static final int EFFECT_ACAPPELLA = 10;
    public static final int EFFECT_AlphaWave = 1634498401;
    public static final int EFFECT_Automix = 1635020137;
    protected static final int EFFECT_BASSBOOSTEFFECT = 6;
    protected static final int EFFECT_BASSEFFECT = 1;
    public static final int EFFECT_BrainwaveHealing = 1651665015;
    public static final int EFFECT_CHANNEL_SWAP = 2004052067;
    public static final int EFFECT_DRLEffect = 1685220453;
    public static final int EFFECT_DTS = 1685353264;
    protected static final int EFFECT_ELECTRIC = 13;
    protected static final int EFFECT_ENVIRONMENTALREVERB = 3;
    protected static final int EFFECT_EQUALIZER = 4;
    protected static final int EFFECT_HEARINGCALIB = 19;
    protected static final int EFFECT_HEARINGCALIBSTAGE = 20;
    protected static final int EFFECT_IIREQUALIZER = 0;
    protected static final int EFFECT_IIREQUALIZER10 = 31;
    protected static final int EFFECT_ISOLATE = 24;
    protected static final int EFFECT_KTVEQUALIZER10 = 22;
    public static final int EFFECT_LoudnessBoost = 1818387571;
    protected static final int EFFECT_MONSTER = 14;
    public static final int EFFECT_RTREMIXER = 23;
    protected static final int EFFECT_SHIFT = 11;
    protected static final int EFFECT_SRT = 26;
    protected static final int EFFECT_SRT_REVERB = 27;
    protected static final int EFFECT_STAGE = 12;
    public static final int EFFECT_STRETCH = 1668445299;
    protected static final int EFFECT_SURROUNDANDVOLUME = 2;
    protected static final int EFFECT_SURROUNDEFFECT = 7;
    public static final int EFFECT_SuperResolution = 1819440499;
    protected static final int EFFECT_TRANSPOSER = 5;
    public static final int EFFECT_ThreeDLiyinPlus = 862746992;
    protected static final int EFFECT_VINYLENGINE = 21;
    protected static final int EFFECT_VIPER3D = 15;
    protected static final int EFFECT_VIPER4ANDROID = 17;
    protected static final int EFFECT_VIPERAR = 25;
    protected static final int EFFECT_VIPERATOMSSURROUND = 18;
    public static final int EFFECT_ViPERCreativeCore = 1667459446;
    protected static final int EFFECT_VIPERIR = 9;
    public static final int EFFECT_ViPERHDSound = 1684565622;
    public static final int EFFECT_ViPERMultiChannelSurround = 1935895926;
    public static final int EFFECT_ViPERNaturalSound = 1935765110;
    public static final int EFFECT_ViPERSpeakerEnhance = 1702062454;
    public static final int EFFECT_VIPER_DEVICE_ENHANCE = 1852138614;
    protected static final int EFFECT_VIRTUALIZER = 16;
    public static final int EFFECT_VOLUME = 1970040694;
    protected static final int EFFECT_VOLUMEBOOSTEFFECT = 8;
    protected static final int EFFECT_VST_REVERB = 30;
    /**
     * These two flags are also kept pre-encoded as 4-byte arrays in FLAG_ACTIVE_PLAYER_BYTES and
     * FLAG_STANDBY_PLAYER_BYTES, so callers can pass them directly as parameter bytes.
     */
    public static final int FLAG_ACTIVE_PLAYER = 1633906796;
    public static final int FLAG_STANDBY_PLAYER = 1937010796;
    public static final int PARAM_T_TYPE_TING_ID_SET_PREFERRED = 1936749157;
    /**
     * Zeroed by the constructor before native_setup runs; isRelease reports true whenever this is
     * still 0.
     */
    long mNativeContext;
    /**
     * Read only by getEffectType and the log lines here; the native side gets the type once,
     * through native_setup.
     */
    private int mEffectType;
    /**
     * Java-side record of the last setEnabled argument, stored whatever native_setEnabled returns;
     * getEnabled and isEnabled read only this field.
     */
    private boolean mEnabled;
    /**
     * Set by release before the native call and never cleared, so a released object stays reported
     * as released.
     */
    private boolean mRelease;

    /**
     * initEffect passes the sample rate and channel count as these two ints, in that order.
     */
    private native int native_initEffect(int effecttype, int parameters);

    private native int native_setEnabled(boolean enabled);

    /**
     * process forwards its soniclen argument as length, alongside the whole buffer.
     */
    private native byte[] native_process(byte[] buffer, int length);

    private native int native_reset();

    public native void native_setup(int effecttype);

    /**
     * Each key and value array travels with its own length; the Java callers replace null arrays
     * with empty ones first, so the lengths are 0 rather than missing.
     */
    private final native int native_setParameter(int k, byte[] key, int v, byte[] value);

    private final native byte[] native_getParameter(int k, byte[] key, int v, byte[] value);

    private final native void native_release();


    /**
     * Holds 45 ids: 0 through 30 in order, where 28 and 29 appear as bare literals with no named
     * constant, then 14 large ids. EFFECT_IIREQUALIZER10 (31) and EFFECT_AlphaWave are declared
     * above but are not in this array.
     */
    public static final Integer[] ALL_EFFECT_TYPE_SET =
            {
                    EFFECT_IIREQUALIZER,//0
                    EFFECT_BASSEFFECT,//1
                    EFFECT_SURROUNDANDVOLUME,//2
                    EFFECT_ENVIRONMENTALREVERB,//3
                    EFFECT_EQUALIZER,//4
                    EFFECT_TRANSPOSER,//5
                    EFFECT_BASSBOOSTEFFECT,//6
                    EFFECT_SURROUNDEFFECT,//7
                    EFFECT_VOLUMEBOOSTEFFECT,//8
                    EFFECT_VIPERIR,//9
                    EFFECT_ACAPPELLA,//10
                    EFFECT_SHIFT,//11
                    EFFECT_STAGE,//12
                    EFFECT_ELECTRIC,//13
                    EFFECT_MONSTER,//14
                    EFFECT_VIPER3D,//15
                    EFFECT_VIRTUALIZER,//16
                    EFFECT_VIPER4ANDROID,//17
                    EFFECT_VIPERATOMSSURROUND,//18
                    EFFECT_HEARINGCALIB,//19
                    EFFECT_HEARINGCALIBSTAGE,//20
                    EFFECT_VINYLENGINE,//21
                    EFFECT_KTVEQUALIZER10,//22
                    EFFECT_RTREMIXER,//23
                    EFFECT_ISOLATE,//24
                    EFFECT_VIPERAR,//25
                    EFFECT_SRT,//26
                    EFFECT_SRT_REVERB,//27
                    28,//28
                    29,//29
                    EFFECT_VST_REVERB,//30

                    EFFECT_STRETCH,//调速特效 1668445299

                    EFFECT_ViPERMultiChannelSurround,//1935895926
                    EFFECT_VIPER_DEVICE_ENHANCE,//1852138614
                    EFFECT_VOLUME,//1970040694
                    EFFECT_CHANNEL_SWAP,//2004052067
                    EFFECT_ViPERCreativeCore,//1667459446
                    EFFECT_ViPERSpeakerEnhance,//1702062454
                    EFFECT_DRLEffect,//1685220453
                    EFFECT_LoudnessBoost,//1818387571
                    EFFECT_Automix,//1635020137
                    EFFECT_SuperResolution,//1819440499
                    EFFECT_ViPERHDSound,//1684565622
                    EFFECT_ThreeDLiyinPlus,//862746992
                    EFFECT_BrainwaveHealing//1651665015
            };
    /**
     * Each holds 4 bytes: the matching FLAG_* int in native byte order, filled once by the static
     * block below.
     */
    public static final byte[] FLAG_ACTIVE_PLAYER_BYTES;
    public static final byte[] FLAG_STANDBY_PLAYER_BYTES;

    static {
        // buildInt goes through the same proxy check as the other methods, so a supported proxy
        // result, not the local encoding, ends up in these constants.
        FLAG_ACTIVE_PLAYER_BYTES = AudioEffect.ParamBuilder.buildInt(AudioEffect.FLAG_ACTIVE_PLAYER);
        FLAG_STANDBY_PLAYER_BYTES = AudioEffect.ParamBuilder.buildInt(AudioEffect.FLAG_STANDBY_PLAYER);
    }

    /**
     * Collects encoded chunks in write order and concatenates them in finish; each write returns
     * this so calls chain. For example, newBuilder().writeInt(1).writeFloat(0.5f).finish() gives 8
     * bytes. finish does not clear the list, so calling it again returns the same bytes plus
     * whatever was written since.
     */
    public static class ParamBuilder {
        /**
         * writeByteArray stores the caller's array by reference, so changing that array before
         * finish changes the output bytes.
         */
        protected List<byte[]> byteList_ = new ArrayList<>();

        /**
         * Shortcut for a one-int payload: 4 bytes in native order, e.g. 1 becomes {1,0,0,0} on a
         * little-endian device.
         */
        public static byte[] buildInt(@IntRange(from = Integer.MIN_VALUE) int in) {
            // When SwordSwitches.switches2 is non-null the call is offered to SwordProxy with this
            // method's own id; only a non-null result with isSupported set replaces the local
            // body, and its result is cast to the return type.
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(in, null, 125533304461843L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (byte[])proxyResult.result;
            } else {
                return newBuilder().writeInt(in).finish();
            }
        }

        /**
         * Without a proxy result this is a new builder with an empty chunk list.
         */
        public static ParamBuilder newBuilder() {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(null, 125529009494546L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (ParamBuilder)proxyResult.result;
            } else {
                return new ParamBuilder();
            }
        }

        /**
         * Works in two passes over byteList_: one to size the output exactly, one to copy the
         * chunks in order.
         */
        public byte[] finish() {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 125576254135317L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (byte[])proxyResult.result;
            } else {
                int len = 0;

                Iterator it;
                byte[] bytes;
                // Sums chunk lengths; with chunks of 4 and 8 bytes, len ends at 12 and the buffer
                // below is allocated at exactly 12.
                for(it = this.byteList_.iterator(); it.hasNext(); len += bytes.length) {
                    bytes = (byte[])it.next();
                }

                // No chunks, or only zero-length ones, gives a fresh zero-length array instead of
                // allocating a buffer.
                if (len == 0) {
                    return new byte[0];
                } else {
                    // The byte order set here has no effect on the result because only raw bytes
                    // are put; each chunk was already encoded in native order when written.
                    ByteBuffer bb = ByteBuffer.allocate(len).order(ByteOrder.nativeOrder());
                    it = this.byteList_.iterator();

                    while(it.hasNext()) {
                        bytes = (byte[])it.next();
                        bb.put(bytes);
                    }

                    // The buffer is exactly full at this point, so array() is the whole payload
                    // with no trailing zero bytes.
                    return bb.array();
                }
            }
        }

        /**
         * Null or empty arrays are skipped entirely. No length prefix is written, unlike
         * writeString, so the reader must know the size of this chunk in advance.
         */
        public ParamBuilder writeByteArray(byte[] arr) {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(arr, this, 125567664200723L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (ParamBuilder)proxyResult.result;
            } else {
                if (arr != null && arr.length > 0) {
                    this.byteList_.add(arr);
                }

                return this;
            }
        }

        /**
         * Adds one 8-byte chunk holding the double in native order.
         */
        public ParamBuilder writeDouble(@FloatRange(from = -1.0D / 0.0, to = Double.POSITIVE_INFINITY) double in) {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(in, this, 125559074266129L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (ParamBuilder)proxyResult.result;
            } else {
                ByteBuffer bb = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
                bb.putDouble(in);
                this.byteList_.add(bb.array());
                return this;
            }
        }

        /**
         * Adds one 4-byte chunk holding the float in native order.
         */
        public ParamBuilder writeFloat(@FloatRange(from = -1.0D / 0.0, to = Double.POSITIVE_INFINITY) float in) {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(in, this, 125554779298832L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (ParamBuilder)proxyResult.result;
            } else {
                ByteBuffer bb = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
                bb.putFloat(in);
                this.byteList_.add(bb.array());
                return this;
            }
        }

        /**
         * Writes 4 bytes per element with no count prefix, so an array of 3 floats adds 12 bytes.
         * An empty array adds a zero-length chunk that finish counts as 0, and a null array throws
         * NullPointerException at arr.length.
         */
        public ParamBuilder writeFloatArray(@FloatRange(from = -1.0D / 0.0, to = Double.POSITIVE_INFINITY) float[] arr) {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(arr, this, 125563369233426L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (ParamBuilder)proxyResult.result;
            } else {
                ByteBuffer bb = ByteBuffer.allocate(arr.length * 4).order(ByteOrder.nativeOrder());
                float[] items = arr;
                int count = arr.length;

                for(int i = 0; i < count; ++i) {
                    float value = items[i];
                    bb.putFloat(value);
                }

                this.byteList_.add(bb.array());
                return this;
            }
        }

        /**
         * Adds one 4-byte chunk; buildInt and the FLAG_*_BYTES constants rely on this encoding.
         */
        public ParamBuilder writeInt(@IntRange(from = Integer.MIN_VALUE) int in) {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(in, this, 125537599429140L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (ParamBuilder)proxyResult.result;
            } else {
                ByteBuffer bb = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
                bb.putInt(in);
                this.byteList_.add(bb.array());
                return this;
            }
        }

        /**
         * Writes all 8 bytes of the long in native order.
         */
        public ParamBuilder writeInt64(@IntRange(from = Integer.MIN_VALUE) long in) {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(in, this, 125541894396437L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (ParamBuilder)proxyResult.result;
            } else {
                ByteBuffer bb = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
                bb.putLong(in);
                this.byteList_.add(bb.array());
                return this;
            }
        }

        /**
         * 8 bytes per element with no count prefix; a null array throws at arr.length.
         */
        public ParamBuilder writeInt64Array(long[] arr) {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(arr, this, 125550484331031L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (ParamBuilder)proxyResult.result;
            } else {
                ByteBuffer bb = ByteBuffer.allocate(arr.length * 8).order(ByteOrder.nativeOrder());
                long[] items = arr;
                int count = arr.length;

                for(int i = 0; i < count; ++i) {
                    long value = items[i];
                    bb.putLong(value);
                }

                this.byteList_.add(bb.array());
                return this;
            }
        }

        /**
         * 4 bytes per element with no count prefix, so {1, 2} adds 8 bytes; a null array throws at
         * arr.length.
         */
        public ParamBuilder writeIntArray(int[] arr) {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(arr, this, 125546189363734L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (ParamBuilder)proxyResult.result;
            } else {
                ByteBuffer bb = ByteBuffer.allocate(arr.length * 4).order(ByteOrder.nativeOrder());
                int[] items = arr;
                int count = arr.length;

                for(int i = 0; i < count; ++i) {
                    int value = items[i];
                    bb.putInt(value);
                }

                this.byteList_.add(bb.array());
                return this;
            }
        }

        // Writes a 4-byte length followed by the UTF-8 bytes of the string.
        public ParamBuilder writeString(String str) {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(str, this, 125571959168020L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (ParamBuilder)proxyResult.result;
            } else {
                Charset utf8 = StandardCharsets.UTF_8;
                // A null string is written as a bare length of 0, so after reading it back it
                // cannot be told apart from a string with no characters.
                byte[] bytes = str != null ? str.getBytes(utf8) : null;
                int byteLen = bytes != null ? bytes.length : 0;
                // The prefix counts UTF-8 bytes, not chars: "ab" gives 4 + 2 = 6 bytes, while any
                // char outside ASCII adds two or more bytes.
                ByteBuffer bb = ByteBuffer.allocate(byteLen + 4).order(ByteOrder.nativeOrder());
                bb.putInt(byteLen);
                if (bytes != null) {
                    bb.put(bytes);
                }

                this.byteList_.add(bb.array());
                return this;
            }
        }
    }

    /**
     * Decodes values from a byte array in sequence; each readV* call moves a shared position
     * forward in vbb. The OrZero and OrEmpty variants count their failures in errCode_, which ok()
     * exposes, so a caller can read a run of fields and check for failure once at the end.
     */
    public static class ParamReader {
        /**
         * fromBytes fills pbb from the param section and vbb from the value section; both stay
         * null when the input is too short or its lengths do not fit.
         */
        private ByteBuffer pbb;
        private ByteBuffer vbb;
        /**
         * Count of failed OrZero/OrEmpty reads; only incremented, never reset.
         */
        private int errCode_ = 0;

        // Layout: param length (int), value length (int), param bytes, value bytes.
        public static ParamReader fromBytes(byte[] bytes) {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(bytes, null, 125825362242071L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (ParamReader) proxyResult.result;
            } else {
                ParamReader reader = new ParamReader();
                // Fewer than 8 bytes cannot hold the two length ints, so an empty reader comes
                // back; its ok() is still true until an OrZero read fails on the missing value
                // section.
                if (bytes != null && bytes.length >= 8) {
                    ByteBuffer bb = ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder());
                    int pLen = bb.getInt();
                    int vLen = bb.getInt();
                    // Example: a 20-byte array with pLen 4 and vLen 8 passes, since 4 + 8 + 8 =
                    // 20, while vLen 9 would fail and give an empty reader. Negative lengths are
                    // rejected, and bytes past pLen + 8 + vLen are ignored.
                    if (pLen >= 0 && vLen >= 0 && bytes.length >= pLen + 8 + vLen) {
                        // The param bytes are read first because bb sits just after the 8 header
                        // bytes; both sections are copied into new arrays, so the reader does not
                        // share storage with the input.
                        if (pLen > 0) {
                            byte[] temp = new byte[pLen];
                            bb.get(temp);
                            reader.pbb = ByteBuffer.wrap(temp).order(ByteOrder.nativeOrder());
                        }

                        // A zero vLen leaves vbb null, so every readV* then returns null and
                        // hasVRemaining returns false.
                        if (vLen > 0) {
                            byte[] temp = new byte[vLen];
                            bb.get(temp);
                            reader.vbb = ByteBuffer.wrap(temp).order(ByteOrder.nativeOrder());
                        }

                        return reader;
                    } else {
                        return reader;
                    }
                } else {
                    return reader;
                }
            }
        }

        /**
         * Treats the whole array as the value section with no length header. ByteBuffer.wrap
         * shares the array, so changes made to bytes before reading are seen. An empty array gives
         * a non-null vbb with nothing remaining.
         */
        public static ParamReader fromV(byte[] bytes) {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(bytes, null, 125829657209872L) : null;
            if (proxyResult != null && proxyResult.isSupported) {
                return (ParamReader) proxyResult.result;
            } else {
                ParamReader reader = new ParamReader();
                if (bytes != null) {
                    reader.vbb = ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder());
                }

                return reader;
            }
        }

        /**
         * Does not consume anything; with vbb null the answer is false whatever len is.
         */
        public boolean hasVRemaining(@IntRange(from = 0L) int len) {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(len, this, 125855427013654L) : null;
            return proxyResult != null && proxyResult.isSupported ? ((Boolean) proxyResult.result) : this.vbb != null && this.vbb.remaining() >= len;
        }

        /**
         * Plain readV* calls that return null do not count here; only the OrZero and OrEmpty
         * variants raise errCode_.
         */
        public boolean ok() {
            SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 125851132046357L) : null;
            return proxyResult != null && proxyResult.isSupported ? ((Boolean) proxyResult.result) : this.errCode_ == 0;
        }

        /**
         * Copies everything left and moves the position to the end; returns null when there is no
         * value section, and a zero-length array when it is already consumed.
         */
        public byte[] readVAllRemaining() {
            SwordProxyResult result = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 125876901850643L) : null;
            if (result != null && result.isSupported) {
                return (byte[]) result.result;
            } else {
                byte[] remaining = null;
                if (this.vbb != null) {
                    remaining = new byte[this.vbb.remaining()];
                    this.vbb.get(remaining);
                }

                return remaining;
            }
        }

        /**
         * Returns null without moving the position when fewer than 4 bytes remain, so a following
         * read still sees those same bytes.
         */
        public Float readVFloat() {
            SwordProxyResult result = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 125864016948752L) : null;
            if (result != null && result.isSupported) {
                return (Float) result.result;
            } else {
                return this.vbb != null && this.vbb.remaining() >= 4 ? this.vbb.getFloat() : null;
            }
        }

        /**
         * On a short buffer this returns 0.0 and increments errCode_, so 0.0 alone does not show
         * whether the read worked; check ok().
         */
        public float readVFloatOrZero() {
            SwordProxyResult result = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 125842542111763L) : null;
            if (result != null && result.isSupported) {
                return (float) result.result;
            } else {
                Float fl = this.readVFloat();
                if (fl == null) {
                    ++this.errCode_;
                    return 0.0F;
                } else {
                    return fl;
                }
            }
        }

        /**
         * Same rule as readVFloat: 4 bytes needed, and null with no position change otherwise.
         */
        public Integer readVInt() {
            SwordProxyResult result = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 125859721980951L) : null;
            if (result != null && result.isSupported) {
                return (Integer) result.result;
            } else {
                return this.vbb != null && this.vbb.remaining() >= 4 ? this.vbb.getInt() : null;
            }
        }

        /**
         * Returns 0 and increments errCode_ when fewer than 4 bytes remain.
         */
        public int readVIntOrZero() {
            SwordProxyResult result = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 125833952177169L) : null;
            if (result != null && result.isSupported) {
                return (int) result.result;
            } else {
                Integer value = this.readVInt();
                if (value == null) {
                    ++this.errCode_;
                    return 0;
                } else {
                    return value;
                }
            }
        }

        /**
         * Needs 8 bytes; with 6 left it returns null and leaves those 6 unread.
         */
        public Long readVLong() {
            SwordProxyResult result = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 125868311916049L) : null;
            if (result != null && result.isSupported) {
                return (Long) result.result;
            } else {
                return this.vbb != null && this.vbb.remaining() >= 8 ? this.vbb.getLong() : null;
            }
        }

        /**
         * Returns 0 and increments errCode_ when fewer than 8 bytes remain.
         */
        public long readVLongOrZero() {
            SwordProxyResult result = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 125838247144466L) : null;
            if (result != null && result.isSupported) {
                return (long) result.result;
            } else {
                Long value = this.readVLong();
                if (value == null) {
                    ++this.errCode_;
                    return 0L;
                } else {
                    return value;
                }
            }
        }

        /**
         * Reads the format writeString produces: a 4-byte byte count, then that many UTF-8 bytes.
         */
        public String readVString() {
            SwordProxyResult result = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 125872606883346L) : null;
            if (result != null && result.isSupported) {
                return (String) result.result;
            } else if (this.vbb != null && this.vbb.remaining() >= 4) {
                // The length prefix stays consumed even when the body is rejected. For example,
                // with 6 bytes left and a stored length of 10, this returns null and leaves 2
                // bytes.
                int len = this.vbb.getInt();
                if (len >= 0 && this.vbb.remaining() >= len) {
                    byte[] temp = new byte[len];
                    this.vbb.get(temp);
                    Charset utf8 = StandardCharsets.UTF_8;
                    return new String(temp, utf8);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        /**
         * A null from readVString counts as an error before being turned into a non-null result.
         */
        public String readVStringOrEmpty() {
            SwordProxyResult result = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 125846837079060L) : null;
            if (result != null && result.isSupported) {
                return (String) result.result;
            } else {
                String value = this.readVString();
                if (value == null) {
                    ++this.errCode_;
                    value = "";
                }

                return value;
            }
        }
    }


    /**
     * Class constructor.
     *
     * @param effectType type of effect created, one of the EFFECT_* constants.
     */
    public AudioEffect(int effectType) {
        // mNativeContext starts at 0, so isRelease reports true until the field becomes non-zero;
        // the effect starts with mEnabled false on the Java side.
        this.mNativeContext = 0L;
        this.mEnabled = false;
        this.mRelease = false;
        this.mEffectType = effectType;
        this.native_setup(effectType);
    }

    /**
     * Returns the native status code unchanged; the Java fields are not touched.
     */
    public int initEffect(int sample_rate, int channel_count) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy2Arg(sample_rate, channel_count, this, 126297808651797L) : null;
        return proxyResult != null && proxyResult.isSupported ? ((Integer)proxyResult.result).intValue() : this.native_initEffect(sample_rate, channel_count);
    }

    /**
     * Indicates whether the effect is enabled or not.
     *
     * @return true if the effect is enabled, false otherwise.
     */
    public boolean getEnabled() {
        // Same result as isEnabled: both return the flag last stored by setEnabled, not a value
        // read from native.
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 126272038847511L) : null;
        return proxyResult != null && proxyResult.isSupported ? ((Boolean) proxyResult.result) : this.mEnabled;
    }

    /**
     * Indicates whether the effect is enabled or not.
     *
     * @return true if the effect is enabled, false otherwise
     */
    public boolean isEnabled() {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 126263448912917L) : null;
        return proxyResult != null && proxyResult.isSupported ? ((boolean) proxyResult.result) : this.mEnabled;
    }

    /**
     * Enables or disables the effect.
     *
     * @param enabled the requested enable state
     * @return the result of the native call.
     */
    public int setEnabled(boolean enabled) {
        // With no supported proxy result, the request falls through to the logging, the flag
        // update and the native call below.
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(enabled, this, 126267743880214L) : null;
        if (proxyResult != null && proxyResult.isSupported) {
            return (int) proxyResult.result;
        } else if (this.mEnabled != enabled) {
            PlayerLogger.logSimple("AudioEffect", "setEnabled：" + enabled + " type:" + this.mEffectType);
        }

        // Stored before the native call and regardless of its return code, so isEnabled reports
        // the requested state.
        this.mEnabled = enabled;
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("AudioEffect", " setEnabled:" + this.mEnabled + " type:" + this.mEffectType);
        }

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("check_lufs", "AudioEffect setEnabled:" + this.mEnabled + " type:" + this.mEffectType);
        }

        // The native status code is returned as is.
        return this.native_setEnabled(enabled);
    }

    /**
     * Sends audio samples to the effect for processing.
     * @param data audio data to process
     * @return the processed audio data.
     */
    public byte[] process(byte[] data, int soniclen) {
        // Returns whatever array native_process produces.
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy2Arg(data, soniclen, this, 126293513684500L) : null;
        return proxyResult != null && proxyResult.isSupported ? (byte[]) proxyResult.result : this.native_process(data, soniclen);
    }

    /**
     * Resets the effect state
     *
     * @return the result of the native call.
     */
    public int reset() {
        // Leaves mEnabled and mRelease as they are.
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 126284923749906L) : null;
        return proxyResult != null && proxyResult.isSupported ? (int) proxyResult.result : this.native_reset();
    }

    /**
     * Releases the native AudioEffect resources.
     */
    public void release() {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 126289218717203L) : null;
        if (proxyResult != null && proxyResult.isSupported) {
            return;
        }  else {
            // The flag is set before native_release, so isRelease is already true while the native
            // teardown runs.
            this.mRelease = true;
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("AudioEffect", " release:" + this.mEnabled + " type:" + this.mEffectType);
            }

            this.native_release();
        }
    }

    /**
     * Gets a parameter value. Null arguments are passed as empty arrays.
     *
     * @param key namespace specific parameter identifier
     * @param val additional value bytes passed to the native call
     * @return the bytes returned by the native engine.
     */
    public byte[] getParameter(byte[] key, byte[] val) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy2Arg(key, val, this, 126302103619094L) : null;
        if (proxyResult != null && proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        } else {
            // Null becomes an empty array so the native call always gets a non-null array and a
            // length of 0.
            if (key == null) {
                key = new byte[0];
            }

            if (val == null) {
                val = new byte[0];
            }

            // Each array's length is passed beside it; the returned bytes go back to the caller as
            // they are.
            return this.native_getParameter(key.length, key, val.length, val);
        }
    }

    /**
     * Sets a parameter on the effect. Null arguments are passed as empty arrays.
     *
     * @param param param
     * @param arg   arg
     * @return the result of the native call.
     */
    public int setParameter(byte[] param, byte[] arg) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy2Arg(param, arg, this, 126314988521489L) : null;
        if (proxyResult != null && proxyResult.isSupported) {
            return (int) proxyResult.result;
        } else {
            // Same null-to-empty rule as getParameter, so a missing argument is sent with length
            // 0.
            if (param == null) {
                param = new byte[0];
            }

            if (arg == null) {
                arg = new byte[0];
            }

            return this.native_setParameter(param.length, param, arg.length, arg);
        }
    }

    /**
     * Both ints become 4-byte native-order arrays; key 5 on a little-endian device becomes
     * {5,0,0,0}.
     */
    public byte[] getParameter(int key, int val) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy2Arg(key, val, this, 126306398586391L) : null;
        return proxyResult != null && proxyResult.isSupported ? (byte[]) proxyResult.result : this.getParameter(this.intToByteArray(key), this.intToByteArray(val));
    }

    /**
     * Encodes like getParameter(int, int) and then goes through the byte-array setParameter.
     */
    public int setParameter(int key, int val) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy2Arg(key, val, this, 126319283488786L) : null;
        return proxyResult != null && proxyResult.isSupported ? (int) proxyResult.result : this.setParameter(this.intToByteArray(key), this.intToByteArray(val));
    }

    /**
     * A null val reaches the byte-array overload, which sends it as an empty array.
     */
    public byte[] getParameter(int key, byte[] val) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy2Arg(key, val, this, 126310693554192L) : null;
        return proxyResult != null && proxyResult.isSupported ? (byte[]) proxyResult.result : this.getParameter(this.intToByteArray(key), val);
    }

    /**
     * The key becomes 4 bytes; a null val is sent as an empty array.
     */
    public int setParameter(int key, byte[] val) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy2Arg(key, val, this, 126323578456083L) : null;
        return proxyResult != null && proxyResult.isSupported ? (int) proxyResult.result : this.setParameter(this.intToByteArray(key), val);
    }

    /**
     * The val array becomes 4 bytes per element: key 7 with {1, 2} sends a 4-byte key and an
     * 8-byte value. A null val throws in intArrayToByteArray before any null handling.
     */
    public int setParameter(int key, int[] val) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy2Arg(key, val, this, 126327873423380L) : null;
        return proxyResult != null && proxyResult.isSupported ? (int) proxyResult.result : this.setParameter(this.intToByteArray(key), this.intArrayToByteArray(val));
    }

    /**
     * 8 bytes per double, so {0.5, 1.0} is sent as a 16-byte value.
     */
    public int setParameter(int key, double[] val) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy2Arg(key, val, this, 126332168390677L) : null;
        return proxyResult != null && proxyResult.isSupported ? (int) proxyResult.result : this.setParameter(this.intToByteArray(key), this.doubleArrayToByteArray(val));
    }

    /**
     * Both sides are packed as int arrays, so {1, 2} as key gives an 8-byte param.
     */
    public int setParameter(int[] key, int[] val) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy2Arg(key, val, this, 126336463357974L) : null;
        return proxyResult != null && proxyResult.isSupported ? (int) proxyResult.result : this.setParameter(this.intArrayToByteArray(key), this.intArrayToByteArray(val));
    }

    /**
     * Returns the id given to the constructor.
     */
    public int getEffectType() {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 126276333815312L) : null;
        return proxyResult != null && proxyResult.isSupported ? (int) proxyResult.result : this.mEffectType;
    }

    /**
     * True if the native context is still 0 or release has been called.
     */
    public boolean isRelease() {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy0Arg(this, 126280628782609L) : null;
        return proxyResult != null && proxyResult.isSupported ? ((boolean) proxyResult.result) : this.mNativeContext == 0L || this.mRelease;
    }

    /**
     * Forwards to getParameter(byte[], byte[]), which runs its own proxy check, so a call can be
     * intercepted at either level.
     */
    public byte[] exportGetParameter(byte[] key, byte[] val) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy2Arg(key, val, this, 126362233162260L) : null;
        return proxyResult != null && proxyResult.isSupported ? (byte[]) proxyResult.result : this.getParameter(key, val);
    }

    /**
     * Forwards to setParameter(byte[], byte[]), with the same two proxy checks as
     * exportGetParameter.
     */
    public int exportSetParameter(byte[] key, byte[] val) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy2Arg(key, val, this, 126366528129557L) : null;
        return proxyResult != null && proxyResult.isSupported ? (int) proxyResult.result : this.setParameter(key, val);
    }

    /**
     * Plain concatenation with no count prefix; an empty array gives a zero-length result.
     */
    private byte[] doubleArrayToByteArray(double[] x) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(x, this, 126349348260369L) : null;
        if (proxyResult != null && proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        ByteBuffer bb = ByteBuffer.allocate(x.length * 8);
        bb.order(ByteOrder.nativeOrder());
        double[] items = x;
        int count = x.length;

        for (int i = 0; i < count; ++i) {
            double value = items[i];
            bb.putDouble(value);
        }

        return bb.array();
    }

    /**
     * Used for both keys and values in the int[] overloads.
     */
    private byte[] intArrayToByteArray(int[] x) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(x, this, 126353643227666L) : null;
        if (proxyResult != null && proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteBuffer bb = ByteBuffer.allocate(x.length * 4);
        bb.order(ByteOrder.nativeOrder());
        int[] items = x;
        int count = x.length;

        for (int i = 0; i < count; ++i) {
            int value = items[i];
            bb.putInt(value);
        }

        return bb.array();
    }

    /**
     * Same layout as ParamBuilder.writeFloatArray, but returned directly instead of added to a
     * builder.
     */
    public byte[] floatArrayToByteArray(float[] x) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(x, this, 126345053293072L) : null;
        if (proxyResult != null && proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        ByteBuffer bb = ByteBuffer.allocate(x.length * 4);
        bb.order(ByteOrder.nativeOrder());
        float[] items = x;
        int count = x.length;

        for (int i = 0; i < count; ++i) {
            float value = items[i];
            bb.putFloat(value);
        }

        return bb.array();
    }

    /**
     * Gives the same bytes as ParamBuilder.buildInt when no proxy intercepts either one.
     */
    public byte[] intToByteArray(int value) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(value, this, 126340758325271L) : null;
        if (proxyResult != null && proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(ByteOrder.nativeOrder());
        bb.putInt(value);
        return bb.array();
    }

    public void setLogToFileFolder(String folderPath) {
        SwordProxyResult proxyResult = SwordSwitches.switches2 != null ? SwordProxy.proxy1Arg(folderPath, this, 126357938194963L) : null;
        if (proxyResult != null && proxyResult.isSupported) {
            return;
        }  else {
            // Removes only one trailing slash: "logs/" becomes "logs", and "logs//" becomes
            // "logs/". A null folderPath throws at endsWith.
            if (folderPath.endsWith("/")) {
                folderPath = folderPath.substring(0, folderPath.length() - 1);
            }


            // The payload is the 4-byte byte count followed by the UTF-8 path bytes.
            ParamBuilder pb = ParamBuilder.newBuilder();
            pb.writeString(folderPath);
            // Sent through getParameter with the int key encoded as 4 bytes; the returned bytes
            // are not used.
            this.getParameter(1818652769, pb.finish());
        }
    }

}
