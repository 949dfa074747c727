/*
 * Singleton front end that hands audio jobs to one MediaUtils and routes its progress events to
 * caller listeners. The jobs are segment merge, one-key fix merge, voice extraction and the two
 * one-key fix variants. Start methods store the caller's listener in one of two slots and then
 * call MediaUtils. MediaUtils reports back through a single OnMergeEventListener registered in the
 * constructor, which switches on the event code and forwards the value to mMergeSegmentListener or
 * mTrimListener. The merge slot is shared by three job kinds, so the last start or stop among them
 * decides who receives events. Each method first consults the SwordProxy hook and returns early
 * when it reports support.
 */
package com.zaltatro.common.player.kugouplayer;

import app.AppState;
import app.filedb.FileManagerProxy;
import app.filetask.StreamRange;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import appinfo.AppInfo2;

import java.util.ArrayList;
import java.util.List;

public class MediaMerge {
    /**
     * Shared by segment merge, one-key fix merge and voice extraction. When it is null, their
     * events are dropped by the dispatcher.
     */
    private MergeSegmentListener mMergeSegmentListener;
    /**
     * Receives KUTILS_TRIM_SUCCESS events for startOneKeyFix and startOneKeyFixNew, and is cleared
     * only by finishOneKey.
     */
    private TrimListener mTrimListener;
    /**
     * Package-private and assigned in the constructor. Every job method null-checks it; when it is
     * null, the listener is still stored but no job starts.
     */
    MediaUtils mMediaUtils = null;

    /**
     * Created lazily by getInstance. The constructor is public, so other instances, each with its
     * own MediaUtils and listeners, can also exist.
     */
    private static MediaMerge instance = null;

    /**
     * The first null check skips the lock once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static MediaMerge getInstance() {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(null,124090195428883L);
            if(result.isSupported){
                return (MediaMerge) result.result;
            }
        }
        if (instance == null) {
            synchronized (MediaMerge.class) {
                if (instance == null) {
                    instance = new MediaMerge();
                }
            }
        }
        return instance;
    }

    public MediaMerge() {
        mMediaUtils = new MediaUtils();
        // All job results from MediaUtils arrive through this one callback, which picks the target
        // slot from the event code.
        mMediaUtils.setOnMergeEventListener(new MediaUtils.OnMergeEventListener() {
            @Override
            public void OnMergeEvent(MediaUtils mediaUtils, int event, int value) {
                if(SwordSwitches.switches2!=null&& SwordProxy.proxy3Arg(mediaUtils,event,value,this,130777459608592L).isSupported){
                    return ;
                }
                if(DebugLog.isDebugEnabled())
                {
                    Log.d("zzp","mMediaUtils what:"+event+" extra:"+value);
                }
                switch (event){
                    case MediaMerge.KUTILS_MERGE_SEGMENT_COMPLETE:
                        if(mMergeSegmentListener != null)
                        {
                            mMergeSegmentListener.onCompletion(MediaMerge.this, value);
                        }
                        break;
                    case MediaMerge.KUTILS_MERGESEGMENT_UPDATE:
                        if(mMergeSegmentListener != null)
                        {
                            mMergeSegmentListener.onUpdate(MediaMerge.this, value);
                        }
                        break;
                    case MediaMerge.KUTILS_TRIM_SUCCESS:
                        if (mTrimListener != null) {
                            // For trim events, a value below 1000 is treated as an error code and
                            // anything from 1000 up as completion, e.g. 999 calls onError(999) and
                            // 1500 calls onCompletion(1500). TrimListener.onUpdate is never called
                            // from here.
                            if (value < 1000) {
                                mTrimListener.onError(value);
                            } else {
                                mTrimListener.onCompletion(value);
                            }
                        }
                        break;
                    case MediaMerge.KUTILS_ONEKEYFIX_MERGE_UPDATE:
                    case MediaMerge.KUTILS_EXTRACT_VOICE_UPDATE:
                        if (mMergeSegmentListener != null) {
                            mMergeSegmentListener.onUpdate(MediaMerge.this,  value);
                        }
                        break;
                    case MediaMerge.KUTILS_EXTRACT_VOICE_COMPLETE:
                    case MediaMerge.KUTILS_ONEKEYFIX_MERGE_COMPLETE:
                        if (mMergeSegmentListener != null) {
                            mMergeSegmentListener.onCompletion(MediaMerge.this, value);
                        }
                        break;
                    case MediaMerge.KUTILS_MERGE_VOICE_EBUR128_LUFS:
                        // The value carries LUFS times 100 as an integer, e.g. -1450 becomes
                        // -14.5f.
                        float lufs = (float) value / 100.f;
                        DebugLog.logDebugWithPrefix("KugouPlayer", "OnMergeEvent KUTILS_MERGE_VOICE_EBUR128_LUFS " + lufs);
                        if (mMergeSegmentListener != null) {
                            mMergeSegmentListener.onVoiceEbur128Lufs(MediaMerge.this, lufs);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public native void mergeFile(String filepath, ArrayList<FileSegment> filesInfo);

    public void mergeSegmentFile(final String outpath, final ArrayList<FileSegment> filesInfo, final String imgpath, final List<RecordController.Interval> trailerIntervals, MergeSegmentListener listener) {
        if(SwordSwitches.switches2!=null&& SwordProxy.proxy5Arg(outpath,filesInfo,imgpath,trailerIntervals,listener,this,124094490396180L).isSupported){
            return ;
        }
        // Any running segment merge is stopped first. The stop clears the listener, and the new
        // listener is set before the new merge is started, so early events reach it.
        stopMergeSegmentFile();
        mMergeSegmentListener = listener;

        if (mMediaUtils != null) {
            // Only the first segment, used as the accompaniment, is examined; an empty list skips
            // this step. When its stream range has a start, the path is nulled and the stream
            // start is written into the caller's own FileSegment, so the list passed in is
            // changed.
            if (filesInfo.size() >= 1) {
                String accompanyPath = filesInfo.get(0).path;
                //伴奏有可用的流时，以流代替路径传入
                StreamRange mStreamRange = FileUtil.isStreamPath(accompanyPath) || FileUtil.isCachePath(accompanyPath)
                        ? FileManagerProxy.getFileTaskByPath(accompanyPath) : null;

                if (mStreamRange != null && mStreamRange.hasStart()) {
                    filesInfo.get(0).path = null;
                    filesInfo.get(0).streambaseAccompany = mStreamRange.getStart();
                }
            }
            mMediaUtils.mergeSegmentFile(outpath, filesInfo, imgpath, trailerIntervals);
        }
    }

    public void stopMergeSegmentFile() {
        if(SwordSwitches.switches2!=null&& SwordProxy.proxy0Arg(this,124098785363477L).isSupported){
            return ;
        }
        if (mMediaUtils != null) {
            mMediaUtils.stopMergeSegmentFile();
        }
        // Cleared after the native stop, so any later event from the stopped job finds no listener
        // and is dropped.
        mMergeSegmentListener = null;
    }

    /**
     * 自动合成
     *
     * @param accpath 背景音乐
     * @param fixedVoicePath 修复后合并用的音频
     * @param originVoicePath 原始的录音
     * @param targetPath 目标文件
     * @param usrfeatPath 用户特征文件
     * @param isNew 传给合成信息的isNew标记
     * @param times 时间参数
     * @param preOpusDuration 已合成时长
     * @param listener 合成进度回调
     */
    public void startMergeOnekeyFix(final String accpath, final String fixedVoicePath, final String originVoicePath,
                                    final String targetPath, final String usrfeatPath, final int isNew,
                                    final float[] times, final long preOpusDuration,
                                    final MergeSegmentListener listener) {
        if(SwordSwitches.switches2!=null&& SwordProxy.proxyALotArgs( new Object[]{accpath,fixedVoicePath,originVoicePath,targetPath,usrfeatPath,isNew,times,preOpusDuration,listener},this,124111670265872L).isSupported){
            return ;
        }
        // Stopping also clears the shared merge slot, which is why the new listener is assigned
        // only after this call.
        stopMergeOnekeyFix();
        mMergeSegmentListener = listener;

        if (mMediaUtils != null) {
            //伴奏有可用的流时，以流代替路径传入
            StreamRange mStreamRange = FileUtil.isStreamPath(accpath) || FileUtil.isCachePath(accpath)
                    ? FileManagerProxy.getFileTaskByPath(accpath) : null;

            // A range without a start is discarded, so exactly one of info.stream and info.accpath
            // is set below.
            if (mStreamRange != null && !mStreamRange.hasStart()) {
                //fall back to audio path
                mStreamRange = null;
            }

            OnekeyMergeInfo info = new OnekeyMergeInfo();
            if (mStreamRange != null) {
                info.stream = mStreamRange.getStart();
            } else {
                info.accpath = accpath;
            }
            info.fixedVoicePath = fixedVoicePath;
            info.originVoicePath = originVoicePath;
            info.usrfeatPath = usrfeatPath;
            info.targetPath = targetPath;
            // Set to the device identifier, or to an empty string when none is available.
            info.commentStr = getImeiToPlayer();
            info.times = times;
            // Narrowing to int keeps the low 32 bits, so durations above Integer.MAX_VALUE wrap.
            info.preOpusDuration = (int)preOpusDuration;
            info.isNew = isNew;

            mMediaUtils.startMergeOnekeyFix(info);
        }
    }

    /**
     * Clears the same slot used by segment merge and extractVoiceFile, so calling it also detaches
     * a listener set by those jobs.
     */
    public void stopMergeOnekeyFix() {
        if(SwordSwitches.switches2!=null&& SwordProxy.proxy0Arg(this,124120260200466L).isSupported){
            return ;
        }
        if (mMediaUtils != null) {
            mMediaUtils.stopMergeOnekeyFix();
        }
        mMergeSegmentListener = null;
    }

    /**
     * onUpdate receives the progress value of update events, and onCompletion receives the raw
     * value of completion events.
     */
    public interface MergeSegmentListener {
        public void onUpdate(final MediaMerge mergeFile, final int percent);
        public void onCompletion(final MediaMerge mergeFile, final int ret);
        void onVoiceEbur128Lufs(final MediaMerge mergeFile, float lufs);
    }

    public interface TrimListener {
        public void onUpdate(final int percent);
        public void onCompletion(final int ret);
        public void onError(final int ret);
    }

    /**
     * The dispatcher switches on these codes, which must match the event numbers MediaUtils emits.
     */
    private static final int KUTILS_MERGESEGMENT_UPDATE = 0;
    private static final int KUTILS_MERGE_SEGMENT_COMPLETE = 1;
    private static final int KUTILS_MERGE_COMPLETE = 2;
    private static final int KUTILS_TRIM_SUCCESS = 5;
    private static final int KUTILS_ONEKEYFIX_MERGE_UPDATE = 6;
    private static final int KUTILS_ONEKEYFIX_MERGE_COMPLETE = 7;

    private static final int KUTILS_EXTRACT_VOICE_UPDATE = 8;
    private static final int KUTILS_EXTRACT_VOICE_COMPLETE = 9;

    private static final int KUTILS_MERGE_VOICE_EBUR128_LUFS = 828733037;

    public static final int STATUS_MERGE_SUCCESS = 0;
    public static final int STATUS_MERGE_FAIL = 1;


    /**
     * The listener is set before the native start, as in the other start methods, so early events
     * do reach it. No earlier job is stopped first.
     */
    public void extractVoiceFile(final String file, final String outputFile, final MergeSegmentListener listener) {
        if(SwordSwitches.switches2!=null&& SwordProxy.proxy3Arg(file,outputFile,listener,this,124128850135060L).isSupported){
            return ;
        }
        // Replaces whichever merge listener is current, so events from a merge that is still
        // running go to this listener too.
        mMergeSegmentListener = listener;

        if (mMediaUtils != null) {
            mMediaUtils.extractVoiceFile(file, outputFile);
        }
    }

    /**
     * 合成并修复
     *
     * @param accpath 背景音乐
     * @param fixedVoicePath 修复后合并用的音频
     * @param originVoicePath 原始的录音
     * @param targetPath 目标文件
     * @param listener 合成结果回调
     */
    public void startOneKeyFix(String accpath, String fixedVoicePath, String originVoicePath, String targetPath,
                               String usrfeatPath, String commentStr, String lrc,
                               String hsb,
                               int newUserMaintype, TrimListener listener) {
        // Progress and results for this job go to the trim listener slot. The listener is set
        // before the start, and it is cleared only by finishOneKey.
        if(SwordSwitches.switches2!=null&& SwordProxy.proxyALotArgs( new Object[]{accpath,fixedVoicePath,originVoicePath,targetPath,usrfeatPath,commentStr,lrc,hsb,newUserMaintype,listener},this,124103080330774L).isSupported){
            return ;
        }
        // Replaces any earlier trim listener without stopping the earlier job.
        mTrimListener = listener;
        if (mMediaUtils != null) {
            mMediaUtils.startOneKeyFix(accpath, fixedVoicePath, originVoicePath, targetPath,
                    usrfeatPath, commentStr, lrc, hsb, newUserMaintype);
        }
    }

    /**
     * 合成并修复（新版）
     *
     * @param accpath 背景音乐
     * @param fixedVoicePath 修复后合并用的音频
     * @param originVoicePath 原始的录音
     * @param targetPath 目标文件
     * @param listener 合成结果回调
     */
    public void startOneKeyFixNew(String accpath, String fixedVoicePath, String originVoicePath, String targetPath,
                               String usrfeatPath, String commentStr, String lrc,
                               String hsb,
                               int newUserMaintype, TrimListener listener) {
        if(SwordSwitches.switches2!=null&& SwordProxy.proxyALotArgs( new Object[]{accpath,fixedVoicePath,originVoicePath,targetPath,usrfeatPath,commentStr,lrc,hsb,newUserMaintype,listener},this,124107375298071L).isSupported){
            return ;
        }
        // Uses the same trim slot as startOneKeyFix, so only the most recent of the two receives
        // results.
        mTrimListener = listener;
        if (mMediaUtils != null) {
            mMediaUtils.startOneKeyFixNew(accpath, fixedVoicePath, originVoicePath, targetPath,
                    usrfeatPath, commentStr, lrc, hsb, newUserMaintype);
        }
    }

    /**
     * Only drops the listener; nothing here stops native work, and later trim events are ignored.
     */
    public void finishOneKey() {
        if(SwordSwitches.switches2!=null&& SwordProxy.proxy0Arg(this,124124555167763L).isSupported){
            return ;
        }
        mTrimListener = null;
    }

    private String getImeiToPlayer() {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,124115965233169L);
            if(result.isSupported){
                return (String) result.result;
            }
        }
        // An empty identifier and the value "0" are both normalised to "", so the native side
        // never receives "0".
        String imei = AppInfo2.getImei(AppState.getContext());
        if (TextUtils.isEmpty(imei) || "0".equals(imei)) {
            imei = "";
        }
        return imei;
    }
}
