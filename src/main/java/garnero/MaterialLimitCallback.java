package garnero;

import android.content.Context;

import com.zaltatro.modulesv.garnero.callbacks.OverLimitCallback;

import material.PickerOptions;

import com.zaltatro.common.utils.ToastUtil;

public class MaterialLimitCallback implements OverLimitCallback {

    /**
     * Builds the unit word for the toast from the current picker mode: 2 gives videos, 1 gives
     * photos, anything else gives a generic material unit.
     */
    private String getUnitName() {
        int selectionMode = PickerOptions.getInstance().getSelectionMode();
        String unitName;
        // 2: 视频, 1: 照片
        if (2 == selectionMode) {
            unitName = "个视频";
        } else if (1 == selectionMode) {
            unitName = "张照片";
        } else {
            unitName = "个素材";
        }
        return unitName;
    }

    @Override
    public void onOverLimit(Context context, int upperLimitNum) {
        // The parameter is named as an upper limit and the message says "at most"; the text and
        // the count are shown as passed in.
        ToastUtil.show(context, "最多选择" + upperLimitNum +getUnitName());
    }

    @Override
    public void onUnderLimit(Context context,int lowerLimitNum) {
        // The parameter is named as a lower limit and the message says "at least"; the text and the
        // count are shown as passed in.
        ToastUtil.show(context,"至少选择" + lowerLimitNum + getUnitName());
    }
}
