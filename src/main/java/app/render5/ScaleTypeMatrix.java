/*
 * Computes the scale and translation that place an image of a given size inside a view the way
 * each ImageView.ScaleType would. The results are stored in public fields for the caller to read
 * after applyScaleType. Each computing call resets the fields first and then sets only those its
 * scale type needs, so untouched fields read as translation 0 and scale 1. When switches3 is set
 * and the SwordProxy hook reports support, the hook replaces reset or applyScaleType entirely.
 */
package app.render5;

import android.widget.ImageView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 功能：根据 ImageView.ScaleType 计算图片放置在视图中的缩放与平移
 *
 * 使用方式：
 * 首先，applyScaleType，得到scaleX, scaleY, scale, translateX, translateY, scaleByWidth（用于判断）
 * scaleByWidth == true 表示按宽度等比例缩放，否则按高度等比例缩放
 */
public class ScaleTypeMatrix {
    /**
     * Boxed Float fields. scaleX and scaleY differ only for FIT_XY, while scale holds the single
     * factor chosen for the scale type.
     */
    public Float translateX = 0f;
    public Float translateY = 0f;
    public Float scaleX = 1f;
    public Float scaleY = 1f;
    public float scale = 1f;
    /**
     * Set by each branch to show which side's ratio decided the scale; CENTER leaves it false.
     */
    public boolean scaleByWidth = false;

    private void reset() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 242566868518428L).isSupported) {
            return;
        }
        this.translateX = 0f;
        this.translateY = 0f;
        this.scaleX = 1f;
        this.scaleY = 1f;
        this.scale = 1f;
        this.scaleByWidth = false;
    }

    public void applyScaleType(Float viewWidth, Float viewHeight, Float imageWidth, Float imageHeight, ImageView.ScaleType scaleType) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy5Arg(viewWidth, viewHeight, imageWidth, imageHeight, scaleType, this, 242571163485725L).isSupported) {
            return;
        }
        // Any zero size returns before reset, so the fields keep the values of the previous call;
        // this also keeps the divisions below from dividing by zero.
        if (viewWidth == 0f || viewHeight == 0f || imageWidth == 0f || imageHeight == 0f) {
            return;

        }
        // Reset is needed here because several branches set only translateX or only translateY,
        // and a value from an earlier call would otherwise remain.
        reset();
        // dx and dy center the image at its natural size; only CENTER uses them.
        float dx = (viewWidth - imageWidth) / 2;
        float dy = (viewHeight - imageHeight) / 2;
        // Comparing imageRatio with the view's ratio decides which side limits the fit. Example: a
        // 200x100 view and a 100x100 image give imageRatio 1, view ratio 2, scaleWidthRatio 2 and
        // scaleHeightRatio 1.
        float imageRatio = imageWidth / imageHeight;
        float svgaRatio = viewWidth / viewHeight;
        float scaleHeightRatio = viewHeight / imageHeight;
        float scaleWidthRatio = viewWidth / imageWidth;

        switch (scaleType) {
            case CENTER:
                // 没有缩放
                translateX = dx;
                translateY = dy;

                break;
            // With the example sizes, 1 is not above 2, so scale becomes 2 and translateY is (100
            // - 200) / 2 = -50, cropping 50 pixels from the top and from the bottom.
            case CENTER_CROP:
                // 缩放和裁剪
                // 高度等比例填充
                if (imageRatio > svgaRatio) {
                    scale = scaleHeightRatio;
                    scaleByWidth = false;
                    scaleX = scaleHeightRatio;
                    scaleY = scaleHeightRatio;
                    translateX = (viewWidth - imageWidth * scaleHeightRatio) / 2;
                } else {
                    // 宽度等比例填充
                    scale = scaleWidthRatio;
                    scaleByWidth = true;
                    scaleX = scaleWidthRatio;
                    scaleY = scaleWidthRatio;
                    translateY = (viewHeight - imageHeight * scaleWidthRatio) / 2;
                }
                break;
            // The branches are swapped compared with CENTER_CROP so that the whole image fits: for
            // the example, scale is 1 and translateX is (200 - 100) / 2 = 50.
            case FIT_CENTER:
                // 缩放
                if (imageRatio > svgaRatio) {
                    // 宽度等比例填充
                    scale = scaleWidthRatio;
                    scaleByWidth = true;
                    scaleX = scaleWidthRatio;
                    scaleY = scaleWidthRatio;
                    translateY = (viewHeight - imageHeight * scaleWidthRatio) / 2;
                } else {
                    // 高度等比例填充
                    scale = scaleHeightRatio;
                    scaleByWidth = false;
                    scaleX = scaleHeightRatio;
                    scaleY = scaleHeightRatio;
                    translateX = (viewWidth - imageWidth * scaleHeightRatio) / 2;
                }
                break;
            // Same factors as FIT_CENTER but with no translation, so the scaled image sits at the
            // top-left corner.
            case FIT_START:
                // 缩放
                if (imageRatio > svgaRatio) {
                    // 宽度等比例填充
                    scale = scaleWidthRatio;
                    scaleByWidth = true;
                    scaleX = scaleWidthRatio;
                    scaleY = scaleWidthRatio;
                } else {
                    // 高度等比例填充
                    scale = scaleHeightRatio;
                    scaleByWidth = false;
                    scaleX = scaleHeightRatio;
                    scaleY = scaleHeightRatio;
                }

                break;
            // Shifts by the full free space instead of half of it, placing the image at the right
            // or bottom edge; for the example, translateX is 200 - 100 = 100.
            case FIT_END:
                // 缩放
                if (imageRatio > svgaRatio) {
                    // 宽度等比例填充
                    scale = scaleWidthRatio;
                    scaleByWidth = true;
                    scaleX = scaleWidthRatio;
                    scaleY = scaleWidthRatio;
                    translateY = viewHeight - imageHeight * scaleWidthRatio;
                } else {
                    // 高度等比例填充
                    scale = scaleHeightRatio;
                    scaleByWidth = false;
                    scaleX = scaleHeightRatio;
                    scaleY = scaleHeightRatio;
                    translateX = viewWidth - imageWidth * scaleHeightRatio;
                }
                break;
            // Stretches each axis on its own: for the example, scaleX is 2, scaleY is 1 and scale
            // takes the larger value, 2.
            case FIT_XY:
                scale = Math.max(scaleWidthRatio, scaleHeightRatio);
                scaleByWidth = (scaleWidthRatio > scaleHeightRatio);
                scaleX = scaleWidthRatio;
                scaleY = scaleHeightRatio;
                break;
            // Capped at 1 so a small image is never enlarged: the example gives min(1, min(2, 1))
            // = 1, translateX 50 and translateY 0.
            case CENTER_INSIDE:
                // 等比例缩小至完整放入视图（不放大），居中
                scale = Math.min(1f, Math.min(scaleWidthRatio, scaleHeightRatio));
                scaleByWidth = (imageRatio > svgaRatio);
                scaleX = scale;
                scaleY = scale;
                translateX = (viewWidth - imageWidth * scale) / 2;
                translateY = (viewHeight - imageHeight * scale) / 2;
                break;
            // Any other scale type, such as MATRIX, gets a width-fitted scale with no translation.
            default:
                // 缩放
                scale = scaleWidthRatio;
                scaleByWidth = true;
                scaleX = scaleWidthRatio;
                scaleY = scaleWidthRatio;
                break;
        }
    }
}
