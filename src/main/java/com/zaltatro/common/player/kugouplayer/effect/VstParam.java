/*
 * Holds one set of audio effect settings as public fields and moves them between processes and
 * into a flat byte array. `writeToParcel` and the `Parcel` constructor write and read the same
 * sequence of values, so the two stay compatible only while their orders match exactly.
 * `toByteArray` emits the same values in the same order, but as raw 4-byte slots with no length
 * prefixes. Each overridable method first offers the call to `SwordProxy` when
 * `SwordSwitches.switches2` is non-null; if the returned result is supported, that result is used
 * and the local body is skipped.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VstParam implements Parcelable {
    public float fHPCutoffFreq;



    public float fLinEchoFeedback;

    /**
     * Fixed at ten elements by the no-arg constructor, but replaced by whatever array arrives in a
     * parcel. `toByteArray` reads indices 0 to 9 only, so it needs at least ten entries; any
     * further entries are left out of the bytes.
     */
    public float fLinEQBandGain[];




    public int bCompressorFirst;

    /**
     * Rebuilds instances on the receiving side of a parcel, as the `Parcelable` contract requires
     * for unmarshalling.
     */
    public static final Creator<VstParam> CREATOR = new Creator<VstParam>() {
        @Override
        public VstParam createFromParcel(Parcel in) {
            // The proxy is consulted only when the switch object exists. A supported result is
            // cast straight to the return type, so it must already be a `VstParam`.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 125421635310609L);
                if (result.isSupported) {
                    return (VstParam) result.result;
                }
            }
            // The normal path reads every field through the `Parcel` constructor below.
            return new VstParam(in);
        }

        @Override
        public VstParam[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                // The array size is passed on unchanged. The proxy's result is returned as-is, so
                // its length is not checked against `size` here.
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 125425930277906L);
                if (result.isSupported) {
                    return (VstParam[]) result.result;
                }
            }
            return new VstParam[size];
        }

    };
    public int bLowpassEnabled;


    public int bHighpassEnabled;


    public int bNoiseGateEnabled;


    public int bPreAmp1Enabled;


    public int bMBCompEnabled;


    public int bPreAmp2Enabled;


    public int bLinearEquEnabled;


    public int bTubeAmpEnabled;


    public int bLinearEchoEnabled;


    public int bPostAmpEnabled;


    public int bMasterLimitEnabled;


    public float fLPCutoffFreq;


    public float fNoiseThreshold;


    public float fNGReleasePeriod;


    public float fPreAmp1Gain;


    public float fMBCompLowFreq;


    public float fMBCompHighFreq;


    public int nMBCompFilterOrder;


    public int nMBCompStopAtten;


    public float fMBCompRMS;


    public float fMBCompLookahead;


    public int bMBCompMakeupGain;


    public float fMBCompLowThreshold;


    public float fMBCompLowRatio;


    public float fMBCompMidGain;


    public float fMBCompHighRatio;


    public float fMBCompLimThreshold;


    public float fPreAmp2Gain;


    public float fTubeAmpGain;


    public float fTubeAmpDrive;


    public float fTubeAmpCharacter;


    public int nLinEchoDelay;


    public float fPostAmpGain;


    public float fMasterLimThreshold;


    public float fMBCompLowAttack;

    public float fMBCompMidThreshold;

    public float fMBCompMidRatio;

    public float fMBCompMidRelease;

    public float fMBCompMidAttack;

    public float fMBCompLowRelease;

    public float fMBCompMidKnee;

    public float fMBCompLowKnee;

    public float fMBCompHighThreshold;

    public float fMBCompHighAttack;

    public float fMBCompHighRelease;

    public float fMBCompHighKnee;

    public float fMBCompLimAttack;

    public float fMBCompLimRelease;

    public float fMBCompLimCeiling;

    public float fMBCompLimRMS;

    public float fMBCompLimLookahead;

    public float fMasterLimCeiling;

    public float fMasterLimRMS;

    public float fMasterLimLookahead;

    public float fMasterLimLookARatio;

    public float fMasterLimAttack;

    public float fMasterLimRelease;


    public float fMBCompLowGain;


    public float fMBCompHighGain;



    /**
     * Fields other than the EQ array keep Java defaults, so every int and float starts at 0.
     * `toByteArray` on a fresh instance therefore yields 288 zero bytes.
     */
    public VstParam() {
        fLinEQBandGain = new float[10];
    }


    /**
     * Field order here is the wire order, not the declaration order above. Each read must match
     * the write at the same position in `writeToParcel`, or every later field gets the wrong
     * value.
     */
    public VstParam(Parcel in) {
        this.bLowpassEnabled = in.readInt();
        this.bHighpassEnabled = in.readInt();
        this.bNoiseGateEnabled = in.readInt();
        this.bPreAmp1Enabled = in.readInt();
        this.bMBCompEnabled = in.readInt();
        this.bPreAmp2Enabled = in.readInt();
        this.bLinearEquEnabled = in.readInt();
        this.bTubeAmpEnabled = in.readInt();
        this.bLinearEchoEnabled = in.readInt();
        this.bPostAmpEnabled = in.readInt();
        this.bMasterLimitEnabled = in.readInt();
        this.bCompressorFirst = in.readInt();
        this.fLPCutoffFreq = in.readFloat();
        this.fHPCutoffFreq = in.readFloat();
        this.fNoiseThreshold = in.readFloat();
        this.fNGReleasePeriod = in.readFloat();
        this.fPreAmp1Gain = in.readFloat();
        this.fMBCompLowFreq = in.readFloat();
        this.fMBCompHighFreq = in.readFloat();
        this.nMBCompFilterOrder = in.readInt();
        this.nMBCompStopAtten = in.readInt();
        this.fMBCompRMS = in.readFloat();
        this.fMBCompLookahead = in.readFloat();
        this.bMBCompMakeupGain = in.readInt();
        this.fMBCompLowThreshold = in.readFloat();
        this.fMBCompLowAttack = in.readFloat();
        this.fMBCompLowRelease = in.readFloat();
        this.fMBCompLowKnee = in.readFloat();
        this.fMBCompLowRatio = in.readFloat();
        this.fMBCompLowGain = in.readFloat();
        this.fMBCompMidThreshold = in.readFloat();
        this.fMBCompMidAttack = in.readFloat();
        this.fMBCompMidRelease = in.readFloat();
        this.fMBCompMidKnee = in.readFloat();
        this.fMBCompMidRatio = in.readFloat();
        this.fMBCompMidGain = in.readFloat();
        this.fMBCompHighThreshold = in.readFloat();
        this.fMBCompHighAttack = in.readFloat();
        this.fMBCompHighRelease = in.readFloat();
        this.fMBCompHighKnee = in.readFloat();
        this.fMBCompHighRatio = in.readFloat();
        this.fMBCompHighGain = in.readFloat();
        this.fMBCompLimRMS = in.readFloat();
        this.fMBCompLimLookahead = in.readFloat();
        this.fMBCompLimAttack = in.readFloat();
        this.fMBCompLimRelease = in.readFloat();
        this.fMBCompLimThreshold = in.readFloat();
        this.fMBCompLimCeiling = in.readFloat();
        this.fPreAmp2Gain = in.readFloat();
        // Reads a length-prefixed array, so the EQ band count comes from the sender rather than
        // being forced to ten.
        this.fLinEQBandGain = in.createFloatArray();
        this.fTubeAmpGain = in.readFloat();
        this.fTubeAmpDrive = in.readFloat();
        this.fTubeAmpCharacter = in.readFloat();
        this.nLinEchoDelay = in.readInt();
        this.fLinEchoFeedback = in.readFloat();
        this.fPostAmpGain = in.readFloat();
        this.fMasterLimThreshold = in.readFloat();
        this.fMasterLimCeiling = in.readFloat();
        this.fMasterLimRMS = in.readFloat();
        this.fMasterLimLookahead = in.readFloat();
        this.fMasterLimLookARatio = in.readFloat();
        this.fMasterLimAttack = in.readFloat();
        this.fMasterLimRelease = in.readFloat();
    }


    /**
     * Returns 0 on the local path, meaning the parcel carries no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 125503239690260L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }


    /**
     * Packs the settings into the layout of a flat record of 72 four-byte values. It holds 12
     * leading ints, then floats, with the four int-typed fields (`nMBCompFilterOrder`,
     * `nMBCompStopAtten`, `bMBCompMakeupGain`, `nLinEchoDelay`) kept at their own positions. The
     * 72 slots are 12 flags, 7 front-end values, 2 ints, 2 floats, 1 makeup flag, 24 band values,
     * 1 pre-amp gain, 10 EQ gains, 3 tube values, 3 echo/post values and 7 master-limiter values.
     */
    public byte[] toByteArray() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 125498944722963L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        // 4 * 72 = 288 bytes, exactly filled by the puts below. Adding a put without raising this
        // count throws `BufferOverflowException`, and removing one leaves zeroed trailing bytes.
        ByteBuffer buffer = ByteBuffer.allocate(4 * 72);
        // `ByteBuffer` defaults to big-endian; native order makes each int and float appear in the
        // byte order of the device running the code.
        buffer.order(ByteOrder.nativeOrder());


        // Unlike the parcel, the values here carry no type tags or lengths, so a reader of these
        // bytes depends entirely on position.
        buffer.putInt(bLowpassEnabled);
        buffer.putInt(bHighpassEnabled);
        buffer.putInt(bNoiseGateEnabled);
        buffer.putInt(bPreAmp1Enabled);
        buffer.putInt(bMBCompEnabled);
        buffer.putInt(bPreAmp2Enabled);
        buffer.putInt(bLinearEquEnabled);
        buffer.putInt(bTubeAmpEnabled);
        buffer.putInt(bLinearEchoEnabled);
        buffer.putInt(bPostAmpEnabled);
        buffer.putInt(bMasterLimitEnabled);
        buffer.putInt(bCompressorFirst);

        buffer.putFloat(fLPCutoffFreq);
        buffer.putFloat(fHPCutoffFreq);
        buffer.putFloat(fNoiseThreshold);
        buffer.putFloat(fNGReleasePeriod);
        buffer.putFloat(fPreAmp1Gain);
        buffer.putFloat(fMBCompLowFreq);
        buffer.putFloat(fMBCompHighFreq);
        buffer.putInt(nMBCompFilterOrder);
        buffer.putInt(nMBCompStopAtten);
        buffer.putFloat(fMBCompRMS);
        buffer.putFloat(fMBCompLookahead);
        buffer.putInt(bMBCompMakeupGain);
        buffer.putFloat(fMBCompLowThreshold);
        buffer.putFloat(fMBCompLowAttack);
        buffer.putFloat(fMBCompLowRelease);
        buffer.putFloat(fMBCompLowKnee);
        buffer.putFloat(fMBCompLowRatio);
        buffer.putFloat(fMBCompLowGain);
        buffer.putFloat(fMBCompMidThreshold);
        buffer.putFloat(fMBCompMidAttack);
        buffer.putFloat(fMBCompMidRelease);
        buffer.putFloat(fMBCompMidKnee);
        buffer.putFloat(fMBCompMidRatio);
        buffer.putFloat(fMBCompMidGain);

        buffer.putFloat(fMBCompHighThreshold);
        buffer.putFloat(fMBCompHighAttack);
        buffer.putFloat(fMBCompHighRelease);
        buffer.putFloat(fMBCompHighKnee);
        buffer.putFloat(fMBCompHighRatio);
        buffer.putFloat(fMBCompHighGain);
        buffer.putFloat(fMBCompLimRMS);
        buffer.putFloat(fMBCompLimLookahead);
        buffer.putFloat(fMBCompLimAttack);
        buffer.putFloat(fMBCompLimRelease);
        buffer.putFloat(fMBCompLimThreshold);
        buffer.putFloat(fMBCompLimCeiling);
        buffer.putFloat(fPreAmp2Gain);


        // Written element by element with no length prefix, unlike `writeFloatArray`. An array
        // shorter than ten throws `ArrayIndexOutOfBoundsException` here before anything is
        // returned.
        buffer.putFloat(fLinEQBandGain[0]);
        buffer.putFloat(fLinEQBandGain[1]);
        buffer.putFloat(fLinEQBandGain[2]);
        buffer.putFloat(fLinEQBandGain[3]);
        buffer.putFloat(fLinEQBandGain[4]);
        buffer.putFloat(fLinEQBandGain[5]);
        buffer.putFloat(fLinEQBandGain[6]);
        buffer.putFloat(fLinEQBandGain[7]);
        buffer.putFloat(fLinEQBandGain[8]);
        buffer.putFloat(fLinEQBandGain[9]);


        buffer.putFloat(fTubeAmpGain);
        buffer.putFloat(fTubeAmpDrive);
        buffer.putFloat(fTubeAmpCharacter);
        buffer.putInt(nLinEchoDelay);
        buffer.putFloat(fLinEchoFeedback);
        buffer.putFloat(fPostAmpGain);
        buffer.putFloat(fMasterLimThreshold);
        buffer.putFloat(fMasterLimCeiling);
        buffer.putFloat(fMasterLimRMS);
        buffer.putFloat(fMasterLimLookahead);
        buffer.putFloat(fMasterLimLookARatio);
        buffer.putFloat(fMasterLimAttack);
        buffer.putFloat(fMasterLimRelease);
        // The backing array of an allocated buffer has exactly 288 bytes, so the whole array is
        // the result with no trimming.
        return buffer.array();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported proxy result means nothing at all is written by this method, so the parcel
        // then holds only what the proxy wrote.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 125507534657557L).isSupported) {
            return;
        }
        // The write sequence mirrors the `Parcel` constructor one-for-one. Changing, adding or
        // reordering a field here requires the same change there, and also in `toByteArray` along
        // with its buffer size.
        dest.writeInt(this.bLowpassEnabled);
        dest.writeInt(this.bHighpassEnabled);
        dest.writeInt(this.bNoiseGateEnabled);
        dest.writeInt(this.bPreAmp1Enabled);
        dest.writeInt(this.bMBCompEnabled);
        dest.writeInt(this.bPreAmp2Enabled);
        dest.writeInt(this.bLinearEquEnabled);
        dest.writeInt(this.bTubeAmpEnabled);
        dest.writeInt(this.bLinearEchoEnabled);
        dest.writeInt(this.bPostAmpEnabled);
        dest.writeInt(this.bMasterLimitEnabled);
        dest.writeInt(this.bCompressorFirst);

        dest.writeFloat(this.fLPCutoffFreq);
        dest.writeFloat(this.fHPCutoffFreq);
        dest.writeFloat(this.fNoiseThreshold);
        dest.writeFloat(this.fNGReleasePeriod);
        dest.writeFloat(this.fPreAmp1Gain);
        dest.writeFloat(this.fMBCompLowFreq);
        dest.writeFloat(this.fMBCompHighFreq);
        dest.writeInt(this.nMBCompFilterOrder);
        dest.writeInt(this.nMBCompStopAtten);
        dest.writeFloat(this.fMBCompRMS);
        dest.writeFloat(this.fMBCompLookahead);
        dest.writeInt(this.bMBCompMakeupGain);
        dest.writeFloat(this.fMBCompLowThreshold);
        dest.writeFloat(this.fMBCompLowAttack);
        dest.writeFloat(this.fMBCompLowRelease);
        dest.writeFloat(this.fMBCompLowKnee);
        dest.writeFloat(this.fMBCompLowRatio);
        dest.writeFloat(this.fMBCompLowGain);
        dest.writeFloat(this.fMBCompMidThreshold);
        dest.writeFloat(this.fMBCompMidAttack);
        dest.writeFloat(this.fMBCompMidRelease);
        dest.writeFloat(this.fMBCompMidKnee);
        dest.writeFloat(this.fMBCompMidRatio);
        dest.writeFloat(this.fMBCompMidGain);
        dest.writeFloat(this.fMBCompHighThreshold);
        dest.writeFloat(this.fMBCompHighAttack);
        dest.writeFloat(this.fMBCompHighRelease);
        dest.writeFloat(this.fMBCompHighKnee);
        dest.writeFloat(this.fMBCompHighRatio);
        dest.writeFloat(this.fMBCompHighGain);
        dest.writeFloat(this.fMBCompLimRMS);
        dest.writeFloat(this.fMBCompLimLookahead);
        dest.writeFloat(this.fMBCompLimAttack);
        dest.writeFloat(this.fMBCompLimRelease);
        dest.writeFloat(this.fMBCompLimThreshold);
        dest.writeFloat(this.fMBCompLimCeiling);
        dest.writeFloat(this.fPreAmp2Gain);
        // Writes the array length before its elements, which is why the reader can rebuild an
        // array of any length. A null array is also representable this way.
        dest.writeFloatArray(this.fLinEQBandGain);

        // The fields after the array resume the fixed sequence. A length mismatch in the array
        // does not shift them, because the array's own prefix tells the reader how many floats to
        // consume.
        dest.writeFloat(this.fTubeAmpGain);
        dest.writeFloat(this.fTubeAmpDrive);
        dest.writeFloat(this.fTubeAmpCharacter);
        dest.writeInt(this.nLinEchoDelay);
        dest.writeFloat(this.fLinEchoFeedback);
        dest.writeFloat(this.fPostAmpGain);
        dest.writeFloat(this.fMasterLimThreshold);
        dest.writeFloat(this.fMasterLimCeiling);
        dest.writeFloat(this.fMasterLimRMS);
        dest.writeFloat(this.fMasterLimLookahead);
        dest.writeFloat(this.fMasterLimLookARatio);
        dest.writeFloat(this.fMasterLimAttack);
        dest.writeFloat(this.fMasterLimRelease);

    }

}
