package com.zaltatro.framework.audioad.protocol;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.AppState;
import process.ProcessDescriptor;

/** A request as the account protocols send it: with no server to reach it ends empty, its failure recorded. */
@RunWith(RobolectricTestRunner.class)
public class AudioAdRequestTest {

    @Test
    public void aRequestThatReachesNoServerGivesNullAndItsError() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        AudioAdRequest<String> request = new AudioAdRequest<>(String.class).setSecure(true)
                .setBackupUrls(new String[]{"https://gateway.musicapp.example/v1/audio_ad"})
                .setUrl("AudioAd").setMethod("POST").setBody("{}")
                .setHeaders(Collections.singletonMap("clienttime", "1"));
        assertNull(request.execute());
        assertNotNull(request.getErrorInfo());
    }
}
