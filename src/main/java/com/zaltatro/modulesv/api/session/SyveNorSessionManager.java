package com.zaltatro.modulesv.api.session;

import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.publish.cover.CoverEntity;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;

import com.zaltatro.shortvideo.media.api.effect.SplitScreenParamNode;

import java.util.ArrayList;

/**
 * The state of the short-video edit session that its pages share while a video is made and
 * published: the materials being edited (and the original ones), their sources, and the cover the
 * user picked (the cover editor writes it, the publish page reads it back when the editor returns)
 * with the original cover.
 */
public final class SyveNorSessionManager {
    private static final SyveNorSessionManager INSTANCE = new SyveNorSessionManager();

    private volatile String videoCoverPath = "";
    private volatile String originVideoCoverPath = "";
    private volatile ArrayList<MaterialEditPlayerItem> materialList = new ArrayList<>();
    private volatile ArrayList<MaterialEditPlayerItem> originalMaterialList = new ArrayList<>();
    private volatile ArrayList<SourceInfo> sourceInfoList = new ArrayList<>();
    private volatile ArrayList<TranslateParamNode> translateParamNodes;
    /** The split-screen setting of each source clip, in the clips' order. */
    private volatile ArrayList<SplitScreenParamNode> splitScreenParamNodes;

    private volatile CoverEntity selectCoverEntity;
    /** Where in the video the cover was taken, in ms; below 0 the cover is a picked image. */
    private volatile long coverStartTime;
    /** The output video's width and height. */
    private volatile int[] resolution;
    /** The first material's file size (bytes) and duration (ms), as it was picked. */
    private volatile long originVideoFileSize;
    private volatile long originVideoDuration;

    private SyveNorSessionManager() {
    }

    /** A new file path in the cover folder for a cover or frame image to be written to. */
    public static String generateTempFramePath() {
        return SvConstantConfig.COVER_DIR + "frame_" + System.nanoTime() + ".jpg";
    }

    public void setSelectCoverEntity(CoverEntity selectCoverEntity) {
        this.selectCoverEntity = selectCoverEntity;
    }

    public long getCoverStartTime() {
        return coverStartTime;
    }

    public void setCoverStartTime(long coverStartTime) {
        this.coverStartTime = coverStartTime;
    }

    public void setOriginVideoFileSize(long originVideoFileSize) {
        this.originVideoFileSize = originVideoFileSize;
    }

    public void setOriginVideoDuration(long originVideoDuration) {
        this.originVideoDuration = originVideoDuration;
    }

    public int[] getResolution() {
        return resolution;
    }

    public void setResolution(int[] resolution) {
        this.resolution = resolution;
    }

    /**
     * Ends the session: the cover choice and the resolution are dropped; the materials and their
     * sources only with clearMaterials.
     */
    public void clearSession(boolean clearMaterials) {
        selectCoverEntity = null;
        coverStartTime = 0L;
        videoCoverPath = "";
        originVideoCoverPath = "";
        resolution = null;
        if (clearMaterials) {
            materialList = new ArrayList<>();
            originalMaterialList = new ArrayList<>();
            sourceInfoList = new ArrayList<>();
        }
    }

    public static SyveNorSessionManager getInstance() {
        return INSTANCE;
    }

    public String getVideoCoverPath() {
        return videoCoverPath;
    }

    public void setVideoCoverPath(String videoCoverPath) {
        this.videoCoverPath = videoCoverPath == null ? "" : videoCoverPath;
    }

    public void setOriginVideoCoverPath(String originVideoCoverPath) {
        this.originVideoCoverPath = originVideoCoverPath == null ? "" : originVideoCoverPath;
    }

    public ArrayList<MaterialEditPlayerItem> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(ArrayList<MaterialEditPlayerItem> materialList) {
        this.materialList = materialList;
    }

    public void setOriginalMaterialList(ArrayList<MaterialEditPlayerItem> originalMaterialList) {
        this.originalMaterialList = originalMaterialList;
    }

    public ArrayList<SourceInfo> getSourceInfoList() {
        return sourceInfoList;
    }

    public void setSourceInfoList(ArrayList<SourceInfo> sourceInfoList) {
        this.sourceInfoList = sourceInfoList;
    }

    public ArrayList<SplitScreenParamNode> getSplitScreenParams() {
        return splitScreenParamNodes;
    }

    public void setSplitScreenParamNodes(ArrayList<SplitScreenParamNode> splitScreenParamNodes) {
        this.splitScreenParamNodes = splitScreenParamNodes;
    }

    /** The edit player's whole length in ms: the durations of its source clips added up. */
    public long getPlayerVideoTotalTime() {
        long total = 0L;
        for (SourceInfo sourceInfo : sourceInfoList) {
            total += (long) (sourceInfo.mDurationS * 1000.0F);
        }
        return total;
    }

    public ArrayList<TranslateParamNode> getTranslateParamNodes() {
        return translateParamNodes;
    }

    public void setTranslateParamNodes(ArrayList<TranslateParamNode> translateParamNodes) {
        this.translateParamNodes = translateParamNodes;
    }
}
