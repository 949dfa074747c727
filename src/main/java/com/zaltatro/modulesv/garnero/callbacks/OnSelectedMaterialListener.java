package com.zaltatro.modulesv.garnero.callbacks;

import android.content.Context;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

import java.util.List;

/**
 * Receives final submission and per-item select or deselect toggles.
 */
public interface OnSelectedMaterialListener {
    /**
     * 提交被选的[图片/视频/...]等
     *
     * @param context 上下文
     * @param items   提交的内容
     * @return 选择是否成功
     */
    boolean onMaterialsSelected(Context context, List<MaterialItem> items);

    /**
     * 对图片进行选中
     *
     * @param selected 是否是选中还是取消选中
     * @param item     当前选中切换的
     * @param items    选中集合
     * @return 是否正常选中
     */
    boolean onMaterialToggled(boolean selected, MaterialItem item, List<MaterialItem> items);
}
