package com.zaltatro.common.network.retry;

import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.network.KGHttpVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import app.boot.task.HttpVarsInitTask;
import app.proxy.HttpProxyResolver;
import process.ProcessDescriptor;

/** The ACK retry layer asks the provider that the boot task registers: a host it holds no ACK config for gets no ACK retries. */
@RunWith(RobolectricTestRunner.class)
public class AckRetryModeTest {

    @Test
    public void hostWithoutAckConfigGetsNoAckRetriesAndADirectNetworkNoProxy() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // Registers the provider that the ACK retry layer and the proxy check ask.
        new HttpVarsInitTask().execute("test");
        String url = "http://a.example/song?id=1";
        KGHttpVariables vars = KGHttpVariables.getInstance();

        // Scheme and host are passed as a pair; null means no ACK retry modes at all, not an empty
        // list.
        assertNull(AckRetryMode.createRetryModes(url, Pair.create("http", "a.example"), null, true, vars, 0));
        // the proxy check reads the network through the provider's context
        assertNull(HttpProxyResolver.resolveProxy(url, vars));
    }
}
