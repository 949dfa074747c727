/*
 * Carries the inputs of one template for AEFilter: JSON path, lyric parameters, image references,
 * engine configuration, audio offset and blur settings. The fields are public and set directly by
 * the caller.
 */
package com.zaltatro.shortvideo.media.effect.ae;

import pritalia.State.SVAEAdditionImageRef;
import pritalia.State.SVAEEffectConfig;
import pritalia.State.SVAEKrcParam;

import android.util.Log;

import com.zaltatro.shortvideo.media.effect.BaseParam;

import java.util.ArrayList;

public class AEParam extends BaseParam {
    private static final String TAG = "AEParam";
    public String jsonPath;
    public SVAEKrcParam svaeKrcParam = null;
    public ArrayList<SVAEAdditionImageRef> imageRefs = null;
    public SVAEEffectConfig config = null;
    public long audioTimestampOffset = 0;
    public SVAEAdditionImageRef svaeAdditionImageRef = null;
    public boolean isNeedGauss = false;
    public int gaussOutputWidth;
    public int gaussOutputHeight;

    @Override
    public boolean check() {
        // Valid only when both the template path and the lyric parameter object are present; the
        // other fields may stay null.
        if (jsonPath == null || svaeKrcParam == null) {
            Log.i(TAG, "checkValid param is error!");
            return false;
        } else {
            return true;
        }
    }

    public void copyValueFrom(AEParam ae) {
        // Copies field by field; objects and the image list are shared by reference, not
        // duplicated. A null argument leaves this object unchanged.
        if (ae != null) {
            jsonPath = ae.jsonPath;
            svaeKrcParam = ae.svaeKrcParam;
            imageRefs = ae.imageRefs;
            config = ae.config;
            audioTimestampOffset = ae.audioTimestampOffset;
            svaeAdditionImageRef = ae.svaeAdditionImageRef;
            isNeedGauss = ae.isNeedGauss;
            gaussOutputWidth = ae.gaussOutputWidth;
            gaussOutputHeight = ae.gaussOutputHeight;
        }
    }
}
