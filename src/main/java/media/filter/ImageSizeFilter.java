/*
 * Passes images that meet a minimum width and height and stay under a size limit; appliesTo
 * restricts it to image MIME types, isSelectable makes the decision, and showRejectReason picks
 * the toast for a refused item.
 */
package media.filter;

import android.content.Context;
import android.util.Log;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

import material.MimeType;
import com.zaltatro.common.utils.ToastUtil;

/**
 * 图片尺寸过滤器
 */
public class ImageSizeFilter extends MaterialFilter {
    private int minWidth;
    private int minHeight;
    private int maxSize;

    public ImageSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public void showRejectReason(Context context, MaterialItem materialItem) {
        // Dimensions are tested first, so an image both too small and too large gets only the
        // too-small message.
        if (materialItem.getWidth() < minWidth || materialItem.getHeight() < minHeight) {
            ToastUtil.show(context, "图片太小，请换一张图片");
        } else if (materialItem.getSize() > maxSize) {
            ToastUtil.show(context, "图片太大，请换一张图片");
        }
    }

    @Override
    public boolean isSelectable(MaterialItem materialItem) {
        Log.d("ImageSizeFilter", "isSelectable: width=" + materialItem.getWidth() + " height=" + materialItem.getHeight() + " size=" + materialItem.getSize() + " mMinWidth=" + minWidth + " mMinHeight=" + minHeight + " mMaxSize=" + maxSize);
        // All three bounds must hold; size must be strictly below maxSize, so with maxSize 100 an
        // item of size 100 is refused.
        return materialItem.getWidth() >= minWidth && materialItem.getHeight() >= minHeight && materialItem.getSize() < maxSize;
    }

    /**
     * 是否支持此类型的图片选择
     */
    @Override
    public boolean appliesTo(MaterialItem materialItem) {
        return MimeType.isImage(materialItem.getMimeType());
    }
}
