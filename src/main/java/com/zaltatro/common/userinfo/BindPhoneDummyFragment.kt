/*
 * Inflates the bind-phone layout for this account fragment and, once the activity exists, turns on
 * the Rx lifecycle delegate before initializing the delegates. If SwordSwitches.switches1 is
 * non-null, onCreateView first offers the call to SwordProxy.proxy3Arg. When that result reports
 * isSupported, its value is returned as the view and inflation is skipped.
 */
package com.zaltatro.common.userinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.common.R
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

@PageInfoAnnotation(id = 690874376)
class BindPhoneDummyFragment : CommonBaseAccountFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        enableRxLifeDelegate()
        initDelegates()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 56843893009418L)
            if (result.isSupported) {
                return result.result as View?
            }
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.kg_userinfo_bind_phone_dummy_fragment, container, false)
    }
}
