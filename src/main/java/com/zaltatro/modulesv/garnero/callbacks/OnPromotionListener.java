package com.zaltatro.modulesv.garnero.callbacks;

import android.content.Context;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

import java.util.List;

/**
 * Called to submit chosen materials; the return value reports success.
 */
public interface OnPromotionListener {
    /**
     * 提交被选的[图片/视频/...]等
     *
     * @param context 上下文
     * @param items   提交的内容
     * @return 选择是否成功
     */
    boolean onPromotion(Context context, List<MaterialItem> items);
}
