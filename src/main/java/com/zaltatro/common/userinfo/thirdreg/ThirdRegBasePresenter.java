/*
 * Base presenter for third-party registration screens; it holds the login entity and can restore
 * it from saved instance state.
 */
package com.zaltatro.common.userinfo.thirdreg;

import android.os.Bundle;

import com.zaltatro.common.base.mvp.BaseMvpPresenter;
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ThirdRegBasePresenter<V extends KGThirdRegBaseDelegate<?>> extends BaseMvpPresenter<V> {

    /**
     * Null until set. restoreEntity is the only writer in this class.
     */
    protected ThirdBindAccountPresenter.SimpleThirdEntity thirdEntity;

    public ThirdRegBasePresenter(V abstractDelegate) {
        super(abstractDelegate);
    }

    public void restoreEntity(Bundle savedInstanceState) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(savedInstanceState, this, 112760071533077L).isSupported) {
            return;
        }
        // A null bundle leaves the field as it was. A bundle without the key sets the field to
        // null.
        if (null != savedInstanceState) {
            thirdEntity = savedInstanceState.getParcelable("EXTRA_KEY_SIMPLETHIRDENTITY");
        }
    }
}
