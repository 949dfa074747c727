package com.lordaren.lib_webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.lordaren.lib_webbridge.core.IWebViewDefault;
import com.lordaren.lib_webbridge.core.WebBridgeEnv;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A page's bridge calls through LibWebBridge reach the built-in plug-ins and are answered. */
@RunWith(RobolectricTestRunner.class)
public class LibWebBridgeTest {
    private final List<JSONObject> answers = new ArrayList<>();
    private final List<String[]> stringAnswers = new ArrayList<>();
    private LibWebBridge bridge;

    /**
     * Stands in for the web view: the host is the application, and each answer is kept in the
     * lists above.
     */
    private class Page extends IWebViewDefault {
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public String currentUrl() { return "https://page.example/index.html"; }
        @Override public int getPlatform() { return WebBridgeEnv.IWebBridgeEnv.PLATFORM_KG; }
        @Override public void callback(JSONObject msg) { answers.add(msg); }
        @Override public void callback(String cmd, String msg) { stringAnswers.add(new String[]{cmd, msg}); }
    }

    /**
     * Each test gets a fresh bridge bound to a page, and the page is destroyed after the test.
     */
    @Before
    public void setUp() {
        bridge = new LibWebBridge();
        bridge.onWebCreate(new Page());
    }

    @After
    public void tearDown() {
        bridge.onWebDestroy();
    }

    @Test
    public void deviceInfoCallIsAnsweredWithItsCallback() throws Exception {
        Bundle call = new Bundle();
        // The callback name is given back in the answer so the page can match it.
        call.putString("callback", "cb1");
        // True means the action was handled; the answer is already there when the call returns.
        assertTrue(bridge.handleWebViewRequest("getDeviceBaseInfo", call));
        assertEquals(1, answers.size());
        JSONObject answer = answers.get(0);
        assertEquals("cb1", answer.getString("callback"));
        assertEquals(0, answer.getInt("code"));
        assertEquals("android", answer.getJSONObject("data").getString("platform"));
    }

    @Test
    public void unknownActionIsRefused() throws Exception {
        // An unknown action is not handled, and no answer goes back to the page.
        assertFalse(bridge.handleWebViewRequest("noSuchAction", new Bundle()));
        assertTrue(answers.isEmpty());
    }
}
