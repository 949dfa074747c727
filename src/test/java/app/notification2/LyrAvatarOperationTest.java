package app.notification2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;

import app.AppState;
import app.ipc.ServiceFactoryImpl;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import process.ProcessDescriptor;

/** The lyric and avatar operator that the foreground process's service factory hands out. */
@RunWith(RobolectricTestRunner.class)
public class LyrAvatarOperationTest {
    /**
     * The interface token every call writes first; the binder checks it against its own, so a call
     * under any other token is refused.
     */
    private static final String DESCRIPTOR = "com.zaltatro.framework.service.ipc.iservice.lyravataropr.ILyrAvatarOperatorService";

    private Binder binder;

    @Before
    public void startForegroundProcess() {
        ShadowApplication.setProcessName("com.zaltatro.pulu");
        // The process name is set before AppState.init, so the state is initialized as the
        // foreground process.
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        binder = new ServiceFactoryImpl().createBinder("@1:@jit:LyrAvatarOpr");
    }

    /**
     * Sends one transaction with a token and a single long argument. readException rethrows an
     * exception the binder wrote into the reply, so a refusal surfaces here as the thrown
     * exception.
     */
    private Parcel call(int code, String token, long argument) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(token);
        data.writeLong(argument);
        // Both parcels are rewound before reading; otherwise the reads would start at the end of
        // what was written.
        data.setDataPosition(0);
        assertTrue(binder.transact(code, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    @Test
    public void transactionsReachTheOperatorAndAnswerItsDefaults() throws Exception {
        assertTrue(binder instanceof LyrAvatarOperation);
        // modifyBy returns nothing, so the call only has to come back without an exception.
        call(15, DESCRIPTOR, 300L); // modifyBy
        assertEquals(0L, call(17, DESCRIPTOR, 0L).readLong()); // getLength
        assertNull(call(1, DESCRIPTOR, 0L).readString()); // getAvatarPath
        assertEquals(0, call(2, DESCRIPTOR, 0L).readInt()); // isEnabled
    }

    @Test
    public void callWithAnotherInterfaceTokenIsRefused() throws Exception {
        try {
            call(17, "another.Interface", 0L);
            fail("the token of another interface was accepted");
        } catch (SecurityException expected) {
        }
    }
}
