/*
 * Copies position, bitmap path and start and end timestamps from an SvOutNoZoomWatermarkEntity
 * into a new NozoomWatermarkParamInternal, without converting or checking anything; a null entity
 * throws on the first getter.
 */
package app.media.cover;

import com.zaltatro.modulesv.syvenor.entity.SvOutNoZoomWatermarkEntity;
import com.zaltatro.shortvideo.media.effect.NozoomWatermarkParam;

public class WatermarkParamFactory {
    public static NozoomWatermarkParam.NozoomWatermarkParamInternal toWatermarkParam(SvOutNoZoomWatermarkEntity entity) {
        NozoomWatermarkParam.NozoomWatermarkParamInternal watermarkParam = new NozoomWatermarkParam.NozoomWatermarkParamInternal();
        watermarkParam.left = entity.getLeft();
        watermarkParam.top = entity.getTop();
        watermarkParam.watermarkFilePath = entity.getBitmapPath();
        watermarkParam.mStartPts = entity.getStartPts();
        watermarkParam.mEndPts = entity.getEndPts();
        return watermarkParam;
    }
}
