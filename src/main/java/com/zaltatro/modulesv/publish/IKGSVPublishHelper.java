package com.zaltatro.modulesv.publish;

/**
 * What the short-video pages ask of the publish flow: putting the video together ahead
 * (pre-encode), starting and resetting its upload, dropping the picked cover and clearing the
 * edit session when a publish is left or done.
 */
public interface IKGSVPublishHelper {
    void startPreEncode(String businessType);

    void startUpload(String businessType);

    void resetUpload();

    void clearSelectCoverEntity();

    /**
     * clearMaterials also drops the picked materials; deleteCoverFiles also deletes the cover
     * image file.
     */
    void clearSession(boolean clearMaterials, boolean deleteCoverFiles);
}
