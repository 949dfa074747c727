package app.passwordinput;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zaltatro.common.R;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.useraccount.app.login.AccountPwdLoginActivity;
import com.zaltatro.common.useraccount.app.login.PwdLoginFragment;
import com.zaltatro.common.useraccount.keyboard.KeyboardUtil;
import com.zaltatro.page.FrameworkCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import app.framework.FrameworkConfig;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * The password login page's password field takes the app's own keyboard: a tap on it (released)
 * opens the safe keyboard on that field, as PwdLoginFragment sets its KeyboardTouchListener.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTouchListenerTest {

    /**
     * Dispatches one event at (5, 5), inside the field. The event comes from the MotionEvent pool
     * and goes back to it after dispatch.
     */
    private static void touch(EditText field, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 5f, 5f, 0);
        field.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aTapOnThePasswordFieldOpensTheSafeKeyboardOnIt() {
        Application app = RuntimeEnvironment.getApplication();
        // AppState, the privacy context, the skin and the framework callbacks are all set before
        // the activity is built, since its setup runs the login page.
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        // setup() runs create, start and resume, so the fragment's view exists when it is read.
        AccountPwdLoginActivity page = Robolectric.buildActivity(AccountPwdLoginActivity.class,
                new Intent(app, AccountPwdLoginActivity.class)).setup().get();
        PwdLoginFragment login = (PwdLoginFragment) page.getRegFragment();
        EditText password = ((KGInputEditText) login.getView().findViewById(R.id.edit_password)).getEditText();
        KeyboardUtil keyboard = login.getKeyboardUtil();
        // The keyboard starts closed, so the later true comes from the tap.
        assertFalse(keyboard.isKeyboardShown);

        // Down then up, as a real tap; the keyboard opens on the release.
        touch(password, MotionEvent.ACTION_DOWN);
        touch(password, MotionEvent.ACTION_UP);
        assertTrue(keyboard.isKeyboardShown);
        // The keyboard is attached to this exact field, not just opened.
        assertSame(password, keyboard.getCurrentEditText());
    }
}
