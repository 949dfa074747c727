/*
 * Describes one audio input for the player. A type code picks which of three sources is used: a
 * native stream address, a file path or an IDataSource object. Optional raw-PCM parameters go with
 * it. The nested Builder creates one instance up front, and each use* call sets the type code and
 * its matching field on that instance. build() hands back that same instance, so the last use*
 * call decides the type while fields set by earlier calls stay in place. Every Builder method
 * first offers the call to SwordProxy and returns the proxy's result instead when it reports
 * support.
 */
package com.zaltatro.common.player.kugouplayer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KGDataSource
{
    /**
     * Values for type_; Unknown stays until one of the Builder's use* methods runs.
     */
    public static final int KGDataSourceType_Unknown = -1;
    public static final int KGDataSourceType_StreamBase = 0;
    public static final int KGDataSourceType_File = 1;
    public static final int KGDataSourceType_IDataSource = 2;
    
    /**
     * Names accepted for pcmFormat_: signed integers of 32, 24, 16 or 8 bits, or 32- and 64-bit
     * floats, with "le" marking little-endian byte order.
     */
    public static final String PcmFormat_s32le = "s32le";
    public static final String PcmFormat_s24le = "s24le";
    public static final String PcmFormat_s16le = "s16le";
    public static final String PcmFormat_s8    = "s8";
    public static final String PcmFormat_f32le = "f32le";
    public static final String PcmFormat_f64le = "f64le";
    
    public int type_;
    public long streamBaseAddress_;
    public String path_;
    public IDataSource iDataSource_;
    /**
     * Stored as an int: 1 when the source is raw PCM, 0 otherwise; setIsRawPcm converts its
     * boolean to this form.
     */
    public int flagRawPcm_;
    public String pcmFormat_;
    public int pcmSampleRate_;
    public int pcmChannels_;
    
    /**
     * Defaults: unknown type, empty path, zero stream address, no IDataSource, not raw PCM, and
     * PCM parameters of s16le, 44100 Hz and 2 channels.
     */
    public KGDataSource()
    {
        type_ = KGDataSourceType_Unknown;
        streamBaseAddress_ = 0;
        path_ = "";
        iDataSource_ = null;
        flagRawPcm_ = 0;
        pcmFormat_ = PcmFormat_s16le;
        pcmSampleRate_ = 44100;
        pcmChannels_ = 2;
    }
    

    public static class Builder
    {
        /**
         * The one instance being filled. build() returns this same object, so Builder calls made
         * after build() still change the source already handed out.
         */
        KGDataSource source_;
        
        public Builder()
        {
            source_ = new KGDataSource();
        }
        
        /**
         * When SwordSwitches.switches2 is set and SwordProxy reports support, its result is
         * returned and no field is touched; otherwise the type and address are written here.
         */
        public Builder useStreamBase(long streamBaseAddress)
        {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy1Arg(streamBaseAddress, this, 124889059357717L);
                if (swordResult.isSupported) {
                    return (Builder) swordResult.result;
                }
            }

            source_.type_ = KGDataSourceType_StreamBase;
            source_.streamBaseAddress_ = streamBaseAddress;
            return this;
        }
        
        public Builder useFile(String path)
        {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy1Arg(path, this, 124884764390420L);
                if (swordResult.isSupported) {
                    return (Builder) swordResult.result;
                }
            }

            source_.type_ = KGDataSourceType_File;
            source_.path_ = path;
            return this;
        }
        
        public Builder useIDataSource(IDataSource iDataSource)
        {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy1Arg(iDataSource, this, 124893354325014L);
                if (swordResult.isSupported) {
                    return (Builder) swordResult.result;
                }
            }

            source_.type_ = KGDataSourceType_IDataSource;
            source_.iDataSource_ = iDataSource;
            return this;
        }

        /**
         * Sample rate, channels and format are written only when flagRawPcm is true. Passing false
         * clears the flag but keeps whatever PCM values were there before.
         */
        public Builder setIsRawPcm(boolean flagRawPcm, int pcmSampleRate, int pcmChannels, String pcmFormat)
        {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy4Arg(flagRawPcm, pcmSampleRate, pcmChannels, pcmFormat, this, 124897649292311L);
                if (swordResult.isSupported) {
                    return (Builder) swordResult.result;
                }
            }

            source_.flagRawPcm_ = flagRawPcm ? 1 : 0;
            if(flagRawPcm)
            {
                source_.pcmSampleRate_ = pcmSampleRate;
                source_.pcmChannels_ = pcmChannels;
                source_.pcmFormat_ = pcmFormat;
            }
            return this;
        }
        
        public KGDataSource build()
        {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 124901944260112L);
                if (swordResult.isSupported) {
                    return (KGDataSource) swordResult.result;
                }
            }

            return source_;
        }
    }

}
