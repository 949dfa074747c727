/*
 * Static helpers for the video edit and publish flow: resetting publish state, making cover
 * bitmaps from the first edit material, cropping them to 3:4, and converting picked materials into
 * edit items and then into player sources. Each method first calls SwordProxy, and when
 * SwordSwitches.switches1 is set and the proxy reports isSupported, the method returns at once
 * with the proxy's result, if any. generateCoverFrames chains makeCoverBitmap, computeCropRect and
 * createBitmapSafe on a ThreadUtils worker and reports file paths through CommonCallback. Shared
 * state lives in the SyveNorSessionManager instance, which supplies materials and cover settings
 * and receives resolution, size and duration.
 */
package com.zaltatro.modulesv.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.task.executor.ThreadUtils;
import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.publish.IKGSVPublishHelper;
import com.zaltatro.modulesv.publish.KGSVPublishHelper;
import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import media.filter.MaterialFilter;

import java.io.File;
import java.util.ArrayList;

import app.media.cover.VideoCoverUtils;

import snapshot.VideoSnapshot2;

import videoedit.LogTags;

import com.zaltatro.common.utils.CollectionUtils;
import logging.Logger;

public class VideoEditUtils {

    public static MaterialFilter sLogger;

    /**
     * Builds a new publish helper through reflection, then clears its selected cover and its
     * session with the flags true and false; InstantiationException and IllegalAccessException are
     * only printed, so nothing is cleared in that case.
     */
    public static void clearPublishState() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 42576011439624L).isSupported)
            return;
        try {
            IKGSVPublishHelper publishHelper = KGSVPublishHelper.class.newInstance();
            publishHelper.clearSelectCoverEntity();
            publishHelper.clearSession(true, false);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is never null: one OutOfMemoryError triggers System.gc() and a single retry, and
     * if that retry fails or any other exception is thrown, a 1x1 ALPHA_8 bitmap is returned
     * instead, so callers that need real pixels must compare its size.
     */
    public static Bitmap createBitmapSafe(@IntRange(from = Integer.MIN_VALUE, to = Long.MAX_VALUE) int width, @IntRange(from = Integer.MIN_VALUE, to = Long.MAX_VALUE) int height, Bitmap.Config config) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(width, height, config, null, 42571716471823L);
            if (proxyResult.isSupported) {
                return (Bitmap) proxyResult.result;
            }
        }

        Bitmap mBitmap = null;
        try {
            mBitmap = Bitmap.createBitmap(width, height, config);
        } catch (java.lang.OutOfMemoryError oom) {
            // Asks the VM to collect garbage before retrying once with the same size and config; a
            // second OutOfMemoryError is swallowed.
            System.gc();
            try {
                mBitmap = Bitmap.createBitmap(width, height, config);
            } catch (java.lang.OutOfMemoryError oom2) {

            }
        } catch (Exception e) {

        }
        // Placeholder path: for example a width of 0 makes createBitmap throw
        // IllegalArgumentException, which the generic catch absorbs, and the caller gets a 1x1
        // bitmap.
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        return mBitmap;
    }

    /**
     * True only when the session cover start time is negative and a cover path is set;
     * hasCoverFrameTime covers the non-negative case, so at most one of the two is true, and both
     * are false when the path is empty.
     */
    public static boolean hasCoverImageFile() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 42606076210703L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return (SyveNorSessionManager.getInstance().getCoverStartTime() < 0L && !TextUtils.isEmpty(SyveNorSessionManager.getInstance().getVideoCoverPath()));
    }

    /**
     * Mirror of hasCoverImageFile: a start time of 0 or more with a non-empty cover path, so a
     * start of 0 with a set path gives true here and false there.
     */
    public static boolean hasCoverFrameTime() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 42610371178504L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return (SyveNorSessionManager.getInstance().getCoverStartTime() >= 0L && !TextUtils.isEmpty(SyveNorSessionManager.getInstance()
                .getVideoCoverPath()));
    }

    /**
     * Captures the frame at frameTime through VideoSnapshot2 built with savePath, and tries
     * VideoCoverUtils.getVideoThumbnail when that capture returns null; the result may still be
     * null.
     */
    public static Bitmap makeCoverBitmap(String videoPath, String savePath, long frameTime) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(videoPath, savePath, frameTime, null, 42593191308812L);
            if (proxyResult.isSupported) {
                return (Bitmap) proxyResult.result;
            }
        }
        Bitmap coverBitmap = null;

        Logger.info(LogTags.TAG, "makeCover...");

        // Creates the root folder when absent before the snapshot is set up; the result of mkdirs
        // is not checked.
        File rootFileDir = new File(SvConstantConfig.ROOT_PATH);
        if (!rootFileDir.exists()) {
            rootFileDir.mkdirs();
        }

        long start = System.currentTimeMillis();

        VideoSnapshot2 snapshot2 = new VideoSnapshot2(videoPath, savePath, 0);
        try {
            // frameTime is narrowed to int for captureAt. An exception here is printed and skips
            // the thumbnail fallback, so the method returns null instead of trying the second
            // route.
            coverBitmap = snapshot2.captureAt((int) frameTime);
            if (coverBitmap == null) {
                coverBitmap = VideoCoverUtils.getVideoThumbnail(videoPath, 0, frameTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coverBitmap;
    }

    /**
     * Returns a centred rectangle inside the bitmap whose sides follow the cropWidth:cropHeight
     * ratio; the crop values only set the ratio, and both must be positive because they are used
     * as divisors.
     */
    public static Rect computeCropRect(Bitmap bitmap, @IntRange(from = Integer.MIN_VALUE, to = Long.MAX_VALUE) int cropWidth, @IntRange(from = Integer.MIN_VALUE, to = Long.MAX_VALUE) int cropHeight) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(bitmap, cropWidth, cropHeight, null, 42588896341515L);
            if (proxyResult.isSupported) {
                return (Rect) proxyResult.result;
            }
        }
        int bwidth = bitmap.getWidth();
        int bheight = bitmap.getHeight();
        DebugLog.logDebugWithPrefix("crop", "width:" + bwidth + ", height:" + bheight);

        int left, top;
        Rect imageRect = new Rect(0, 0, bwidth, bheight);
        // The shorter bitmap side bounds the crop in both branches.
        int cutMinSize = Math.min(bwidth, bheight);
        DebugLog.logDebugWithPrefix("crop", "imageRect:" + imageRect);

        top = 0;
        left = 0;
        // Landscape target, e.g. 1000x1000 with 2:1 takes the first case: height 1000*1/2 = 500,
        // width 1000, top 250, giving Rect(0, 250, 1000, 750).
        if (cropWidth > cropHeight) {
            int newWidth, newHeight;
            if (cutMinSize == bwidth) {
                newHeight = cutMinSize * cropHeight / cropWidth;
                newWidth = cutMinSize;
            } else {
                // Here the height is the shorter side, so the width is scaled from it with float
                // division and then truncated.
                newHeight = cutMinSize;
                newWidth = (int) (bheight / ((cropHeight * 1f / cropWidth)));
            }

            // Scaling from a short height can overshoot: 1200x1000 with 2:1 gives width 2000,
            // clamped to 1200 with height 1200*1/2 = 600, so top 200 and left 0.
            if (newWidth > bwidth) {
                newWidth = bwidth;
                newHeight = (int) (newWidth * cropHeight * 1f / cropWidth);
            }
            top = (bheight - newHeight) / 2;
            left = (bwidth - newWidth) / 2;

            DebugLog.logDebugWithPrefix("crop", "1cropWidth:" + newWidth + ", cropHeight:" + newHeight);

            Rect cropRect = new Rect(left, top, left + newWidth, top + newHeight);
            DebugLog.logDebugWithPrefix("cropRect", "cropRect:" + cropRect);
            return cropRect;
        } else {
            // Portrait or square target: cropWidth/cropHeight is at most 1, so newWidth never
            // exceeds cutMinSize and no clamp is needed. With 3:4 on 1920x1080 the height is 1080,
            // the width 1080*3/4 = 810 and the left edge (1920-810)/2 = 555, giving Rect(555, 0,
            // 1365, 1080).
            int newHeight = cutMinSize;
            int newWidth = cutMinSize * cropWidth / cropHeight;
            DebugLog.logDebugWithPrefix("crop", "2cropWidth:" + newWidth + ", cropHeight:" + newHeight);

            top = (bheight - newHeight) / 2;
            left = (bwidth - newWidth) / 2;
            Rect cropRect = new Rect(left, top, left + newWidth, top + newHeight);
            DebugLog.logDebugWithPrefix("cropRect", "cropRect:" + cropRect);
            return cropRect;
        }
    }

    /**
     * Returns at once and does all work on a ThreadUtils worker, where the callback is also
     * called. If the session material list is empty nothing is written and no callback fires.
     */
    public static void generateCoverFrames(final long frameTime, final boolean needPortraitCover, final CommonCallback<String, String> callback) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(frameTime, needPortraitCover, callback, null, 42584601374218L).isSupported)
            return;
        ThreadUtils.execute(new Runnable() {

            @Override
            public void run() {
                ArrayList<MaterialEditPlayerItem> list = SyveNorSessionManager.getInstance().getMaterialList();
                if (!CollectionUtils.isEmpty(list)) {
                    boolean result = false;
                    // Only the first material is used as the cover source.
                    MaterialEditPlayerItem item = list.get(0);
                    String videoPath = item.getPath();
                    // Temp path handed to the snapshot and later overwritten with the cropped
                    // cover.
                    String savePath = SyveNorSessionManager.generateTempFramePath();
                    Bitmap cover = makeCoverBitmap(videoPath, savePath, frameTime);
                    if (cover != null && !cover.isRecycled()) {
                        // The uncropped frame size is kept because it becomes the session
                        // resolution below.
                        int w = cover.getWidth();
                        int h = cover.getHeight();
                        // 3:4 crop of the captured frame; computeCropRect shows the numbers.
                        Rect rect = computeCropRect(cover, 3, 4);
                        // RGB_565 stores two bytes per pixel and no alpha channel.
                        Bitmap compPic = createBitmapSafe(rect.width(), rect.height(), Bitmap.Config.RGB_565);
                        if (compPic == null) {
                            return;
                        }

                        Canvas canvas = new Canvas(compPic);
                        Rect dstRect = new Rect(0, 0, rect.width(), rect.height());

                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setFilterBitmap(true);
                        // Draws the crop area of the source into the whole new bitmap; since both
                        // rectangles have the same size it is a straight copy, with filtering
                        // applied if any scaling occurs.
                        canvas.drawBitmap(cover, rect, dstRect, paint);

                        // Only the outcome of this save decides whether the callback fires.
                        result = VideoCoverUtils.saveCover(compPic, savePath);

                        if (FileUtil.exists(savePath)) {
                            // Records the original frame size, not the cropped size, once the file
                            // is on disk.
                            SyveNorSessionManager.getInstance().setResolution(new int[]{w, h});
                        }
                    }

                    // Made even when no portrait frame is produced; the callback passes it only
                    // when a file exists there, and an empty string otherwise.
                    String portraitFrame = SyveNorSessionManager.generateTempFramePath();
                    do {
                        // A taller-than-wide frame gets a second, uncropped capture 2000 ms after
                        // frameTime, e.g. frameTime 1000 captures at 3000. Its size then replaces
                        // the session resolution when the cropped cover file exists.
                        if (needPortraitCover && cover != null && !cover.isRecycled()) {
                            int w = cover.getWidth();
                            int h = cover.getHeight();
                            if (w < h) {
                                Bitmap portraitCover = makeCoverBitmap(videoPath, portraitFrame, frameTime + 2000L);
                                if (portraitCover != null) {
                                    VideoCoverUtils.saveCover(portraitCover, portraitFrame);
                                    if (FileUtil.exists(savePath)) {
                                        w = portraitCover.getWidth();
                                        h = portraitCover.getHeight();
                                        SyveNorSessionManager.getInstance().setResolution(new int[]{w, h});
                                    }
                                }
                            }

                        }
                    } while (false);

                    // Fires only when the cropped cover was saved, so a null or recycled capture
                    // or a failed save leaves the caller uninformed.
                    if (result && callback != null) {
                        if (DebugLog.loggingActive) {
                            DebugLog.logDebugWithPrefix(LogTags.TAG, "framePath: " + savePath + ",portraitFrame: " + portraitFrame);
                        }
                        callback.onResult(savePath, FileUtil.exists(portraitFrame) ? portraitFrame : "");
                    }
                    // Recycled only after the portrait step, which still reads its width and
                    // height.
                    if (cover != null && !cover.isRecycled()) {
                        cover.recycle();
                        cover = null;
                    }
                }

            }
        });
    }

    /**
     * 将视频素材转换为视频编辑页素材
     *
     * @param source 视频素材
     * @return 转换后的MaterialEditPlayerItem列表
     */
    public static ArrayList<MaterialEditPlayerItem> transToEditPlayMaterial(ArrayList<MaterialItem> source) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(source, null, 42580306406921L);
            if (proxyResult.isSupported) {
                return (ArrayList<MaterialEditPlayerItem>) proxyResult.result;
            }
        }
        // Each non-null item becomes an edit item starting at 0; null entries are skipped.
        ArrayList<MaterialEditPlayerItem> result = new ArrayList<>();
        // source must not be null, since size() is called on it directly.
        for (int i = 0; i < source.size(); i++) {
            MaterialItem videoItem = source.get(i);
            if (videoItem != null) {
                MaterialEditPlayerItem editPlayerItem = new MaterialEditPlayerItem(videoItem.getPath(),
                        videoItem.getMimeType(),
                        videoItem.getSize(),
                        videoItem.getWidth(),
                        videoItem.getHeight(),
                        videoItem.getPlayDuration()
                );

                editPlayerItem.setStartTime(0);
                editPlayerItem.isImageType = videoItem.isImage();
                // Images get a fixed 2000 ms end and valid duration, while videos use their full
                // play duration for both.
                editPlayerItem.setEndTime(videoItem.isImage() ? 2000L : videoItem.getPlayDuration());
                // The index is the position in source counting skipped nulls, so [video, null,
                // image] yields indexes 0 and 2.
                editPlayerItem.setIndex(i);
                long validDuration = videoItem.isImage() ? 2000L : videoItem.getPlayDuration();
                editPlayerItem.setValidDuration(validDuration);
                result.add(editPlayerItem);
            }
        }

        // The session's original size and duration come from the first converted item; an empty or
        // all-null source leaves them unchanged.
        if (!result.isEmpty()) {
            MaterialEditPlayerItem firstMaterial = result.get(0);
            SyveNorSessionManager.getInstance().setOriginVideoFileSize(firstMaterial.getSize());
            SyveNorSessionManager.getInstance().setOriginVideoDuration(firstMaterial.getOriginDuration());
        }
        return result;
    }


    /**
     * convert editing meida to source list for video player
     *
     * @param editPlayerItems edit space source video item
     * @return player media list
     */
    public static ArrayList<SourceInfo> transformMaterialToSourceList(ArrayList<MaterialEditPlayerItem> editPlayerItems) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(editPlayerItems, null, 42597486276109L);
            if (proxyResult.isSupported) {
                return (ArrayList<SourceInfo>) proxyResult.result;
            }
        }
        // Null items are skipped and output order follows the input order.
        ArrayList<SourceInfo> sourceInfoList = new ArrayList<>();

        for (MaterialEditPlayerItem videoItem : editPlayerItems) {
            if (videoItem == null) {
                continue;
            }
            SourceInfo sourceInfo = new SourceInfo();
            // 1: image, 0: video
            sourceInfo.meidaType = videoItem.isImage() ? 1 : 0;
            sourceInfo.mSourcePath = videoItem.getPath();

            // Millisecond clip values become float seconds, e.g. a 1500 ms start gives 1.5f.
            sourceInfo.mStartTimeS = videoItem.getClipStartTime() / 1000f;
            sourceInfo.mDurationS = videoItem.getClipValidDuration() / 1000f;
            // An image whose clip duration is 0 is shown for 2 seconds instead.
            if (sourceInfo.meidaType == 1 && sourceInfo.mDurationS == 0) {
                sourceInfo.mDurationS = 2.0f;
            }
            // Every source gets no transition and a zero transition length.
            sourceInfo.mTransitionType = 0;
            sourceInfo.mTransitionDurationS = 0;
            DebugLog.logDebugWithPrefix(LogTags.TAG, "sourceInfo:" + sourceInfo);

            sourceInfoList.add(sourceInfo);
        }
        return sourceInfoList;
    }
}
