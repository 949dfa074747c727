/*
 * Account activity whose content is the password-setting fragment: createFragment returns a new
 * UserInfoSetPassWordFragment unless the proxy switch table is present and reports the call as
 * supported, in which case the proxy's fragment is used.
 */
package com.zaltatro.common.userinfo;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 设置密码
 */
public class SetPasswordActivity extends CommonBaseAccountActivity {
  @Override
  public AbsFrameworkFragment createFragment()
  {
      if (SwordSwitches.switches2 != null) {
          SwordProxyResult result = SwordProxy.proxy0Arg(this, 110792976482323L);
          if (result.isSupported) {
              return (AbsFrameworkFragment) result.result;
          }
      }
    return new UserInfoSetPassWordFragment();
  }
}
