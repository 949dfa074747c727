package media.filter;

import android.content.Context;

import com.zaltatro.modulesv.garnero.data.MaterialItem;

/**
 * {@link com.zaltatro.modulesv.garnero.data.MaterialItem} 过滤规则。
 */
public abstract class MaterialFilter {

    /**
     * 过滤规则是否适用于该数据项
     *
     * @param materialItem 数据项
     */
    public boolean appliesTo(MaterialItem materialItem) {
        // Default applies to nothing, so a subclass that does not override this never takes part
        // in filtering.
        return false;
    }

    /**
     * 是否可选
     *
     * @param materialItem 目标数据项
     * @return 是否可选
     */
    public abstract boolean isSelectable(MaterialItem materialItem);


    /**
     * 过滤失败的原因提示
     *
     * @param context      上下文
     * @param materialItem 数据项
     */
    public abstract void showRejectReason(Context context, MaterialItem materialItem);

}
