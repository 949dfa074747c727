/*
 * Reads audio file metadata through native probe calls and exposes it as public fields and quality
 * checks. Each constructor loads the native library, runs probe on a path or an open handle, and
 * then applyProbeResult turns the raw byte arrays into Strings with the chosen charset and parses
 * the stream metadata table. The quality helpers then read those fields, and searchMetaData
 * matches keys in the parsed table. Every method except the constructors first asks SwordProxy,
 * and if the result is supported it returns that result and skips its own logic.
 */
package com.zaltatro.common.player.kugouplayer;

import android.text.TextUtils;
import android.util.Log;

import app.util10.AudioQuality;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.scan.ScanUtil;
import com.zaltatro.ktv.framework.common.entity.KtvFileMediaProbeEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fields are filled once during construction, so the query methods assume applyProbeResult has
 * already run.
 */
public class MediaProbe {

    /**
     * Holds one of the MediaProbe_* codes and starts as MediaProbe_Success. applyProbeResult
     * decodes nothing unless it is still Success.
     */
    public int mMediaProbeState = MediaProbe_Success;

    public String mArtist = null;
    /**
     * Each raw byte array is paired with the String above it. The arrays are only read here, in
     * applyProbeResult, which fills the matching String when the array is non-null.
     */
    public byte[] _artist = null;

    public String mTitle = null;
    public byte[] _title = null;

    public String mAlbum = null;
    public byte[] _album = null;

    public String mGenre = null;
    byte[] _genre = null;

    public String mComment = null;
    byte[] _comment = null;

    public String mCopyright = null;
    byte[] _copyright = null;

    public String mMimetype = null;

    byte[] _mimetype = null;

    public String mExtend = null;

    byte[] _extend = null;

    public String mKghash = null;

    byte[] _kghash = null;

    public String mMusichash = null;

    byte[] _musichash = null;

    public String mQMQuality = null;

    public byte[] _qmQuality = null;
    //音质标识

    public String mCodecTag=null;

    byte[] _codectag;

    /**
     * Compared and divided as an int in Sony360RAAudioLevel. For example, 700000 / 1024 gives 683.
     */
    public long mDuration = 0;

    public int    mBitrate = 0;
    public int    mSampleRate = 0;
    public int    mChannels = 0;

    /**
     * Holds one of the AV_SAMPLE_FMT_* values. isHifiAudioFile treats the ranges 2..4 and 7..9 as
     * high resolution.
     */
    public int    mSample_fmt = AV_SAMPLE_FMT_NONE;


    // #define AV_SAMPLE_FMT_NONE -1
    public static final  int AV_SAMPLE_FMT_NONE =  -1;
    public static final  int AV_SAMPLE_FMT_U8   =  0 ;      ///< unsigned 8 bits
    public static final  int AV_SAMPLE_FMT_S16   = 1 ;        ///< signed 16 bits
    public static final  int AV_SAMPLE_FMT_S32    = 2;         ///< signed 32 bits
    public static final  int AV_SAMPLE_FMT_FLT    = 3;         ///< float
    public static final  int AV_SAMPLE_FMT_DBL    = 4;         ///< double

    public static final  int AV_SAMPLE_FMT_U8P    = 5;         ///< unsigned 8 bits, planar
    public static final  int AV_SAMPLE_FMT_S16P   = 6;         ///< signed 16 bits, planar
    public static final  int AV_SAMPLE_FMT_S32P   = 7;         ///< signed 32 bits, planar
    public static final  int AV_SAMPLE_FMT_FLTP   = 8;         ///< float, planar
    public static final  int AV_SAMPLE_FMT_DBLP   = 9;         ///< double, planar
    public static final  int AV_SAMPLE_FMT_NB     = 10;        ///< Number of sample formats. DO NOT USE if linking dynamically

    public static final int AUDIO_DECODER_TYPE_UNKNOWN = 0;
    public static final int AUDIO_DECODER_TYPE_DD = 1;
    public static final int AUDIO_DECODER_TYPE_DDP = 2;
    public static final int AUDIO_DECODER_TYPE_DDP_JOC = 3;
    public static final int AUDIO_DECODER_TYPE_AC4 = 4;

    /**
     * Compared against the AUDIO_DECODER_TYPE_* constants by isDuBiSoftDecodeSupportAudioFile.
     */
    public int dolbyAudioDecoderType = AUDIO_DECODER_TYPE_UNKNOWN;


    /**
     * Built from allMetaDataBytes_ at the end of applyProbeResult. It stays null when the probe
     * state is not Success.
     */
    public PlayController.StreamMetaData[] allStreamMetaData_ = null;
    /**
     * Object count used with mBitrate to pick a SONY_360RA_OBJ_LEVEL* value.
     */
    public int  mSony360RANumObjects = 0;
    byte[] allMetaDataBytes_ = null;

    public static final int SONY_360RA_OBJ_LEVEL_UNKOWN = 0;
    public static final int SONY_360RA_OBJ_LEVEL1 = 1;
    public static final int SONY_360RA_OBJ_LEVEL2 = 2;
    public static final int SONY_360RA_OBJ_LEVEL3 = 3;

    static final String TAG = "KugouPlayer/MediaProbe";

    static final int MediaProbe_Success = 0;
    static final int MediaProbe_NO_SUCH_FILE = 1;
    static final int MediaProbe_File_Analysis_Fail = 2;
    static final int MediaProbe_Not_Auido_Stream = 3;

    /**
     * isUnityFS compares the first headerMagic.length bytes of a file, which is 7, against this
     * array.
     */
    static final byte[] headerMagic = new byte[]{'U', 'n', 'i', 't', 'y', 'F', 'S'};

    /**
     * Value returned by getLastError. The static helpers store it as the second element of the
     * parse data array.
     */
    private int mLastErrorCode = 0;

    public int getLastError(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 124399433078803L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return mLastErrorCode;
    }

    /**
     * Defaults to GBK for fields that are not decoded as UTF-8.
     */
    public MediaProbe(String sPath) {
        this(sPath, "GBK");
    }

    public MediaProbe(String sPath, String charSetName) {
        this(sPath,charSetName,null);
    }

    /**
     * Runs probe only when loadLibrary reports success. A path that isUnityFS matches is marked
     * MediaProbe_File_Analysis_Fail and never reaches the native probe.
     */
    public MediaProbe(String sPath, String charSetName,AudioTypeInfo audioTypeInfo) {
        try {
            boolean success = LibraryManager.loadLibrary();
            if (success == true) {

                if(isBlackList(sPath) == true){
                    mMediaProbeState = MediaProbe_File_Analysis_Fail;
                }else{
                    if(audioTypeInfo != null){
                        mMediaProbeState = probe(sPath,audioTypeInfo);
                    }else {
                        mMediaProbeState = probe(sPath);
                    }
                }
            }

        } catch (Exception e) {

        }
        // Decoding happens after the try block, so it runs even when loading or probing throws,
        // but applyProbeResult acts only on the Success state.
        Charset chatSet = getChatSet(charSetName);

        // The UTF-8 choice ignores case, so "utf-8" and "UTF-8" both select
        // ScanUtil.decodeUtf8Text for artist, title and album.
        applyProbeResult("UTF-8".equalsIgnoreCase(charSetName), chatSet);

        DebugLog.logInfoToFile(TAG, "mediaProbe"
                + " path:" + sPath + " mExtend=" + mExtend + " mKghash=" + mKghash);

    }

    /**
     * Resolves the charset name and falls back to GBK when Charset.forName throws, for example for
     * an unknown name such as "XYZ" or a null name.
     */
    private Charset getChatSet(String charSetName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(charSetName, this, 124360778372626L);
            if (proxyResult.isSupported) {
                return (Charset) proxyResult.result;
            }
        }
        Charset chatSet;
        try {
            chatSet = Charset.forName(charSetName);
        } catch (Exception e) {
            chatSet = Charset.forName("GBK");
        }
        return chatSet;
    }

    /**
     * 使用已经打开的文件进行查询
     * @param hFile
     */

    public MediaProbe(long hFile){
        // The handle variants skip the blacklist check because there is no path whose header could
        // be read.
        this(hFile,"GBK");
    }

    public MediaProbe(long hFile, String charSetName) {
        this(hFile,charSetName,null);
    }

    public MediaProbe(long hFile, String charSetName,AudioTypeInfo audioTypeInfo) {
        try {
            boolean success = LibraryManager.loadLibrary();
            if (success == true) {
                // Passing audioTypeInfo selects the two-argument native probe, as in the path
                // constructor.
                if(audioTypeInfo != null){
                    mMediaProbeState = probe(hFile,audioTypeInfo);
                }else {
                    mMediaProbeState = probe(hFile);
                }
            }
        } catch (Exception e) {

        }
        Charset chatSet = getChatSet(charSetName);
        applyProbeResult("UTF-8".equalsIgnoreCase(charSetName), chatSet);

        DebugLog.logInfoToFile(TAG, "mediaProbe"
                + " mExtend=" + mExtend + " mKghash=" + mKghash);

    }

    /**
     * Converts the raw byte fields into Strings and parses the metadata table, and must run after
     * probe has set mMediaProbeState.
     */
    private void applyProbeResult(boolean isUtf8, Charset chatSet) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(isUtf8, chatSet, this, 124365073339923L).isSupported) {
            return;
        }
        if(mMediaProbeState == MediaProbe_Success) {
            // Only artist, title and album honour the UTF-8 flag. The remaining fields always use
            // chatSet.
            if(_artist != null) {
                if(isUtf8){
                    mArtist = ScanUtil.decodeUtf8Text(_artist);
                } else {
                    mArtist = new String(_artist, chatSet);
                }
            }
            if(_title != null) {
                if(isUtf8){
                    mTitle = ScanUtil.decodeUtf8Text(_title);
                } else {
                    mTitle = new String(_title, chatSet);
                }
            }
            if(_album != null) {
                if(isUtf8){
                    mAlbum = ScanUtil.decodeUtf8Text(_album);
                } else {
                    mAlbum = new String(_album, chatSet);
                }
            }

            if(_genre != null)
                mGenre = new String(_genre, chatSet);

            if(_comment != null)
                mComment = new String(_comment, chatSet);

            if(_copyright != null)
                mCopyright = new String(_copyright, chatSet);

            if(_mimetype != null)
                mMimetype = new String(_mimetype, chatSet);

            if(_extend != null)
                mExtend = new String(_extend, chatSet);

            if(_kghash != null)
                mKghash = new String(_kghash, chatSet);

            if(_musichash != null)
                mMusichash = new String(_musichash, chatSet);

            if(_qmQuality != null)
                mQMQuality = new String(_qmQuality, chatSet);
            if (_codectag != null)
                mCodecTag = new String(_codectag);
            if(_qmQuality != null)
                mQMQuality = new String(_qmQuality, chatSet);
            // Parses the flat metadata bytes into key/value entries that searchMetaData and
            // getQuality read later.
            allStreamMetaData_ = PlayController.StreamMetaData.formBytes(allMetaDataBytes_);
        }
    }

    /**
     * Reads the "QMQuality" entry of the metadata table rather than the mQMQuality field, and
     * returns "" when there is no match or its value is null.
     */
    public String getQMQuality() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 124377958241814L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Only the first matching entry is used, decoded with the platform default charset.
        PlayController.StreamMetaData[] QMQuality = searchMetaData("QMQuality");
        if (QMQuality != null && QMQuality.length > 0) {
            if (QMQuality[0].metaData != null) {
                return new String(QMQuality[0].metaData);
            }
        }
        return "";
    }

    private native int probe(String fname);
    private native int probe(String fname,AudioTypeInfo audioTypeInfo);
    private native int probe(long hFile);
    private native int probe(long hFile,AudioTypeInfo audioTypeInfo);


    public static KtvFileMediaProbeEntity checkAudioFile(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(path, null, 124429497850386L);
            if (proxyResult.isSupported) {
                return (KtvFileMediaProbeEntity) proxyResult.result;
            }
        }
        // Element 0 holds the probe state and element 1 holds getLastError.
        int[] result = new int[2];
        MediaProbe mediaProbe = new MediaProbe(path);
        int code = mediaProbe.mMediaProbeState;
        int what = mediaProbe.getLastError();

        result[0] = code;
        result[1] = what;

        Log.i(TAG,"code:"+code+"  what:"+what);

        KtvFileMediaProbeEntity entity = new KtvFileMediaProbeEntity();
        entity.setFileParseData(result);
        long duration = mediaProbe.mDuration;
        entity.setmDuration(duration);

        if(mediaProbe.mMediaProbeState == MediaProbe_Success){
            entity.setKtvOpus(mediaProbe.mCopyright != null && mediaProbe.mCopyright.contains("kugouktv"));
            if(!TextUtils.isEmpty(mediaProbe.mComment)){
                // The comment is split on '&': "abc&PK" sets imei "abc" and pk true, while "abc"
                // alone sets pk false. An empty comment leaves both unset.
                String[] array = mediaProbe.mComment.split("&");
                entity.setImei(array[0]);
                if(array.length > 1 && "PK".equals(array[1])){
                    entity.setPk(true);
                }else{
                    entity.setPk(false);
                }
            }

            entity.setmBitrate(mediaProbe.mBitrate);
            Log.i(TAG,"checkAudioFile mComment:"+mediaProbe.mComment);
        }else{
            entity.setKtvOpus(false);
            entity.setImei("");
        }
        return entity;
    }

    /**
     * Like checkAudioFile, but returns early for an empty path with every flag false and a zeroed
     * two-element parse array.
     */
    public static KtvFileMediaProbeEntity isKtvOpusFile(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(path, null, 124425202883089L);
            if (proxyResult.isSupported) {
                return (KtvFileMediaProbeEntity) proxyResult.result;
            }
        }
        KtvFileMediaProbeEntity entity = new KtvFileMediaProbeEntity();
        if(TextUtils.isEmpty(path)){
            entity.setKtvOpus(false);
            entity.setPk(false);
            entity.setImei("");
            entity.setFileParseData(new int[2]);
            return entity;

        }
        // Exceptions are caught here so that a probe failure still returns an entity.
        try {
            MediaProbe mediaProbe = new MediaProbe(path);
            if(mediaProbe.mMediaProbeState == MediaProbe_Success){
                Log.i(TAG,"Copyright:"+mediaProbe.mCopyright);
                entity.setKtvOpus(mediaProbe.mCopyright != null && mediaProbe.mCopyright.contains("kugouktv"));

                // Parse data holds the real state and error only on Success. Other outcomes store
                // new int[2], which is all zeros.
                int[] result = new int[2];
                int code = mediaProbe.mMediaProbeState;
                int what = mediaProbe.getLastError();
                result[0] = code;
                result[1] = what;
                entity.setFileParseData(result);

                if(!TextUtils.isEmpty(mediaProbe.mComment)){
                    String[] array = mediaProbe.mComment.split("&");
                    entity.setImei(array[0]);
                    if(array.length > 1 && "PK".equals(array[1])){
                        entity.setPk(true);
                    }else{
                        entity.setPk(false);
                    }
                }
                Log.i(TAG,"isKtvOpusFile mComment:"+mediaProbe.mComment);
            }else{
                entity.setPk(false);
                entity.setKtvOpus(false);
                entity.setImei("");
                entity.setFileParseData(new int[2]);
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
            Log.d(TAG, "isKtvOpusFile " + e.getMessage());
            entity.setKtvOpus(true);
            entity.setImei("");
            entity.setFileParseData(new int[2]);
        }
        return entity;
    }


    /**
     *  是否是黑名单文件
     */

    boolean isBlackList(String inPath){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(inPath, this, 124352188438032L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // The blacklist consists only of the UnityFS header check.
        boolean isUnity = isUnityFS(inPath);

        if(isUnity){
            return true;
        }
        return false;
    }

    /**
     * True only when the decoded mQMQuality field equals "Hearing Conservation" exactly, including
     * case.
     */
    public boolean isHearProtectionQuality() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 124390843144209L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        boolean isHear = false;
        if (!TextUtils.isEmpty(mQMQuality)) {
            isHear = "Hearing Conservation".equals(mQMQuality);
        }
        return isHear;
    }


    /**
     *
     * @param path 文件路径
     * @return 是否是 viper_hifi 音质
     */
    public boolean isViperHiFiQuality(String path){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(path, this, 124386548176912L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        boolean isViperHiFi = false;
        // A non-empty QUALITY metadata value decides the result alone, so "viper_clear" returns
        // false even when the path rule would match.
        String kroq_viper_hd = getQuality();
        if (!TextUtils.isEmpty(kroq_viper_hd)) {
            isViperHiFi = "viper_hifi".equals(kroq_viper_hd);
        }else if(!TextUtils.isEmpty(path)){
            // The path rule needs all three conditions: the path contains GlobalEnv.F3, the
            // mimetype is flac in any case, and the sample rate is exactly 48000.
            isViperHiFi = path.contains(GlobalEnv.F3) && "flac".equalsIgnoreCase(mMimetype) && mSampleRate == 48000;
        }
        return isViperHiFi;
    }

    /**
     * Unlike isViperHiFiQuality, the metadata check and the path rule are ORed, so the path rule
     * still applies when QUALITY holds another value.
     */
    public boolean isViperClearQuality(String path){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(path, this, 124382253209111L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        String kroq_viper_cd = getQuality();
        // Either QUALITY equals "viper_clear" or "viper_clear2", or the path contains GlobalEnv.D3
        // with a flac mimetype and a sample rate of exactly 96000.
        boolean isViperClear = "viper_clear".equals(kroq_viper_cd) || "viper_clear2".equals(kroq_viper_cd)
                || (!TextUtils.isEmpty(path) && path.contains(GlobalEnv.D3)
                && "flac".equalsIgnoreCase(mMimetype) && mSampleRate == 96000);
        return isViperClear;
    }



    /**
     * Returns true only when the file's leading bytes equal headerMagic. An empty path, a short
     * file or any read exception gives false.
     */
    boolean isUnityFS(String sPath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(sPath, this, 124356483405329L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        boolean isUnity = false;

        InputStream stream  = null;
        try {
            if(!TextUtils.isEmpty(sPath)) {
                File file = new File(sPath);
                // A missing file reports length 0, so it is skipped here without opening a stream.
                if (file.length() >= headerMagic.length) {
                    stream = new DataInputStream(new FileInputStream(sPath));
                    byte[] buff = new byte[headerMagic.length];
                    ((DataInputStream) stream).readFully(buff);
                    // readFully fills all 7 bytes or throws, so a partial read never reaches this
                    // comparison.
                    isUnity = Arrays.equals(headerMagic, buff);

                }
            }
        } catch (Exception e) {
        } finally {
            // The stream is closed in finally so it is released on both the match and the
            // exception paths.
            if(stream != null){
                try {
                    stream.close();
                } catch (IOException e) {
                    DebugLog.reportError(e);
                }
            }
        }
        return isUnity;
    }



    public boolean isDuBiSoftDecodeSupportAudioFile(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 124420907915792L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // True for the four known decoder types, 1 through 4, and false for UNKNOWN or any other
        // value.
        return dolbyAudioDecoderType == AUDIO_DECODER_TYPE_DD ||
                dolbyAudioDecoderType == AUDIO_DECODER_TYPE_DDP ||
                dolbyAudioDecoderType == AUDIO_DECODER_TYPE_DDP_JOC ||
                dolbyAudioDecoderType == AUDIO_DECODER_TYPE_AC4;
    }

    /**
     * ac4格式
     *
     * @return
     */
    public boolean isDuBiAudioFile(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 124416612947991L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Matches the codec tag "ac-4" without regard to case.
        return "ac-4".equalsIgnoreCase(mCodecTag);
    }

    public boolean isHifiAudioFile() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 124412317980694L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Needs both a wide sample format and a lossless container. For example, format 8 (FLTP)
        // with "FLAC" gives true, while format 1 (S16) with "flac" gives false.
        return (((mSample_fmt >= AV_SAMPLE_FMT_S32 && mSample_fmt <= AV_SAMPLE_FMT_DBL) ||
                (mSample_fmt >= AV_SAMPLE_FMT_S32P && mSample_fmt <= AV_SAMPLE_FMT_DBLP))) &&
                ("flac".equalsIgnoreCase(mMimetype) || "ape".equalsIgnoreCase(mMimetype) || "wav".equalsIgnoreCase(mMimetype));
    }

    /**
     * Same lookup as getQMQuality but for the "QUALITY" key. isViperHiFiQuality and
     * isViperClearQuality depend on it.
     */
    public String getQuality() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 124373663274517L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        PlayController.StreamMetaData[] qualitys = searchMetaData("QUALITY");
        if (qualitys != null && qualitys.length > 0) {
            if (qualitys[0].metaData != null) {
                return new String(qualitys[0].metaData);
            }
        }
        return "";
    }


    public AudioQuality getSony360RAQuality(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(path, this, 124395138111506L);
            if (proxyResult.isSupported) {
                return (AudioQuality) proxyResult.result;
            }
        }
        // Returns none early when the codec tag is not 360RA and there is no path. A non-empty path
        // skips this check, so a path match below can classify a file whose codec tag is not mha1
        // or mhm1.
        if (!isSony360RAAudioFile() && TextUtils.isEmpty(path)) {
            return AudioQuality.QUALITY_NONE;
        }
        // Path markers are checked in order d8, e8, f8, so a path containing more than one of them
        // gets the first match.
        if (!TextUtils.isEmpty(path)) {
            if (path.contains(GlobalEnv.d8)) {
                return AudioQuality.QUALITY_SONY360RA_1;
            }
            if (path.contains(GlobalEnv.e8)) {
                return AudioQuality.QUALITY_SONY360RA_2;
            }
            if (path.contains(GlobalEnv.f8)) {
                return AudioQuality.QUALITY_SONY360RA_3;
            }
        }
        // Without a path match, only files whose codec tag matches fall through to the
        // object-count classification.
        if (!isSony360RAAudioFile()) {
            return AudioQuality.QUALITY_NONE;
        }
        // The level comes from the object count and bitrate thresholds in Sony360RAAudioLevel.
        int audioLevel = Sony360RAAudioLevel();
        if (audioLevel == MediaProbe.SONY_360RA_OBJ_LEVEL1) {
            return AudioQuality.QUALITY_SONY360RA_1;
        }else if (audioLevel == MediaProbe.SONY_360RA_OBJ_LEVEL2) {
            return AudioQuality.QUALITY_SONY360RA_2;
        }else if (audioLevel == MediaProbe.SONY_360RA_OBJ_LEVEL3) {
            return AudioQuality.QUALITY_SONY360RA_3;
        }
        return AudioQuality.QUALITY_NONE;
    }


    public boolean isSony360RAAudioFile(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 124403728046100L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Matches codec tag "mha1" or "mhm1" without regard to case.
        return "mha1".equalsIgnoreCase(mCodecTag) || "mhm1".equalsIgnoreCase(mCodecTag);
    }

    /**
     * Tiers by object count and bitrate in units of 1024. For example, 12 objects at 800000 gives
     * 781, which fails level 1 (12 > 10) and passes level 2 (12 <= 16 and 781 <= 1024).
     */
    public int Sony360RAAudioLevel(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 124408023013397L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        if(DebugLog.loggingActive)
            DebugLog.logInfoWithTag(TAG,"Sony360RA ObjectNumber=" + mSony360RANumObjects + " bitrate=" + mBitrate);
        // Both limits must hold for a tier. For example, 8 objects at 700000 gives 683 > 640 and
        // falls to level 2. Level 3 checks only the count, and more than 24 objects gives UNKOWN.
        if( mSony360RANumObjects <=10 && (mBitrate / 1024) <=640)
        {
            return SONY_360RA_OBJ_LEVEL1;
        }
        else if (mSony360RANumObjects <=16 && (mBitrate / 1024) <=1024) {
            return SONY_360RA_OBJ_LEVEL2;
        }
        else if (mSony360RANumObjects <=24) {
            return SONY_360RA_OBJ_LEVEL3;
        }
        return SONY_360RA_OBJ_LEVEL_UNKOWN;
    }

    /**
     * Returns every metadata entry whose key equals fname regardless of case. Without a proxy
     * result it returns an empty array, never null, when nothing matches or fname or the table is
     * null.
     */
    public PlayController.StreamMetaData[] searchMetaData(String fname) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(fname, this, 124369368307220L);
            if (proxyResult.isSupported) {
                return (PlayController.StreamMetaData[]) proxyResult.result;
            }
        }
        List<PlayController.StreamMetaData> ret = new ArrayList<>();
        if(allStreamMetaData_ !=null && fname != null) {
            for (int i = 0; i < allStreamMetaData_.length; ++i) {
                PlayController.StreamMetaData stream = allStreamMetaData_[i];
                if (stream.key != null) {
                    // Keys are decoded as UTF-8 here, while getQuality decodes values with the
                    // default charset.
                    String key = new String(stream.key, Charset.forName("UTF-8"));
                    if (key.equalsIgnoreCase(fname)) {
                        ret.add(allStreamMetaData_[i]);
                    }
                }

            }
        }
        // Returns the matches in table order, so callers taking element 0 get the first
        // occurrence.
        return ret.toArray(new PlayController.StreamMetaData[0]);

    }
}
