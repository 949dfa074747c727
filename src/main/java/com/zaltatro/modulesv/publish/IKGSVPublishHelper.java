package com.zaltatro.modulesv.publish;

/**
 * What the short-video pages ask of the publish flow: dropping the picked cover and clearing the
 * edit session when a publish is left or done.
 */
public interface IKGSVPublishHelper {
    void clearSelectCoverEntity();

    void clearSession(boolean clearMaterials, boolean deleteCoverFiles);
}
