/*
 * Callbacks a preview screen uses to report selecting an item at a position, or deleting one.
 */
package com.zaltatro.modulesv.garnero.materialuibase;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

public interface OnSelectMediaPreviewListener {
    //预览界面选中一个素材时回调
    public void onSelectMediaPreviewSelect(MaterialItem mediaId, int position);
    //预览界面删除一个素材时回调
    public void onSelectMediaPreviewDelete(boolean select, MaterialItem mediaId);
}
