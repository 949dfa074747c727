package com.zaltatro.modulesv.api.session;

import android.os.Bundle;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.record.entity.VideoDraftEntity;
import com.zaltatro.modulesv.record.session.SyveNorSession;
import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.BackgroundMusicPlayEntity;
import com.zaltatro.modulesv.syvenor.entity.MediaFileEntity;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.publish.cover.CoverEntity;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;

import com.zaltatro.shortvideo.media.api.effect.SplitScreenParamNode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The state of the short-video edit session that its pages share while a video is made and
 * published: the materials being edited (and the original ones), their sources, and the cover the
 * user picked (the cover editor writes it, the publish page reads it back when the editor returns)
 * with the original cover.
 */
public final class SyveNorSessionManager {
    private static final SyveNorSessionManager INSTANCE = new SyveNorSessionManager();

    /**
     * volatile makes a newly set value or list visible to other threads. It does not guard changes
     * made inside a list.
     */
    private volatile String videoCoverPath = "";
    private volatile String originVideoCoverPath = "";
    private volatile ArrayList<MaterialEditPlayerItem> materialList = new ArrayList<>();
    private volatile ArrayList<MaterialEditPlayerItem> originalMaterialList = new ArrayList<>();
    private volatile ArrayList<SourceInfo> sourceInfoList = new ArrayList<>();
    /**
     * Null until set, unlike the lists above, which start empty.
     */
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
    /** Whether a clip range was confirmed on the session's materials. */
    private volatile boolean hasClip;
    /** Whether the videos' own sound plays in the edit preview. */
    private volatile boolean videoVolumeEnable;
    /** The music under the video (the recording's or the one picked), and its audio file. */
    private volatile BackgroundMusicPlayEntity backgroundMusicPlayEntity;
    private volatile String backgroundAudioPath = "";
    /** 0 a plain project; otherwise the materials follow the background music's beats. */
    private volatile int editType;

    private SyveNorSessionManager() {
    }

    /** A new file path in the cover folder for a cover or frame image to be written to. */
    public static String generateTempFramePath() {
        // Gives a path only; the file is not made here. E.g. COVER_DIR + frame_83412550921.jpg,
        // where the number comes from System.nanoTime().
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

    public boolean hasClip() {
        return hasClip;
    }

    public void setHasClip(boolean hasClip) {
        this.hasClip = hasClip;
    }

    public void setVideoVolumeEnable(boolean videoVolumeEnable) {
        this.videoVolumeEnable = videoVolumeEnable;
    }

    public BackgroundMusicPlayEntity getBackgroundMusicPlayEntity() {
        return backgroundMusicPlayEntity;
    }

    public void setBackgroundMusicPlayEntity(BackgroundMusicPlayEntity backgroundMusicPlayEntity) {
        this.backgroundMusicPlayEntity = backgroundMusicPlayEntity;
    }

    public String getBackgroundAudioPath() {
        return backgroundAudioPath;
    }

    public void setBackgroundAudioPath(String backgroundAudioPath) {
        // Null is kept as "", so getBackgroundAudioPath never gives null. The other path setters
        // do the same.
        this.backgroundAudioPath = backgroundAudioPath == null ? "" : backgroundAudioPath;
    }

    /** The background music's length in ms (its audio's time less its start), 0 without music. */
    public long getBackgroundMusicTime() {
        BackgroundMusicPlayEntity entity = backgroundMusicPlayEntity;
        // Any missing link on the way to the audio gives 0.
        if (entity == null || entity.kadian == null || entity.kadian.audio == null) {
            return 0L;
        }
        return entity.kadian.audio.getDuration();
    }

    public int getEditType() {
        return editType;
    }

    /** The material at position in the edited list, or null outside it. */
    public MaterialEditPlayerItem getMaterialItemByPos(int position) {
        ArrayList<MaterialEditPlayerItem> list = materialList;
        // Read once into list, so a setMaterialList between the checks and get cannot change it.
        // Null or out of range gives null, not an exception.
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    public int[] getResolution() {
        return resolution;
    }

    public void setResolution(int[] resolution) {
        this.resolution = resolution;
    }

    /**
     * Ends the session: the cover choice, the resolution and what the upload made are dropped, and
     * the next session gets a new id; the materials and their sources only with clearMaterials.
     */
    public void clearSession(boolean clearMaterials) {
        selectCoverEntity = null;
        coverStartTime = 0L;
        videoCoverPath = "";
        originVideoCoverPath = "";
        resolution = null;
        hasClip = false;
        backgroundMusicPlayEntity = null;
        backgroundAudioPath = "";
        // The id changes only here and when a draft is opened.
        sessionId = UUID.randomUUID().toString();
        compoundMp4Path = "";
        firstFramePath = "";
        firstFrameBssFileName = "";
        coverBssFileName = "";
        videoBssFileName = "";
        videoBssHash = "";
        videoBssFileSize = 0L;
        videoDownloadUrl = "";
        // New lists rather than clear(), so a list handed out before by a getter keeps its items.
        imgInfoList = new ArrayList<>();
        // Without clearMaterials, the edited materials, their originals and their sources carry
        // over to the next session.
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

    /**
     * The live list, not a copy, so changes to it show in the session.
     */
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
            // mDurationS is in seconds and is truncated to ms per clip. E.g. 2.5 s and 3.25 s give
            // 2500 + 3250 = 5750 ms.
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

    // ---- The upload's part of the session (the upload tasks of upload.task write and read it) ----

    private volatile String sessionId = UUID.randomUUID().toString();
    /** The video the edit was put together into, which the upload sends. */
    private volatile String compoundMp4Path = "";
    private volatile String firstFramePath = "";
    /** What the upload server named the sent files, with the video's hash, size and play address. */
    private volatile String firstFrameBssFileName = "";
    private volatile String coverBssFileName = "";
    private volatile String videoBssFileName = "";
    private volatile String videoBssHash = "";
    private volatile long videoBssFileSize;
    private volatile String videoDownloadUrl = "";
    /** The images of a picture-set video, each uploaded beside it. */
    private volatile List<MediaFileEntity> imgInfoList = new ArrayList<>();

    /**
     * A random UUID from construction, until clearSession or a draft sets another.
     */
    public String getSessionId() {
        return sessionId;
    }

    public CoverEntity getSelectCoverEntity() {
        return selectCoverEntity;
    }

    public String getCompoundMp4Path() {
        return compoundMp4Path;
    }

    public void setCompoundMp4Path(String compoundMp4Path) {
        this.compoundMp4Path = compoundMp4Path == null ? "" : compoundMp4Path;
    }

    public String getFirstFramePath() {
        return firstFramePath;
    }

    public void setFirstFramePath(String firstFramePath) {
        this.firstFramePath = firstFramePath == null ? "" : firstFramePath;
    }

    public String getFirstFrameBssFileName() {
        return firstFrameBssFileName;
    }

    public void setFirstFrameBssFileName(String firstFrameBssFileName) {
        this.firstFrameBssFileName = firstFrameBssFileName == null ? "" : firstFrameBssFileName;
    }

    public String getCoverBssFileName() {
        return coverBssFileName;
    }

    public void setCoverBssFileName(String coverBssFileName) {
        this.coverBssFileName = coverBssFileName == null ? "" : coverBssFileName;
    }

    public String getVideoBssFileName() {
        return videoBssFileName;
    }

    public String getVideoBssHash() {
        return videoBssHash;
    }

    /**
     * The name and its hash are set together, and null for either is kept as "".
     */
    public void setVideoBssFileName(String videoBssFileName, String hash) {
        this.videoBssFileName = videoBssFileName == null ? "" : videoBssFileName;
        this.videoBssHash = hash == null ? "" : hash;
    }

    public long getVideoBssFileSize() {
        return videoBssFileSize;
    }

    public void setVideoBssFileSize(long videoBssFileSize) {
        this.videoBssFileSize = videoBssFileSize;
    }

    public String getVideoDownloadUrl() {
        return videoDownloadUrl;
    }

    public void setVideoDownloadUrl(String videoDownloadUrl) {
        this.videoDownloadUrl = videoDownloadUrl == null ? "" : videoDownloadUrl;
    }

    public List<MediaFileEntity> getImgInfoList() {
        return imgInfoList;
    }

    /** A picture-set video: its materials are images, which are uploaded beside the video. */
    public boolean getFromPicSet() {
        // A non-empty image list alone makes the session a picture set; clearSession empties it.
        return imgInfoList != null && !imgInfoList.isEmpty();
    }

    private Bundle envBundle() {
        // Null when the host env is not set, and each switch below then falls back to its default.
        return SvEnvInnerManager.getInstance().getEnv() == null ? null : SvEnvInnerManager.getInstance().getBundle();
    }

    /** The host's switch for sectioned, concurrent upload (the env bundle's "use_concurrent_upload", on by default). */
    public boolean isConcurrentUpload() {
        Bundle bundle = envBundle();
        // On by default, both without a bundle and without the key.
        return bundle == null || bundle.getBoolean("use_concurrent_upload", true);
    }

    /** The concurrent upload's section size (bytes) and parallel requests; 0 lets the task choose. */
    public long getConcurrentUploadSectionSize() {
        Bundle bundle = envBundle();
        // Read with getLong, so the host must put a long here. An int under this key reads as the
        // default 0.
        return bundle == null ? 0L : bundle.getLong("concurrent_upload_section_size", 0L);
    }

    public int getConcurrentUploadCount() {
        Bundle bundle = envBundle();
        // Read with getInt, so the host must put an int.
        return bundle == null ? 0 : bundle.getInt("concurrent_upload_count", 0);
    }

    /** The sectioned MV upload's section size (bytes); 0 lets the task choose. */
    public int getMvUploadSectionSize() {
        Bundle bundle = envBundle();
        return bundle == null ? 0 : bundle.getInt("mv_upload_section_size", 0);
    }

    /** Whether an MV upload puts its video together again from the draft's materials. */
    public boolean isMvUploadNewTranscode() {
        Bundle bundle = envBundle();
        // Off by default, both without a bundle and without the key.
        return bundle != null && bundle.getBoolean("mv_upload_new_transcode", false);
    }

    /** Puts this session into the draft, to be saved and opened again later. */
    public void copySessionToDraft(VideoDraftEntity draftEntity) {
        SyveNorSession session = new SyveNorSession();
        session.sessionId = sessionId;
        // A copy of the list, so later edits of the session leave the draft alone. The items
        // themselves are shared.
        session.mMaterialList = materialList == null ? new ArrayList<MaterialEditPlayerItem>() : new ArrayList<>(materialList);
        session.compoundMp4Path = compoundMp4Path;
        session.videoCoverPath = videoCoverPath;
        // Only the id, the materials and these three paths go into the draft. The cover choice,
        // music and upload results do not.
        session.firstFramePath = firstFramePath;
        draftEntity.session = session;
    }

    /** Opens a saved draft's session as the current one. */
    public void setEditSessionFromDraft(SyveNorSession session) {
        // A null draft leaves the current session as it is.
        if (session == null) {
            return;
        }
        // A draft without an id gets a new one.
        sessionId = session.sessionId == null ? UUID.randomUUID().toString() : session.sessionId;
        // The draft's own list, not a copy, so edits from now on change the draft's session too.
        materialList = session.mMaterialList == null ? new ArrayList<MaterialEditPlayerItem>() : session.mMaterialList;
        // The setters keep null paths as "".
        setCompoundMp4Path(session.compoundMp4Path);
        setVideoCoverPath(session.videoCoverPath);
        setFirstFramePath(session.firstFramePath);
    }
}
