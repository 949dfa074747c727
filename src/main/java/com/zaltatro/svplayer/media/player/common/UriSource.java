/*
 * Adapts a SourceInfo and player settings into an IMediaSource. Getters expose the stored decoder
 * flag, media type and context, plus the source's path, hash, module id and free-flow flag, while
 * two factory methods build extractors through SVExtractorFactory. Every method other than the
 * constructors first checks SwordSwitches.switches3; when it is non-null and SwordProxy reports
 * the call as supported, the proxy's result is returned in place of the method's own. Extractors
 * are built only for media type 0. A failed video setup made with useMediaExtractor false is
 * retried once with useMediaExtractor true when isAV1Video finds an AV1 track in the file.
 */
package com.zaltatro.svplayer.media.player.common;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.extractor.ISVExtractor;
import com.zaltatro.svplayer.media.extractor.SVExtractorFactory;
import com.zaltatro.svplayer.media.player.IMediaSource;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

public class UriSource implements IMediaSource {
    /**
     * Passed to every extractor this class creates, including the AV1 fallback, so extractor
     * events reach the same callback.
     */
    private IMediaPlayerCallback mMediaPlayerCallback;
    private Context mContext;
    /**
     * Only reported through isUseMediacodec; the extractor choice in this class depends on
     * SourceInfo.useMediaExtractor instead.
     */
    private boolean mUseMediacodec;
    /**
     * Any value other than 0 makes both extractor getters return null.
     */
    private int mMediaType;
    private static final String TAG = "UriSource";
    /**
     * May be null; the plain getters then return null, 0 or false rather than throwing.
     */
    private SourceInfo mSourceInfo;

    public UriSource(Context context, SourceInfo sourceInfo, boolean useMediacodec, IMediaPlayerCallback mediaPlayerCallback) {
        // Defaults the media type to 0, the only value for which extractors are built.
        this(context, 0, sourceInfo, useMediacodec, mediaPlayerCallback);
    }

    public UriSource(Context context, int mediaType, SourceInfo sourceInfo, boolean useMediacodec,
                     IMediaPlayerCallback mediaPlayerCallback) {
        this.mContext = context;
        this.mMediaType = mediaType;
        this.mMediaPlayerCallback = mediaPlayerCallback;
        this.mUseMediacodec = useMediacodec;
        this.mSourceInfo = sourceInfo;
    }

    @Override
    public boolean isUseMediacodec() {
        // When the switch holder is non-null and the proxy marks this call as supported, its
        // result overrides the stored field; the same check opens each method below.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230231722260508L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        return mUseMediacodec;
    }

    @Override
    public int getMediaType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230227427293211L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return mMediaType;
    }

    @Override
    public String getSourcePath() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230236017227805L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (mSourceInfo == null)
            return null;
        return mSourceInfo.mSourcePath;
    }

    @Override
    public String getSourceHash() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230240312195102L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (mSourceInfo == null)
            return null;
        return mSourceInfo.mSourceHash;
    }

    @Override
    public int getModuleId() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230244607162399L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        if (mSourceInfo == null)
            return 0;
        return mSourceInfo.getModuleId();
    }

    public Context getContext() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230214542391320L);
            if (result.isSupported) {
                return (Context) result.result;
            }
        }
        return mContext;
    }

    @Override
    public boolean isUseFreeFlow() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230248902130200L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        if (mSourceInfo == null) {
            return false;
        }
        return mSourceInfo.isUseFreeFlow();
    }

    @Override
    public ISVExtractor getAudioExtractor() throws IOException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230223132325914L);
            if (result.isSupported) {
                return (ISVExtractor) result.result;
            }
        }
        // A null SourceInfo counts as not using MediaExtractor, so it also leads to the null
        // return below.
        boolean isUseMediaExtractor = mSourceInfo != null && mSourceInfo.useMediaExtractor;
        // An audio extractor is made only for media type 0 with useMediaExtractor set; for
        // example, type 0 with the flag false returns null.
        if (mMediaType != 0 || !isUseMediaExtractor) {
            return null;
        }
        // The condition is always true at this point, so the factory is always asked for the
        // useMediaExtractor true extractor.
        ISVExtractor mediaExtractor = SVExtractorFactory.createExtractor(mSourceInfo != null && mSourceInfo.useMediaExtractor);
        mediaExtractor.setMediaPlayerCallback(mMediaPlayerCallback);
        try {
            // setDataSource receives the whole SourceInfo, not just its path.
            mediaExtractor.setDataSource(mSourceInfo);
        } catch (IOException e) {
            PlayerLog.e(TAG, "create audio extractor fail try agin");
            // One retry on the same extractor instance; a second IOException propagates to the
            // caller.
            mediaExtractor.setDataSource(mSourceInfo);
        }
        return mediaExtractor;
    }

    @Override
    public ISVExtractor getVideoExtractor() throws IOException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 230218837358617L);
            if (result.isSupported) {
                return (ISVExtractor) result.result;
            }
        }
        // Unlike audio, video does not require useMediaExtractor; with the flag false the
        // factory's other extractor is used.
        if (mMediaType != 0) {
            return null;
        }

        // 正常情况：根据useMediaExtractor标志创建
        boolean isUseMediaExtractor = mSourceInfo != null && mSourceInfo.useMediaExtractor;
        // A null SourceInfo selects false here and is still passed on to setDataSource.
        ISVExtractor extractor = SVExtractorFactory.createExtractor(isUseMediaExtractor);
        extractor.setMediaPlayerCallback(mMediaPlayerCallback);
        try {
            extractor.setDataSource(mSourceInfo);
            return extractor;
        } catch (IOException e) {
            PlayerLog.e(TAG, "create video extractor fail, type: " + (isUseMediaExtractor ? "MediaExtractor" : "FFmpeg"));
            // The extractor without a data source is not handed on, so it is released here.
            extractor.release();

            // 仅针对AV1视频且FFmpeg播放失败的情况，回退到MediaExtractor
            if (!isUseMediaExtractor && mSourceInfo != null &&
                mSourceInfo.mSourcePath != null &&
                isAV1Video(mSourceInfo.mSourcePath)) {

                // The fallback is tried only when the FFmpeg path failed and the file at
                // mSourcePath has an AV1 video track. Other failures go straight to the final
                // throw.
                PlayerLog.i(TAG, "AV1 video detected, retrying with MediaExtractor");
                try {
                    // A fresh extractor is created because the first one has already been
                    // released.
                    ISVExtractor fallbackExtractor = SVExtractorFactory.createExtractor(true);
                    fallbackExtractor.setMediaPlayerCallback(mMediaPlayerCallback);
                    fallbackExtractor.setDataSource(mSourceInfo);
                    return fallbackExtractor;
                } catch (IOException fallbackException) {
                    PlayerLog.e(TAG, "AV1 MediaExtractor also failed: " + fallbackException.getMessage());
                    // If the MediaExtractor fallback also fails, the first IOException is
                    // rethrown, the same as in the non-AV1 case.
                    throw e;
                }
            }

            // An IOException from the first setDataSource is logged here and rethrown to the
            // caller.
            throw e;
        }
    }

    /**
     * 检测视频文件是否包含AV1编码
     * 用于在FFmpeg播放AV1失败时自动回退到MediaExtractor
     */
    private boolean isAV1Video(String filePath) {
        if (SwordSwitches.switches3 != null) {
            // This proxy call also receives filePath, unlike the no-argument calls in the other
            // methods.
            SwordProxyResult result = SwordProxy.proxy1Arg(filePath, this, 230253197097497L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // Null or empty paths are reported as not AV1, so the fallback is skipped and the original
        // error is rethrown.
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }

        MediaExtractor detector = null;
        try {
            detector = new MediaExtractor();
            // Opens the file a second time only to read track formats; this is separate from the
            // extractor that failed.
            detector.setDataSource(filePath);

            // 遍历所有track，查找视频track
            for (int i = 0; i < detector.getTrackCount(); i++) {
                MediaFormat format = detector.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);

                // 只处理视频track
                if (mime != null && mime.startsWith("video/")) {
                    // AV1 MIME类型是 video/av01
                    if ("video/av01".equals(mime)) {
                        PlayerLog.i(TAG, "Detected AV1 video codec in file: " + filePath);
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            // Any failure to open or read the file counts as not AV1, so getVideoExtractor
            // rethrows its original IOException.
            PlayerLog.w(TAG, "Failed to detect video codec: " + e.getMessage());
            return false;
        } finally {
            // The detector is released on every exit path, including the early return of true;
            // errors from release are ignored so they cannot replace the result.
            if (detector != null) {
                try {
                    detector.release();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
