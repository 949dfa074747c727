package com.zaltatro.android.innertest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zaltatro.common.R;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.widget.button.KGCommonButton;
import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/** The inner-test fast login: an official app without its inner-test entry turns the login button into an upgrade notice that and can't be pressed. */
@RunWith(RobolectricTestRunner.class)
public class KgInnerTestFastLoginActivityTest {

    @Test
    public void anOfficialAppWithoutTheInnerTestEntryTurnsTheLoginButtonIntoAnUpgradeNotice() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        KGSkinEnv.getInstance().init().setAppContext(RuntimeEnvironment.getApplication());
        KgInnerTestFastLoginActivity page = Robolectric.buildActivity(KgInnerTestFastLoginActivity.class).setup().get();
        KGCommonButton login = page.findViewById(R.id.comm_quick_login);
        assertEquals("当前Acme正式版不支持,请升级", login.getText().toString());
        assertFalse(login.isClickable());
        page.findViewById(R.id.kg_login_title_bar_btn_back).performClick();
        assertTrue(page.isFinishing());
        assertEquals(View.GONE, page.findViewById(R.id.loading_bar).getVisibility());
    }
}
