/*
 * Hosts the account-binding page and picks the fragment that fills it from the launching intent's
 * extras. start2 stores a byte mode under "key_mode". createFragment reads that mode back along
 * with "is_bind_social_type" and "data_bundle", and keeps the flag in a field that canSwipeBack
 * later returns. Choosing the social-binding fragment turns LoginViewHelper on, and onDestroy
 * turns it off again, so those two calls bracket the page's life.
 */
package com.zaltatro.common.useraccount;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import abtest.LoginViewHelper;

@PageInfoAnnotation(id = 743073147)
public class BindWeChatActivity extends CommonBaseAccountActivity {

    /**
     * Set only in createFragment, so until that has run it stays false and swipe-back is refused.
     */
    private boolean isBindSocialType = false;

    /**
     * NEW_TASK lets a non-activity context start the page, and SINGLE_TOP with CLEAR_TOP reuse an
     * instance already at the top instead of stacking another. No "is_bind_social_type" extra is
     * put here, so createFragment falls through to BindWeChatFragment for pages started this way.
     * Nothing is launched when the proxy check reports the call as supported.
     */
    public static void start2(Context context, byte mode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, mode, null, 90104120245258L).isSupported) {
            return;
        }
        Log.d("BindWeChatActivity", "start() called with: context = [" + context + "], mode = [" + mode + "]");
        Intent intent = new Intent(context, BindWeChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_mode", mode);
        context.startActivity(intent);
    }

    @Override
    public boolean canSwipeBack() {
        // Swipe-back is allowed only for the social-binding variant, unless the proxy supplies its
        // own answer.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 90099825277961L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isBindSocialType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when getRegFragment returns a fragment; otherwise only the
        // base class sees them.
        if (getRegFragment() != null) {
            getRegFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 90091235342863L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // A missing extra reads as false, which selects the WeChat/QQ binding fragment below.
            isBindSocialType = mIntent.getBooleanExtra("is_bind_social_type", false);
            if (isBindSocialType) {
                LoginViewHelper.INSTANCE.setEnabled(true);
                // The mode defaults to 0 when absent, and the bundle is passed on as read, so it
                // may be null.
                return BindSocialAccountFragment.Companion.newInstance(mIntent.getByteExtra("key_mode", (byte) 0), mIntent.getBundleExtra("data_bundle"));
            }
        }
        // Also reached when the intent is null; a missing mode becomes 0, which BindWeChatFragment
        // maps to a presenter.
        return BindWeChatFragment.newInstance(getIntent().getByteExtra("key_mode", (byte) 0));
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90095530310664L).isSupported) {
            return;
        }
        super.onDestroy();
        // Turns off the LoginViewHelper flag set in createFragment whichever fragment was created;
        // skipped together with super.onDestroy when the proxy handles the call.
        LoginViewHelper.INSTANCE.setEnabled(false);
    }
}
