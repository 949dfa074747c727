package app.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/** DisableVerifyTask's device choice: the config lists the last digits of the mids it applies to. */
@RunWith(RobolectricTestRunner.class)
public class ClassVerifierTest {

    @Test
    public void aDeviceIsListedByItsMidsLastDigit() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        String mid = SystemUtils.getMid(AppState.getContext());
        // The mid must be all digits, so its last character is a digit the list can name.
        assertTrue(mid.matches("\\d+"));
        String last = mid.substring(mid.length() - 1);

        // The list is split on commas: x matches no digit, and the second entry is this device's
        // last digit.
        assertTrue(ClassVerifier.isDeviceInList("x," + last));
        // entries are compared exactly
        assertFalse(ClassVerifier.isDeviceInList("x, " + last));
    }
}
