package com.zaltatro.common.userinfo.thirdreg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter;
import com.zaltatro.common.useraccount.entity.BindLocalAccountActivity;
import com.zaltatro.common.useraccount.entity.UserData;

import app.AppState;
import process.ProcessDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The third-party login dialog's handler: a login that still needs an account bound opens one
 * bind page once the platform's profile arrives, and only one.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginHandlerTest {

    /**
     * A public static fragment with the implicit no-argument constructor, as the fragment manager
     * needs to recreate it.
     */
    public static class Page extends AbsFrameworkFragment {
    }

    @Test
    public void aPendingBindOpensTheBindPageOnceWithTheProfile() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow attaches the fragment before the handler uses it, so its starts land on host.
        host.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        ThirdLoginHandler handler = new ThirdLoginHandler(page, null);
        // a platform the new registration flow does not take (extra is neither 97 nor 98)
        ThirdBindAccountPresenter.SimpleThirdEntity entity = new ThirdBindAccountPresenter.SimpleThirdEntity("uid", "", "");
        // Arms a pending bind; the login result below is what opens the page.
        handler.setBindParams(true, false, "account", "token", false);
        handler.onNeedBindAccount(new UserData(), 3, entity, false);

        // The first login result opens BindLocalAccountActivity for a result, with request code
        // 5678.
        handler.handleThirdLoginResult(new Object());
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("no bind page", started);
        assertEquals(BindLocalAccountActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(5678, started.requestCode);
        // a profile of no known platform: no name, sex 1
        assertEquals("", entity.getHeadImgUrl());
        assertEquals(1, entity.getSex());

        // A second result starts nothing: the pending bind is used up by the first.
        handler.handleThirdLoginResult(new Object());
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }
}
