/*
 * Turns a list of picked media items into the player items and per-clip source descriptions used
 * to compose a video, and keeps the transition index, motion mode and map parameter chosen for
 * that composition. buildSourceInfos must run first: it rebuilds playerItems, which
 * getMotionParam, getTranslateParams and getPlayerItems then read. For images it writes a copy,
 * resized when large, to a new temp file and points the clip at that copy. Every public and static
 * method first asks SwordProxy and returns its result when the proxy reports the call as
 * supported.
 */
package app.compound;

import android.text.TextUtils;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.modulesv.syvenor.entity.map.KgMapParam;
import com.zaltatro.modulesv.syvenor.map.MapParamConverter;
import com.zaltatro.shortvideo.media.api.effect.MotionParamNode;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.svplayer.media.api.effect.utils.ImageUtil;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.effect.map.MapParam;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.UUID;

import app.media.cover.TimeUtil;

import app.media.cover.VideoCoverUtils;

import com.zaltatro.common.utils.CollectionUtils;

/**
 * 获取素材相关的参数
 */

public class MaterialSourceProvider {
    /**
     * Replaced on each buildSourceInfos call with a non-null list; it stays null until then, and
     * that null is what the getters pass on or return.
     */
    private ArrayList<MaterialEditPlayerItem> playerItems;
    private  MapParam mapParam;
    /**
     * Passed unchanged to TimeUtil.buildTranslateParams until setTranslateIndex overwrites it.
     */
    private int translateIndex = -1;
    /**
     * Passed unchanged to TimeUtil.buildMotionParams until setMotionMode overwrites it.
     */
    private int motionMode = -100;

    public static final String newImagePath() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 218759864441885L);
            if (result.isSupported) {
                return ((String) result.result);
            }
        }
        // A random UUID name means each call yields a distinct file under the temp dir, so clips
        // never share an output file.
        return SvConstantConfig.TEMP_DIR + UUID.randomUUID().toString() + ".jpg";
    }

    /**
     * Writes sourcePath to targetPath, resized if it exceeds 720 wide or 1280 high and copied
     * as-is otherwise; false means a missing source, an unreadable size or a failed write, and the
     * caller then keeps the original path.
     */
    private static boolean scaleImageTo(final String sourcePath, final String targetPath) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(sourcePath, targetPath, null, 218764159409182L);
            if (result.isSupported) {
                return ((Boolean) result.result);
            }
        }
        if (!FileUtil.isExist(sourcePath)) {
            return false;
        }
        final int[] imageWidthHeight = ImageUtil.getImageWidthHeight(sourcePath);
        final int exifOrientation = ImageUtil.getExifOrientation(sourcePath);
        int width = imageWidthHeight[0];
        int height = imageWidthHeight[1];
        // Orientation 90 or 270 means the stored pixels are rotated, so the sides swap: a
        // 1920x1080 file tagged 90 is judged as 1080 wide by 1920 high.
        if (exifOrientation == 90.0 || exifOrientation == 270.0) {
            final int temp = width;
            width = height;
            height = temp;
        }
        // A zero side means the size could not be read, so nothing is written.
        if (width == 0 || height == 0) {
            return false;
        }
        if (width >= 720 || height > 1280) {
            // The target file is created up front so the scaler has an existing file to write
            // into.
            if (!FileUtil.isExist(targetPath)) {
                FileUtil.createFile(targetPath, 0);
            }
            // images taller than 16:9 are scaled by height, the rest by width
            return height / (float) width * 1.0f > 1.7777778f ? VideoCoverUtils.saveScaledImage(sourcePath, targetPath, 1280, false) : VideoCoverUtils.saveScaledImage(sourcePath, targetPath, 720, true);
        }
        // Small images (under 720 wide and at most 1280 high), e.g. 640x960, are copied byte for
        // byte with no resize.
        return FileUtil.copyFile(sourcePath, targetPath);
    }

    public MotionParamNode getMotionParam() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218742684572697L);
            if (result.isSupported) {
                return ((MotionParamNode) result.result);
            }
        }
        // Reads playerItems, so this returns TimeUtil's result for null items if buildSourceInfos
        // has not run yet.
        final MotionParamNode node = TimeUtil.buildMotionParams(this.playerItems, motionMode);
        if (node != null) {
            return node;
        }
        return null;
    }

    public MapParam getMapParam() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218746979539994L);
            if (result.isSupported) {
                return ((MapParam) result.result);
            }
        }
        // Holds the value converted in setMapParam, or null if it was never set.
        return this.mapParam;
    }

    public ArrayList<MaterialEditPlayerItem> getPlayerItems() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218751274507291L);
            if (result.isSupported) {
                return ((ArrayList<MaterialEditPlayerItem>) result.result);
            }
        }
        return this.playerItems;
    }

    /**
     * Returns null for a null list and then leaves playerItems as it was; otherwise returns one
     * SourceInfo per non-null item, in list order.
     */
    public ArrayList<SourceInfo> buildSourceInfos(final ArrayList<MaterialItem> list) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(list, this, 218755569474588L);
            if (result.isSupported) {
                return ((ArrayList<SourceInfo>) result.result);
            }
        }
        final ArrayList<SourceInfo> sourceInfos = new ArrayList<>();
        if (list == null) {
            return null;
        }
        this.playerItems = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i) {
            final MaterialItem value = list.get(i);
            if (value != null) {
                // Null entries are skipped, but setIndex below keeps each item's position in the
                // input, so [a, null, b] yields indices 0 and 2.
                final MaterialEditPlayerItem materialEditPlayerItem = new MaterialEditPlayerItem(value.getPath(), value.getMimeType(), value.getSize(), value.getWidth(), value.getHeight(), value.getPlayDuration());
                materialEditPlayerItem.setStartTime(0L);
                materialEditPlayerItem.isImageType = value.isImage();
                long playDuration;
                if (value.isImage()) {
                    // Images have no duration of their own and get a fixed 2000 ms; videos keep
                    // their play duration.
                    playDuration = 2000L;
                }
                else {
                    playDuration = value.getPlayDuration();
                }
                materialEditPlayerItem.setEndTime(playDuration);
                materialEditPlayerItem.setIndex(i);
                materialEditPlayerItem.setValidDuration(playDuration);
                this.playerItems.add(materialEditPlayerItem);
            }
        }
        for (final MaterialEditPlayerItem playerItem : this.playerItems) {
            if (playerItem == null) {
                continue;
            }
            final SourceInfo sourceInfo = new SourceInfo();
            final boolean isImage = playerItem.isImage();
            if (isImage) {
                // Each image gets a fresh temp path, so calling this again writes new files and
                // does not reuse earlier ones.
                final String newImagePath = newImagePath();
                if (scaleImageTo(playerItem.getPath(), newImagePath)) {
                    playerItem.setImageRotatePath(newImagePath);
                }
            }
            sourceInfo.meidaType = (isImage ? 1 : 0);
            // The resized copy is used only when one was written; a failed scale leaves the rotate
            // path empty and the original file is used.
            if (!isImage || TextUtils.isEmpty(playerItem.getImageRotatePath())) {
                sourceInfo.mSourcePath = playerItem.getPath();
            }
            else {
                sourceInfo.mSourcePath = playerItem.getImageRotatePath();
            }
            // Player items hold milliseconds while SourceInfo takes seconds: 1500 ms becomes 1.5.
            sourceInfo.mStartTimeS = playerItem.getClipStartTime() / 1000.0f;
            float clipValidDuration;
            sourceInfo.mDurationS = (clipValidDuration = playerItem.getClipValidDuration() / 1000.0f);
            // An image whose valid duration reads as 0 still gets 2.0 s, so it is never passed as
            // a zero-length clip.
            if (isImage && clipValidDuration == 0.0f) {
                sourceInfo.mDurationS = 2.0f;
            }
            // Every clip is set to transition type 0 with zero duration.
            sourceInfo.mTransitionType = 0;
            sourceInfo.mTransitionDurationS = 0.0f;
            sourceInfos.add(sourceInfo);
        }
        return sourceInfos;
    }

    public ArrayList<TranslateParamNode> getTranslateParams() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218738389605400L);
            if (result.isSupported) {
                return ((ArrayList<TranslateParamNode>) result.result);
            }
        }
        // Empty results are returned as null, so callers check for null only, never for an empty
        // list.
        final ArrayList<TranslateParamNode> params = TimeUtil.buildTranslateParams(this.playerItems, this.translateIndex);
        if (!CollectionUtils.isEmpty(params)) {
            return params;
        }
        return null;
    }

    public void setMotionMode(final int motionMode) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(motionMode, this, 218729799670302L).isSupported) {
            return;
        }
        this.motionMode = motionMode;
    }

    public void setMapParam(final KgMapParam kgMapParam) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(kgMapParam, this, 218734094637599L).isSupported) {
            return;
        }
        // Converted at once, so getMapParam returns the converted MapParam, not the KgMapParam
        // given here.
        this.mapParam = MapParamConverter.convertToMapParam(kgMapParam);
    }

    public void setTranslateIndex(final int translateIndex) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(translateIndex, this, 218725504703005L).isSupported) {
            return;
        }
        this.translateIndex = translateIndex;
    }
}
