/*
 * Adapts a password login fragment to the mobile-registered tips dialog's listener type and keeps
 * the fragment in a public final field that is set once.
 */
package app.login2;

import com.zaltatro.common.useraccount.app.login.PwdLoginFragment;
import com.zaltatro.common.userinfo.MobileIsRegisteredTipsDialog;

public final class MobileRegisteredHandler implements MobileIsRegisteredTipsDialog.MobileIsRegisteredListener {
    public final PwdLoginFragment loginFragment;

    public MobileRegisteredHandler(PwdLoginFragment fragment) {
        this.loginFragment = fragment;
    }
}
