package pritalia.Render;

import android.graphics.Rect;

/**
 * Lets the caller choose the viewport from the requested dp size and the actual pixel size.
 */
public interface SVAEViewFillModeCallback {
    /*
    * @param targetViewWidthDP - 目标绘制区域宽度(用户设置的宽度，单位dp)
    * @param targetViewHeightDP - 目标绘制区域高度(用户设置的高度，单位dp)
    * @param sourceViewWidthPX - 本次绘制使用的绘制区域宽度（单位像素）
    * @param sourceViewHeightPX - 本次绘制使用的绘制区域高度（单位像素）
    * @param return Rect(x,y,width,height) - 返回viewport的x，y坐标，以及宽度和高度
    * */
    public Rect fillModeCallback(float targetViewWidthDP, float targetViewHeightDP, float sourceViewWidthPX, float sourceViewHeightPX);
}
