package com.zaltatro.common.filemanager.downloadengine;

import com.zaltatro.common.filemanager.downloadengine.entity.DownloadState;
import com.zaltatro.common.filemanager.downloadengine.entity.DownloadStatistics;

/**
 * A state change of one download (DownloadState ordinal) that the engine reports to
 * Engine.IDownloadCallback.onStateChanged, with its error, where the finished file went and, at
 * the end, its statistics.
 */
public class DownloadStateInfo {
    private String key;
    /**
     * Holds a DownloadState ordinal. Keep it within 0 to values().length - 1, because
     * getDownloadState indexes by it.
     */
    private int state;
    private int error;
    private String errorDetail;
    /** The kind of the error; the HTTP engine reports none (0). */
    private int errorType;
    private long createTime;
    private long startTime;
    private String targetPath;
    private boolean engineMoved;
    /** Set when the file was already complete and only moved to its target. */
    private boolean lastDone;
    private DownloadStatistics statistics;
    // Filled by engines that transform a finished file, retry in another dir or fetch a huge
    // file in slices (key of the slice task, slice index); this HTTP engine does none of that.
    private String transformPath;
    private boolean targetPathUpdated;
    private String targetDir;
    private String trySwitchDirContent;
    private String subKey;
    private int sliceIndex;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    /** The sub-code of a storage error (104); the HTTP downloads report none. */
    public int getSubErrorCode() {
        return 0;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    /** Whether the engine moved the finished file to the target path itself. */
    public boolean isEngineMoved() {
        return engineMoved;
    }

    public void setEngineMoved(boolean engineMoved) {
        this.engineMoved = engineMoved;
    }

    public boolean isLastDone() {
        return lastDone;
    }

    public void setLastDone(boolean lastDone) {
        this.lastDone = lastDone;
    }

    public DownloadStatistics getStatistics() {
        return statistics;
    }

    public void setStatistics(DownloadStatistics statistics) {
        this.statistics = statistics;
    }

    /**
     * Replaces any statistics set before with a new, empty instance.
     */
    public void createStatistics() {
        this.statistics = new DownloadStatistics();
    }

    /** The state as the enum whose ordinal it holds. */
    public DownloadState getDownloadState() {
        // Throws ArrayIndexOutOfBoundsException for an ordinal out of range. Reordering
        // DownloadState changes what a stored number means.
        return DownloadState.values()[state];
    }

    /**
     * None of the six fields read from here down is assigned anywhere in this class, so these
     * getters return null, false or 0.
     */
    public String getTransformPath() {
        return transformPath;
    }

    public boolean isTargetPathUpdated() {
        return targetPathUpdated;
    }

    public String getTargetDir() {
        return targetDir;
    }

    public String getTrySwitchDirContent() {
        return trySwitchDirContent;
    }

    public String getSubKey() {
        return subKey;
    }

    public int getSliceIndex() {
        return sliceIndex;
    }
}
