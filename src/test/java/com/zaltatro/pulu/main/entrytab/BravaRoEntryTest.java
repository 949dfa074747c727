package com.zaltatro.pulu.main.entrytab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.pulu.main.bean.MusicTag;
import com.zaltatro.pulu.operncard.bean.impl.BravaRoCard;

import app.AppState;
import app.card.CardAdapter;
import app.framework.FrameworkConfig;
import app.throttle2.Throttle;
import config3.ConfigManager2;
import process.ProcessDescriptor;
import pulu.config.PuluConfigManager;
import skin.SkinManager;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** A guitarist's recommendation list shows the hot chord progressions card, which leads to the chord assistant. */
@RunWith(RobolectricTestRunner.class)
public class BravaRoEntryTest {

    /**
     * A concrete activity for Robolectric to build, hosting the page stack.
     */
    public static class Host extends DelegateActivity {
    }

    private HttpServer server;

    private void serve(String path, String body) {
        server.createContext(path, exchange -> {
            // The length is counted in UTF-8 bytes, not chars. The bodies hold multibyte
            // characters, and a char count would cut the response short.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        // Clears the tap throttle's last tap time, so the card's tap is not measured against
        // another test's tap.
        ReflectionHelpers.setStaticField(Throttle.class, "lastTapTime", 0L);
        SettingPrefs.getInstance().setMusicalInstrument(1);
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // gateway URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        serve("/v1/chord_progression/hot", "{\"status\":1,\"data\":{\"list\":[{\"progression_id\":\"7\",\"title\":\"4536\",\"songs_name\":\"晴天\"}]}}");
        serve("/v1/home/get_rec_selnozo", "{\"status\":1,\"data\":{\"have_next_page\":0,\"list\":[{\"mixsongid\":11,\"song_name\":\"晴天\",\"singer_name\":\"周\",\"list\":[]}]}}");
        server.start();
        ConfigManager2.getInstance().reloadCache();
        // Saved only after start, so the address and port are known. The reloads on either side
        // keep the cache in step with the saved config.
        ConfigManager2.getInstance().saveConfig(new JSONObject().put(PuluConfigManager.GATEWAY_BASE_KEY.toString(),
                "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/"));
        ConfigManager2.getInstance().reloadCache();
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        // Empties the config, so later tests do not call the stopped server.
        ConfigManager2.getInstance().saveConfig(new JSONObject());
        ConfigManager2.getInstance().reloadCache();
    }

    @Test
    public void theHotChordCardLeadsToTheChordAssistant() throws Exception {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        Bundle args = new Bundle();
        args.putSerializable("KEY_TAG", new MusicTag(0, "推荐"));
        activity.startFragment(null, DiscoveryRecFragment.class, args, false);
        ShadowLooper.idleMainLooper();
        DiscoveryRecFragment list = (DiscoveryRecFragment) activity.getTopPage();

        CardAdapter cards = list.getCardContainer();
        // The requests finish off the main thread, so real time must pass between looper idles: up
        // to 250 rounds of about 20 ms. The asserts below then report what did arrive.
        for (int i = 0; i < 250 && (cards.getDataCount() < 2 || !(cards.getCard(1) instanceof BravaRoCard)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, cards.getDataCount());
        BravaRoCard card = (BravaRoCard) cards.getCard(1);
        assertEquals("7", card.getItems().get(0).getProgressionId());

        card.performMainAction();
        ShadowLooper.idleMainLooper();
        // Names the actual top page if it is not the embedded render page.
        assertTrue(String.valueOf(activity.getTopPage()), activity.getTopPage() instanceof KGJalderelRenderEmbeddedFragment);
    }
}
