/*
 * Wraps Android MediaCodec as a pull-style AC-4 audio decoder whose input comes either from a
 * MediaExtractor (opened on a URL, or on a StreamBaseReader through the nested
 * ReaderMediaDataSource) or from compressed packets the caller supplies. One of the init overloads
 * sets up the codec; the caller then loops: dequeueInputBuffer for a slot index, one of the
 * queueInputBuffer overloads to fill it, and dequeueOutputBuffer to copy one decoded buffer into
 * an AudioFrame. These calls share the codec, extractor and format fields and two end-of-stream
 * flags; reset rewinds to the start. close detaches the data source and hands codec and extractor
 * release to one shared daemon thread. Each public method first asks the SwordProxy hook and
 * returns its result when it reports support.
 */
package com.zaltatro.common.player.kugouplayer;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaDataSource;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.core2.PlayerLogger;

public class HwAudioDecoder {

    private static final String TAG = "KugouPlayer/HwAudioDecoder";

    /**
     * 编解码类型
     */
    public final static int CODEC_TYPE_AC4 = 0;

    /**
     * The only MIME that queryMime maps to; it is matched case-insensitively against decoder types
     * and against the selected track's format.
     */
    public static final String MIME_AC4 = "audio/ac4";

    /**
     * 采样格式
     */
    public static final int SAMPLE_FMT_SIGNED_INT_16 = 0;
    /**
     * init reports float only when the track format's PCM encoding is ENCODING_PCM_FLOAT; a
     * missing key or any other encoding gives SAMPLE_FMT_SIGNED_INT_16.
     */
    public static final int SAMPLE_FMT_FLOAT = 1;

    /**
     * 返回值
     */
    public final static int STATUS_NO_ERR = 0;
    public final static int STATUS_EOF = 1;
    /**
     * Set in AudioFrame.status_ only when dequeueOutputBuffer finds no codec, i.e. before init or
     * after close.
     */
    public final static int STATUS_ERROR = 2;


    /**
     * init errcode
     */
    public static final int INIT_ERR_NONE  = 0;
    public static final int INIT_ERR_SDK_BELOW_16 = -1;             //SDK版本过低
    public static final int INIT_ERR_CODEC_NOT_SUPPORT = -2;        //不支持的Codec类型
    public static final int INIT_ERR_CODEC_CREATE_FAIL = -3;        //Codec库创建失败
    public static final int INIT_ERR_EXTRACTOR_CREATE_FAIL = -4;    //数据源创建失败
    public static final int INIT_ERR_EXTRACTOR_INVALID_TRACK = -5;  //数据源中音轨格式不匹配
    /**
     * Returned when the track format lacks a sample rate or channel count; the already configured
     * codec is released first.
     */
    public static final int INIT_ERR_EXTRACTOR_CANNOT_FIND_SAMPLERATE_OR_CHANNELS = -6;
    public static final int INIT_ERR_EXTRACTOR_CANNOT_FIND_TRACK = -7; //数据源中找不到音轨
    /**
     * queueInputBuffer erro
     */
    public static final int QUEUE_INPUT_ERR_NONE = 0;
    public static final int QUEUE_INPUT_ERR_SDK_BELOW_16 = -1;
    public static final int QUEUE_INPUT_ERR_CODEC_IS_NULL = -2;
    public static final int QUEUE_INPUT_ERR_EXTRACTOR_IS_NULL = -3;
    /**
     * Returned both when end of stream was already seen and on the call that queues the
     * end-of-stream buffer itself.
     */
    public static final int QUEUE_INPUT_ERR_EXTRACTOR_REACH_EOF = -4;
    /**
     * dequeueInputBuffer err(base)
     */
    public static final int DEQUEUE_INPUT_ERR_SDK_BELOW_16 = -100;
    public static final int DEQUEUE_INPUT_ERR_CODEC_IS_NULL = -101;
    public static final int DEQUEUE_INPUT_ERR_EXTRACOTR_REACH_EOF = -102;
    /**
     * codec的dequeueInputBuffer失败时,其返回值加上此基数后返回
     */
    public static final int DEQUEUE_INPUT_ERR_DEQUEUE_FUN_ERR_BASE = -200;


    /**
     * AUDIO DECODER
     */
    private MediaCodec codec_;                  //编解码器
    /**
     * Stays null after the parameter-based init, which makes the extractor overload of
     * queueInputBuffer return QUEUE_INPUT_ERR_EXTRACTOR_IS_NULL.
     */
    private MediaExtractor extractor_;          //数据源
    private MediaFormat format_;                //格式
    /**
     * Set once an output buffer carries END_OF_STREAM; from then on dequeueOutputBuffer returns
     * STATUS_EOF without asking the codec, until reset or close.
     */
    private boolean decoderReachEof_;           //解码器已经到底
    /**
     * Set when readSampleData reports no more samples; cleared by a seek in queueInputBuffer, by
     * reset and by close.
     */
    private boolean extractorReachEof_;         //数据源已经到底
    /**
     * Kept so close can detach it before the extractor is released on the background thread.
     */
    private ReaderMediaDataSource mediaDataSource_;     //交给MediaExtractor的数据源
    private StreamBaseReader reader_;               //数据源可能是从StreamBaseReader中移交过来


    /**
     * 音轨格式
     */
    public static class AudioTrackFormat{
        /**
         * Filled by the extractor-based init only after sample rate and channel count were both
         * read; left untouched on any earlier failure.
         */
        int sampleRate_;        //采样率
        int channels_;          //声道数
        int sampleFmt_;         //采样格式,参考 SAMPLE_FMT_SIGNED_INT_16
    }
    /**
     * 解码过后的一帧数据
     */
    public static class AudioFrame{
        /**
         * A fresh copy of the codec output, owned by the caller; the codec buffer has already been
         * released when the frame is returned.
         */
        public ByteBuffer buffer_;
        public int offset_;     //有效数据起始偏移
        public int size_;       //大小
        public long pts_;       //时间戳
        /**
         * One of STATUS_NO_ERR, STATUS_EOF or STATUS_ERROR; with STATUS_NO_ERR and a null buffer_
         * no data was ready yet and the caller retries.
         */
        public int status_;     //返回是否已经到底
    }


    /**
     * 解码音轨初始化
     * @param codecType                 : 编解码类型
     * @param url                       : 媒体源URL(不为空时根据url创建MediaExtractor)
     * @param reader                    : 媒体源Reader(url为空时使用reader创建MediaExtractor)
     * @param trackIdx                  : 音轨索引
     * @param mediaKey                  : unused
     * @param formatToFill              : 将获取到的音轨格式信息，例如采样率,需要创建AudioTrackFormat传入
     * @return                          : INIT_ERR_* 错误码
     */
    public int init(@IntRange(from = 0)int codecType,
                    byte[] url, StreamBaseReader reader, @IntRange(from = 0)int trackIdx,
                    byte[] mediaKey, AudioTrackFormat formatToFill){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(codecType, url, reader, trackIdx, mediaKey, formatToFill, this, 128101694943249L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        //先重置之前的解码信息
        if(codec_ != null){
            // Releases the previous session's codec, extractor and reader and clears both EOF
            // flags before anything new is built.
            close();
        }
        //查询是否支持codec
        String mime = queryMime(codecType);
        // This check runs before the reader is opened, so a rejected codec type leaves the reader
        // unopened and unreleased.
        if(!supportCodec(mime)){
            return INIT_ERR_CODEC_NOT_SUPPORT;
        }

        //初始化媒体源
        boolean mediaok = false;
        MediaExtractor extractor = new MediaExtractor();
        // A non-empty URL wins over the reader; its bytes are turned into a String with the
        // platform default charset.
        if (url != null && url.length > 0){
            try {
                extractor.setDataSource(new String(url));
                mediaok = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(reader != null){
            // A non-zero open result skips the extractor setup and falls into the failure path
            // below, which still releases the reader.
            if(reader.open() == 0){
                ReaderMediaDataSource dataSrc = new ReaderMediaDataSource(reader);
                try{
                    extractor.setDataSource(dataSrc);
                    // Stored before the remaining checks so that a later close can detach it.
                    mediaDataSource_ = dataSrc;
                    mediaok = true;
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        // From here on every failure releases both the extractor and the reader, since the reader
        // was handed to this decoder; on success it is kept in reader_ and released by close.
        if(!mediaok){
            extractor.release();
            if(reader != null){
                reader.release();
            }
            return INIT_ERR_EXTRACTOR_CREATE_FAIL;
        }

        int trackCnt = extractor.getTrackCount();
        if(trackCnt <= 0){
            extractor.release();
            if(reader != null){
                reader.release();
            }
            return INIT_ERR_EXTRACTOR_CANNOT_FIND_TRACK;
        }

        //查找对应的track idx,如果没有找到就使用默认的
        if(trackIdx < 0 || trackIdx >= trackCnt){
            // Example: trackIdx 3 with 2 tracks, or a negative index, falls back to track 0, which
            // must still pass the MIME check below.
            trackIdx = 0;
        }

        //校验track 格式是否正确
        MediaFormat fmt = extractor.getTrackFormat(trackIdx);
        String mimeInTrack = fmt.getString(MediaFormat.KEY_MIME);
        if(!mime.equalsIgnoreCase(mimeInTrack)){
            extractor.release();
            if(reader != null){
                reader.release();
            }
            return INIT_ERR_EXTRACTOR_INVALID_TRACK;
        }

        //切换到对应的track下
        extractor.selectTrack(trackIdx);
        MediaCodec codec = null;
        boolean codecok = false;
        {
            try {
                codec = MediaCodec.createDecoderByType(mime);
                // No output surface, no crypto and flag 0, so the codec is set up as a decoder
                // producing buffers read by dequeueOutputBuffer.
                codec.configure(fmt, null, null, 0);
                codecok = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(!codecok){
            extractor.release();
            if(reader != null){
                reader.release();
            }
            return INIT_ERR_CODEC_CREATE_FAIL;
        }

        //获取必要的参数
        boolean fmtok = false;
        int sampleRate = 0, channels = 0, sampleFmt = SAMPLE_FMT_FLOAT;
        {
            try{
                sampleRate = fmt.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                channels = fmt.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                fmtok = true;
            }catch(Exception e){
                e.printStackTrace();
            }
            try{
                // KEY_PCM_ENCODING is often absent from extractor formats; getInteger then throws
                // and the catch below picks 16-bit.
                if(fmt.getInteger(MediaFormat.KEY_PCM_ENCODING) == AudioFormat.ENCODING_PCM_FLOAT){
                    sampleFmt = SAMPLE_FMT_FLOAT;
                }else{
                    sampleFmt = SAMPLE_FMT_SIGNED_INT_16;
                }
            }catch(Exception e){
                e.printStackTrace();
                sampleFmt = SAMPLE_FMT_SIGNED_INT_16;
            }

            // Checked only after the PCM probe so both failures are logged; the codec is released
            // here because it exists by now.
            if(!fmtok){
                codec.release();
                extractor.release();
                if(reader != null){
                    reader.release();
                }
                return INIT_ERR_EXTRACTOR_CANNOT_FIND_SAMPLERATE_OR_CHANNELS;
            }

            // formatToFill must be non-null; it is written only on this success path.
            formatToFill.sampleRate_ = sampleRate;
            formatToFill.channels_ = channels;
            formatToFill.sampleFmt_ = sampleFmt;
        }

        // Fields are assigned only after the codec starts, so any failure above leaves the decoder
        // in the closed state set by close.
        codec.start();

        reader_ = reader;
        extractor_ = extractor;
        codec_ = codec;
        format_ = fmt;
        decoderReachEof_ = false;

        return INIT_ERR_NONE;
    }

    /**
     * 根据参数初始化解码器(不使用extractor)
     * @param codecType                 : 编解码类型
     * @param sampleRate                : 采样率
     * @param channels                  : 声道数
     * @param rawPcm                    : 输入是否是rawPcm
     * @param bitRateBps                : 比特率
     * @param mediaKey                  : unused
     * @return                          : INIT_ERR_* 错误码
     */
    public int init(@IntRange(from = 0)int codecType,
                    @IntRange(from = 0)int sampleRate, @IntRange(from = 0)int channels,
                    @IntRange(from = 0)int rawPcm, @IntRange(from = 0)int bitRateBps, byte[] mediaKey){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(codecType, sampleRate, channels, rawPcm, bitRateBps, mediaKey, this, 128105989910546L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        //先重置之前的解码信息
        if(codec_ != null){
            close();
        }
        //查询是否支持codec
        String mime = queryMime(codecType);
        if(!supportCodec(mime)){
            return INIT_ERR_CODEC_NOT_SUPPORT;
        }
        //创建MediaFormat
        MediaFormat format = MediaFormat.createAudioFormat(mime, sampleRate, channels);
        // Zero or negative bit rates leave KEY_BIT_RATE unset.
        if(bitRateBps > 0){
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRateBps);
        }
        // Only the value 1 asks the decoder for float PCM output; every other value leaves the
        // encoding to the codec.
        if(rawPcm == 1){
            format.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_FLOAT);
        }

        MediaCodec codec = null;
        boolean codecok = false;
        try {
            codec = MediaCodec.createDecoderByType(mime);
            codec.configure(format, null, null, 0);
            codecok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!codecok){
            // Nothing is stored on failure; extractor_ and reader_ stay null in this mode even on
            // success.
            return INIT_ERR_CODEC_CREATE_FAIL;
        }

        codec.start();

        codec_ = codec;
        format_ = format;
        decoderReachEof_ = false;

        return INIT_ERR_NONE;
    }
    /**
     * 获取codec对应的mime
     * @param codecType : codec 类型
     * @return mime, 不支持的类型返回空字符串
     */
    @NonNull
    public static String queryMime(@IntRange(from = 0)int codecType){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(codecType, null, 128093105008151L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String mime = "";
        //1.查找Codec对应的Mime
        if(codecType == CODEC_TYPE_AC4){
            mime = MIME_AC4;
        }
        return mime;
    }
    /**
     * 判断是否支持这个mime
     * @param mime : Mime
     * @return 是否有支持该mime的解码器
     */
    public static boolean supportCodec(@NonNull String mime){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mime, null, 128097399975952L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean ret = false;
        MediaCodecList mediaCodecList = null;
        try {
            // ALL_CODECS also lists codecs not meant for regular playback; if building the list
            // throws, the result stays false.
            mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaCodecList != null) {
            for (MediaCodecInfo codecInfo : mediaCodecList.getCodecInfos()) {
                // Encoders are skipped because only a decoder for this MIME matters.
                if (codecInfo.isEncoder()) {
                    continue;
                }
                boolean match = false;
                for (String s : codecInfo.getSupportedTypes()) {
                    if (s.equalsIgnoreCase(mime)) {
                        match = true;
                        break;
                    }
                }
                // The scan stops at the first decoder that lists the MIME, so the result says only
                // that one exists, not which one createDecoderByType will pick.
                if (match) {
                    ret = true;
                    break;
                }
            }
        }
        PlayerLogger.logSimple(TAG, "supportCodec [" + mime + "] result is " + ret);
        return ret;
    }
    /**
     * 关闭解码器
     */
    public void close(){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 128131759714832L).isSupported) {
            return;
        }
        // The data source is detached first so an extractor read still running on another thread
        // sees a null reader and returns -1 instead of using a released reader.
        ReaderMediaDataSource mediaDataSrc = mediaDataSource_;
        if(mediaDataSrc != null){
            try{
                mediaDataSrc.detach();
            }catch(Exception e){
                //跳过异常
            }
        }

        MediaCodec codec = codec_;
        MediaExtractor extractor = extractor_;
        StreamBaseReader reader = reader_;
        // Fields are cleared before any release, so calls made after close find codec_ null and
        // return their CODEC_IS_NULL or STATUS_ERROR results.
        mediaDataSource_ = null;
        reader_ = null;
        codec_ = null;
        extractor_ = null;
        format_ = null;
        decoderReachEof_ = false;
        extractorReachEof_ = false;

        // The reader is released on the calling thread; its exceptions are ignored so the codec
        // and extractor still get released.
        if(reader != null){
            try{
                reader.release();
            }catch (Exception e){
                //skip
            }
        }
        // Codec then extractor are released on the shared executor thread, so close returns
        // without waiting; the captured locals keep them reachable after the fields are cleared.
        getReleaseExecutor().execute(() -> {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy2Arg(codec, extractor, null, 128144644616723L).isSupported) {
                return;
            }
            PlayerLogger.logSimple(TAG, "release task start");
            if(codec != null){
                try{
                    PlayerLogger.logSimple(TAG, "codec.release() begin");
                    codec.release();
                    PlayerLogger.logSimple(TAG, "codec.release() done");
                } catch (Exception e) {
                    PlayerLogger.logError(TAG, "codec.release() failed", e);
                }
            }
            if(extractor != null){
                try{
                    PlayerLogger.logSimple(TAG, "extractor.release() begin");
                    extractor.release();
                    PlayerLogger.logSimple(TAG, "extractor.release() done");
                } catch (Exception e) {
                    PlayerLogger.logError(TAG, "extractor.release() failed", e);
                }
            }
            PlayerLogger.logSimple(TAG, "release task done");
        });
        PlayerLogger.logSimple(TAG, "call close");
    }

    /**
     * Shared by dequeueInputBuffer and dequeueOutputBuffer, so each call waits at most 100 ms for
     * a slot.
     */
    private static final long TIMEOUT_US = TimeUnit.MILLISECONDS.toMicros(100);      //100ms
    /**
     * 获取一个input buffer index
     * @return 小于0: 出错(codec返回的错误码会加上DEQUEUE_INPUT_ERR_DEQUEUE_FUN_ERR_BASE)
     *          0~: 索引
     */
    public int dequeueInputBuffer(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 128114579845140L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        MediaCodec codec = codec_;
        if(codec == null){
            return DEQUEUE_INPUT_ERR_CODEC_IS_NULL;
        }
        // Once the extractor hit its end no more slots are requested; reset or close clear the
        // flag.
        if(extractorReachEof_){
            return DEQUEUE_INPUT_ERR_EXTRACOTR_REACH_EOF;
        }

        int ret = codec.dequeueInputBuffer(TIMEOUT_US);
        if(ret < 0){
            // Example: MediaCodec returns -1 on timeout, so this method returns -201; any index of
            // 0 or more is passed through unchanged.
            ret += DEQUEUE_INPUT_ERR_DEQUEUE_FUN_ERR_BASE;
        }
        return ret;
    }
    /**
     * 从extractor读取数据,并且让codec进行解码
     * @param idx           : dequeueInputBuffer的返回值
     * @param seekUs        : 如果大于等于0,则会seek到时间戳对应的索引
     * @param parameters    : unused
     * @return QUEUE_INPUT_ERR_* 错误码
     */
    public int queueInputBuffer(@IntRange(from = 0)int idx, @IntRange(from = Long.MIN_VALUE)long seekUs, byte[] parameters){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(idx, seekUs, parameters, this, 128123169779734L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        //1.查找MediaCodec
        MediaCodec codec = codec_;
        if(codec == null){
            return QUEUE_INPUT_ERR_CODEC_IS_NULL;
        }
        MediaExtractor extractor = extractor_;
        if(extractor == null){
            return QUEUE_INPUT_ERR_EXTRACTOR_IS_NULL;
        }
        //2.跳转到指定位置
        if (seekUs >= 0) {
            extractorReachEof_ = false;
            extractor.seekTo(seekUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }
        //3.检查是否已经解码到结尾
        if (extractorReachEof_) {
            return QUEUE_INPUT_ERR_EXTRACTOR_REACH_EOF;
        }
        ByteBuffer mediaData = codec.getInputBuffer(idx);
        //4.读取一帧数据
        int size = extractor.readSampleData(mediaData, 0);
        final long pts = extractor.getSampleTime();
        extractor.advance();
        if (size >= 0) {
            ((Buffer) mediaData).position(0);
            ((Buffer) mediaData).limit(size);
            ((Buffer) mediaData).flip();
        } else {
            // From here every further call returns QUEUE_INPUT_ERR_EXTRACTOR_REACH_EOF without
            // reading, until a seek, reset or close.
            extractorReachEof_ = true;
        }
        //5.入列解码
        int mediaFlag = extractorReachEof_ ? MediaCodec.BUFFER_FLAG_END_OF_STREAM: 0;
        // On end of stream an empty buffer (size clamped to 0) is queued with END_OF_STREAM, so
        // the codec drains and later marks its last output with the same flag.
        codec.queueInputBuffer(idx, 0, Math.max(size, 0), pts, mediaFlag);
        return extractorReachEof_ ? QUEUE_INPUT_ERR_EXTRACTOR_REACH_EOF : QUEUE_INPUT_ERR_NONE;
    }
    /**
     * 将数据喂给input buffer
     * @param idx               : dequeueInputBuffer的返回值
     * @param data              : 数据指针
     * @param offset            : 数据指针的offset
     * @param size              : 数据大小
     * @param durationUs        : 数据对应的时间戳(us)
     * @param flag              : 不为0则表示到底
     * @param parameters        : unused
     * @return QUEUE_INPUT_ERR_* 错误码
     */
    public int queueInputBuffer(@IntRange(from = 0)int idx, ByteBuffer data, @IntRange(from = 0)int offset,
                                @IntRange(from = 0)int size, @IntRange(from = 0) long durationUs,
                                @IntRange(from = 0)int flag, byte[] parameters){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy7Arg(idx, data, offset, size, durationUs, flag, parameters, this, 128118874812437L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        MediaCodec codec = codec_;
        if(codec == null){
            return QUEUE_INPUT_ERR_CODEC_IS_NULL;
        }
        // Copies data[offset, offset + size) to the start of the codec buffer; with size 0 only
        // the flip runs, leaving an empty buffer, which suits a bare end-of-stream signal.
        ByteBuffer codecBuf = codec.getInputBuffer(idx);
        if(size > 0) {
            ((Buffer) data).position(offset);
            ((Buffer) data).limit(offset + size);
            ((Buffer) codecBuf).clear();
            codecBuf.put(data);
        }
        ((Buffer) codecBuf).flip();
        // The caller's buffer gets position 0 and limit equal to its capacity again after the
        // copy, ready for refilling.
        if(data != null){
            ((Buffer) data).clear();
        }
        // Any non-zero flag marks end of stream; e.g. flag 1 or 4 both become
        // BUFFER_FLAG_END_OF_STREAM.
        int mediaFlag = (flag == 0) ? 0: MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        // The data was copied into codecBuf starting at 0, so the codec is given offset 0.
        codec.queueInputBuffer(idx, 0, size, durationUs, mediaFlag);
        return QUEUE_INPUT_ERR_NONE;
    }
    /**
     * 从输出缓冲区获取音频数据
     * @return  AudioFrame
     */
    public AudioFrame dequeueOutputBuffer(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 128127464747031L);
            if (result.isSupported) {
                return (AudioFrame) result.result;
            }
        }
        AudioFrame frame = new AudioFrame();

        MediaCodec codec = codec_;
        if(codec == null){
            frame.status_ = STATUS_ERROR;
            return frame;
        }
        // After end of stream the codec is not asked again; each call returns STATUS_EOF until
        // reset or close.
        if(decoderReachEof_){
            frame.status_ = STATUS_EOF;
            return frame;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int bufid = codec.dequeueOutputBuffer(info, TIMEOUT_US);
        // The flag is read before checking bufid, so an end-of-stream flag in info is recorded
        // even when no buffer index comes back.
        boolean reachEof = ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0);
        if(reachEof){
            decoderReachEof_ = true;
        }
        // Negative ids such as a timeout or a format change give a frame with no buffer and
        // STATUS_NO_ERR; format changes are not passed to the caller.
        if(bufid < 0){
            frame.status_ = reachEof ? STATUS_EOF : STATUS_NO_ERR;
            return frame;
        }
        ByteBuffer codecBuf = codec.getOutputBuffer(bufid);
        int bufLen = codecBuf.remaining();
        ByteBuffer buffer;
        // The copy matches the codec buffer's kind, direct or heap, and holds exactly its
        // remaining bytes.
        if(codecBuf.isDirect()){
            buffer = ByteBuffer.allocateDirect(bufLen);
        }else {
            buffer = ByteBuffer.allocate(bufLen);
        }
        buffer.put(codecBuf);
        ((Buffer) buffer).flip();
        ((Buffer) codecBuf).clear();
        // Safe to hand the slot back at once because its bytes were copied; false means nothing is
        // rendered to a surface.
        codec.releaseOutputBuffer(bufid, false);

        frame.buffer_ = buffer;
        frame.offset_ = 0;
        // Example: a codec buffer with 4096 remaining bytes gives a frame with offset_ 0 and size_
        // 4096.
        frame.size_ = bufLen;
        frame.pts_ = info.presentationTimeUs;
        frame.status_ = (reachEof ? STATUS_EOF : STATUS_NO_ERR);
        return frame;
    }
    /**
     * 跳转到开头
     */
    public void reset(){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 128110284877843L).isSupported) {
            return;
        }
        MediaCodec codec = codec_;
        MediaFormat fmt = format_;
        MediaExtractor extractor = extractor_;
        // Does nothing before init or after close; works for both init modes, seeking only when an
        // extractor exists.
        if(codec != null && fmt != null){
            codec.stop();
            // stop and reset return the codec to its unconfigured state, so it must be configured
            // again with the saved format before start.
            codec.reset();
            if(extractor != null){
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            }
            codec.configure(fmt, null, null, 0);
            codec.start();
            decoderReachEof_ = false;
            extractorReachEof_ = false;
        }
    }

    /**
     * volatile so the double-checked creation below publishes a fully built executor to other
     * threads.
     */
    private static volatile ExecutorService sReleaseExecutor_;

    private static ExecutorService getReleaseExecutor() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 128136054682129L);
            if (result.isSupported) {
                return (ExecutorService) result.result;
            }
        }
        if (sReleaseExecutor_ == null) {
            synchronized (HwAudioDecoder.class) {
                // double check
                if (sReleaseExecutor_ == null) {
                    // One thread runs the release tasks in the order close submitted them, across
                    // all decoder instances.
                    sReleaseExecutor_ = Executors.newSingleThreadExecutor(r -> {
                        if (SwordSwitches.switches2 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(r, null, 128140349649426L);
                            if (result.isSupported) {
                                return (Thread) result.result;
                            }
                        }
                        Thread t = new Thread(r, "hw-audio-dec-release");
                        // A daemon thread does not keep the process alive while releases are
                        // pending.
                        t.setDaemon(true);
                        return t;
                    });
                }
            }
        }
        return sReleaseExecutor_;
    }


    /**
     * 将到StreamBaseReader的数据给MediaExtractor和Codec使用
     */
    private static class ReaderMediaDataSource extends MediaDataSource{

        /**
         * Byte offset just past the last read, so reader.seek runs only when the extractor jumps;
         * e.g. a 4096-byte read at 0 sets it to 4096 and a next read at 4096 skips the seek.
         */
        private long curPosition_;          //提高读的连续性,避免跳转
        /**
         * Guards only the reader_ reference, so detach and the reads agree on whether a reader is
         * still attached.
         */
        private final Object lock_ = new Object();

        private StreamBaseReader reader_;

        ReaderMediaDataSource(StreamBaseReader reader){
            curPosition_ = 0;
            reader_ = reader;
        }

        @Override
        public void close() throws IOException {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124296353862163L).isSupported) {
                return;
            }
            detach();
        }

        void detach() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124283468960272L).isSupported) {
                return;
            }
            synchronized (lock_) {
                // After this getSize returns 0 and readAt returns -1, which the extractor takes as
                // end of data.
                reader_ = null;
            }
        }

        @Override
        public long getSize() throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 124292058894866L);
                if (result.isSupported) {
                    return (Long) result.result;
                }
            }
            final StreamBaseReader r;
            synchronized (lock_) {
                r = reader_;
            }
            return (r == null ? 0 : r.size());
        }

        @Override
        public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy4Arg(position, buffer, offset, size, this, 124287763927569L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            final StreamBaseReader r;
            synchronized (lock_) {
                r = reader_;
            }
            if(r == null) {
                // A negative return tells MediaExtractor that the end of the data was reached.
                return -1;
            }
            if(position != curPosition_){
                r.seek(position, 0);
                curPosition_ = position;
            }
            // A null result from the reader is also reported as end of data; otherwise data.length
            // bytes are copied at offset.
            byte[] data = r.read(size);
            if(data == null){
                return -1;
            }
            final int dataLen = data.length;
            System.arraycopy(data, 0, buffer, offset, dataLen);
            curPosition_ = position + dataLen;
            return dataLen;
        }
    }
}
