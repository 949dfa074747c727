package com.zaltatro.android.common.delegate;

import android.widget.Toast;

import com.zaltatro.android.common.activity.AbsBaseFragment;
import com.zaltatro.common.utils.ToastUtil;

/**
 * A page built from delegates (title bar, tabs, lists) that share its lifecycle.
 */
public abstract class DelegateFragment extends AbsBaseFragment {

    protected int[] extraParams;

    /** Extra numbers the opener passes to the page (a width and height ratio for the web pages). */
    public void setExtraParams(int[] params) {
        this.extraParams = params;
    }

    public int[] getExtraParams() {
        return extraParams;
    }

    public void showToastLong(String text) {
        ToastUtil.show(getActivity(), text, Toast.LENGTH_LONG);
    }
}
