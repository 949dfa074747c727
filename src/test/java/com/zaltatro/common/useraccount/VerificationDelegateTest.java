/*
 * Checks that a login request answered with an SSA-CODE header doesn't block while the app is in
 * offline mode. The test creates the VerificationDelegate singleton and marks the network mode
 * offline. It then sends a request through an OkHttp client whose first interceptor is
 * VerificationInterceptor and whose second returns a canned 200 response with that header. The
 * call runs on a daemon thread, and the test fails if that thread is still running after 5 s.
 * tearDown clears the offline flag, net-mode state, listener, force-verify flag and the delegate's
 * static instance, so later tests start fresh.
 */
package com.zaltatro.common.useraccount;

import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import app.wns.VerificationInterceptor;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.network.NetModeControler;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import process.ProcessDescriptor;
import user.EnvManager;

/**
 * The account verification (VerificationDelegate, as the boot task creates it) behind the https
 * client's VerificationInterceptor.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationDelegateTest {

    @After
    public void tearDown() throws Exception {
        NetModeControler.getInstance().setOfflineFlag(false);
        EnvManager.setNetModeInited(false);
        VerificationInterceptor.getInstance().setVerificationListener(null);
        VerificationInterceptor.getInstance().setForceVerify(false);
        // The instance field is cleared by reflection so the next getInstance builds a new
        // delegate against the next test's application.
        Field instance = VerificationDelegate.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aLoginThatTheServerWantsVerifiedInOfflineModeIsAnsweredNotLeftHanging() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
        // The result is unused; the call is here to create the delegate, as the boot task does,
        // before any request is sent.
        VerificationDelegate.getInstance();
        // The network check runs before the offline flag is set, and its result is unused.
        EnvManager.isNetworkOk();
        NetModeControler.getInstance().setOfflineFlag(true);
        // the server answers the password login with a verification code
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(VerificationInterceptor.getInstance())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").header("SSA-CODE", "e1").body(ResponseBody.create(null, "")).build())
                .build();
        // The call runs off the test thread so a verification that blocks shows up as a live
        // thread instead of a hung test.
        Thread login = new Thread(() -> {
            try {
                client.newCall(new Request.Builder().url("https://login.example/v9/login_by_pwd").build()).execute().close();
            } catch (Exception ignored) {
            }
        });
        // Marked daemon so a call that never returns cannot keep the JVM running after the test
        // ends.
        login.setDaemon(true);
        login.start();
        // no verify dialog opens while offline, so the request goes on without the verification
        login.join(5000);
        // join waits at most 5000 ms; a thread still alive afterwards means the request was left
        // waiting for verification.
        assertFalse(login.isAlive());
    }
}
