/*
 * Abstract base for third-party bind presenters that keeps the host fragment behind a
 * WeakReference. Subclasses supply setup and handleLoginResult, which are package-private and so
 * can be overridden and called only within this package. getThirdEntity returns null unless the
 * SwordProxy guard supplies a result, and it is not final.
 */
package com.zaltatro.common.useraccount;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.entity.UserData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

public abstract class ThirdBindBasePresenter {
    protected WeakReference<AbsFrameworkFragment> fragmentRef;

    public ThirdBindBasePresenter(AbsFrameworkFragment baseAccountFragment) {
        fragmentRef = new WeakReference<>(baseAccountFragment);
    }

    public ThirdBindAccountPresenter.SimpleThirdEntity getThirdEntity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 91572999082504L);
            if (result.isSupported) {
                return (ThirdBindAccountPresenter.SimpleThirdEntity) result.result;
            }
        }
        return null;
    }

    abstract void setup();

    /**
     * 处理登录返回结果
     *
     * @param userData            返回结果数据
     * @param errorCode           错误码
     */
    abstract void handleLoginResult(UserData userData, int errorCode);
}
