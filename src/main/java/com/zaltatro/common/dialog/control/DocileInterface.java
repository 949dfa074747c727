package com.zaltatro.common.dialog.control;

import android.content.Context;

import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

/**
 * 每一个弹窗必须实现这一层
 */
public interface DocileInterface extends Serializable {

    void show();

    void dismiss();

    Context getDialogContext();

    /**
     * 是否展示中
     *
     * @return true展示中
     */
    boolean isShowing();

    /**
     * 弹窗被阻塞了{@link DocileInterface#show()}无效
     */
    void onBlocked();

    /**
     * 获取弹窗信息
     */
    DialogInfoBean getDialogInfoBean();

    /**
     * @param dialog the base dialog 该弹窗是否优于某弹窗前执行
     * @return true 优先前执行 false 优先后执行
     * @see DialogAuthorityAnnotation
     */
    default boolean canAboveTo(DialogInfoBean dialog) {
        // With the proxy off or unsupported, both ordering hooks return false, so a dialog claims
        // no precedence unless it overrides them.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(dialog, this, 87471305253389L);
            if (swordProxyResult.isSupported) {
                return (boolean) swordProxyResult.result;
            }
        }
        return false;
    }

    /**
     * @param dialog the base dialog 该弹窗是否优于某弹窗后执行
     * @return true 优先后执行 false 优先前执行
     * @see DialogAuthorityAnnotation
     */
    default boolean canBelowTo(DialogInfoBean dialog) {
        // Returning true here and true from canAboveTo for the same dialog gives contradictory
        // ordering answers; keep the pair consistent.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(dialog, this, 87475600220686L);
            if (swordProxyResult.isSupported) {
                return (boolean) swordProxyResult.result;
            }
        }
        return false;
    }
}
