package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.WindowManager;

import com.lordaren.lib_webbridge.core.WebBridgeEnv;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A Flexo page's tmebase calls (device, interface, system, jump, debug) are answered by the app's proxies. */
@RunWith(RobolectricTestRunner.class)
public class FlexoBridgeProxiesTest {
    /**
     * Both the activity and the page are rebuilt before every test.
     */
    private KGFelxoWebActivity activity;
    private KGFelxoWebActivity.KGFelxoWebFragment2 page;

    @Before
    public void openPage() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The child privacy policy launcher starts KGFelxoWebActivity, and its recorded intent is
        // replayed so the fragment gets the real arguments.
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(KGFelxoWebActivity.class, started).setup().get();
        page = activity.fragment;
    }

    /** The page calls the action with callback "cb"; the answer the page's script gets. */
    private JSONObject call(String action, String fields) throws Exception {
        // The fields are spliced in raw after the callback. An empty string gives
        // {"callback":"cb"}, and "\"data\":\"copied\"" gives {"callback":"cb","data":"copied"}.
        String json = "{\"callback\":\"cb\"" + (fields.isEmpty() ? "" : "," + fields) + "}";
        // callBridge returns false when the action is not taken, and the action name serves as the
        // failure message.
        assertTrue(action, page.javaWebExternal.callBridge(action, json));
        return lastAnswer();
    }

    private JSONObject lastAnswer() throws Exception {
        // Answers are posted to the main looper, so it is idled before the last loaded url is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf((android.webkit.WebView) page.getWebView().getView()).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:cb("));
        // The script has the form javascript:cb(<json>), so removing the prefix and the final
        // parenthesis leaves the JSON.
        return new JSONObject(script.substring("javascript:cb(".length(), script.length() - 1));
    }

    @Test
    public void theAppIsTheBridgesHost() {
        assertEquals(WebBridgeEnv.IWebBridgeEnv.PLATFORM_KG, WebBridgeEnv.getPlatform());
        WebBridgeEnv.showToast("bridge says");
        assertEquals("bridge says", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceGroupAnswers() throws Exception {
        // The broadcast is sticky so that the battery query can read it afterwards. A level of 21
        // on a scale of 50 is answered as 42, a percentage.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 21);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 50);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        JSONObject data = call("tmebaseBatteryApigetBatteryInfo", "").getJSONObject("data");
        assertEquals(42, data.getInt("level"));
        assertTrue(data.getBoolean("isCharging"));

        // A code of 0 means the call was accepted, and -1 means the input was refused, as the
        // later calls show.
        assertEquals(0, call("tmebaseClipboardApisetClipboardData", "\"data\":\"copied\"").getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copied", call("tmebaseClipboardApigetClipboardData", "").getJSONObject("data").getString("data"));

        assertNotNull(call("tmebaseNetworkApigetNetworkInfo", "").getJSONObject("data").getString("type"));

        assertEquals(0, call("tmebaseVibrateApivibrateShort", "").getInt("code"));
        // A short vibration lasts 15 ms.
        assertEquals(15, shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        assertEquals(0, call("tmebaseScreenApisetKeepScreenOn", "\"keepScreenOn\":true").getInt("code"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Brightness goes in as the string "0.5" and comes back as the same string, while a
        // non-numeric value is refused with -1.
        assertEquals(0, call("tmebaseScreenApisetScreenBrightness", "\"value\":\"0.5\"").getInt("code"));
        assertEquals("0.5", call("tmebaseScreenApigetScreenBrightness", "").getJSONObject("data").getString("value"));
        assertEquals(-1, call("tmebaseScreenApisetScreenBrightness", "\"value\":\"bright\"").getInt("code"));
    }

    @Test
    public void interfaceGroupAnswers() throws Exception {
        assertEquals(0, call("tmebaseInteractApishowToast", "\"title\":\"saved\"").getInt("code"));
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        // the page's call comes on the bridge's own thread, as the web view makes it
        boolean[] taken = new boolean[1];
        // A lambda can only write to effectively final locals, so the result goes through a
        // one-element array.
        Thread bridgeThread = new Thread(() -> {
            try {
                taken[0] = page.javaWebExternal.callBridge("tmebaseInteractApishowModal", "{\"callback\":\"cb\",\"content\":\"sure?\"}");
            } catch (Exception e) {
                // An exception here only ends the bridge thread, and taken then stays false, so
                // the assertTrue after join fails.
                throw new AssertionError(e);
            }
        });
        bridgeThread.start();
        // join makes the write to taken visible to the test thread before it is checked.
        bridgeThread.join();
        assertTrue(taken[0]);
        // callBridge returns before the modal exists, and the modal is shown only after the main
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog modal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(modal.isShowing());
        modal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button answers with status 1.
        assertEquals(1, lastAnswer().getJSONObject("data").getInt("status"));

        assertEquals(0, call("tmebaseStatusBarApisetStatusBarStyle", "\"bgColor\":\"#ff0000\",\"mode\":\"dark\"").getInt("code"));
        // "#ff0000" parses to Color.RED, and an unparseable colour is refused with -1.
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
        assertEquals(-1, call("tmebaseStatusBarApisetStatusBarStyle", "\"bgColor\":\"reddish\"").getInt("code"));
    }

    @Test
    public void systemJumpAndDebugGroupsAnswer() throws Exception {
        assertEquals("android", call("tmebaseSystemApigetSystemInfo", "").getJSONObject("data").getString("os"));
        assertEquals("android", call("tmebaseSystemApigetDeviceInfo", "").getJSONObject("data").getString("platform"));
        assertEquals(0, call("tmebaseDebugApistdoutLog", "\"type\":\"warn\",\"text\":\"from page\"").getInt("code"));

        // An https url opens KGFlexoWebActivity, a different class from the page's host, with the
        // url under "web_url". A javascript: url is refused with -1.
        assertEquals(0, call("tmebaseJumpApiopenPage", "\"url\":\"https://example.com/next\"").getInt("code"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KGFlexoWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/next", next.getStringExtra("web_url"));
        assertEquals(-1, call("tmebaseJumpApiopenPage", "\"url\":\"javascript:alert(1)\"").getInt("code"));
    }

    @Test
    public void theTmeDeviceAndContainerGroupsAnswer() throws Exception {
        shadowOf((android.net.ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // With a connected wifi network, the answer's status is 2.
        assertEquals(2, call("getNetworkType", "").getJSONObject("data").getInt("status"));
        assertEquals(0, call("vibrate", "\"type\":3").getInt("code"));
        // Type 3 gives a 45 ms vibration.
        assertEquals(45, shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(0, call("forbidBigFont", "").getInt("code"));

        assertEquals(0, call("callShareCopyLink", "\"message\":\"https://example.com/card\"").getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/card", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Without a message, the copy call is refused with -1.
        assertEquals(-1, call("callShareCopyLink", "").getInt("code"));

        assertEquals(0, call("setTitleBar", "\"title\":\"活动\"").getInt("code"));
        assertEquals(100, call("getContainerInfo", "").getJSONObject("data").getInt("fontScale"));

        assertEquals(0, call("webview", "\"url\":\"https://example.com/more\"").getInt("code"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KGFlexoWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/more", next.getStringExtra("web_url"));

        // the page signs the user out as the app does: the app's sign-out reaches the page
        assertTrue(page.javaWebExternal.callBridge("webLogout", "{\"callback\":\"cb\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf((android.webkit.WebView) page.getWebView().getView()).getLastLoadedUrl();
        assertTrue(script, script.endsWith("KgWebMobileCall.userStatus(201,{\"type\":\"logout\"})"));

        // the library's own container answers stay: the shown page is in front
        assertTrue(call("isWebViewFront", "").getJSONObject("data").getBoolean("isFront"));
    }

    @Test
    public void aPagesWebviewCallOpensTheLinkInTheFlexoWebScreen() throws Exception {
        assertEquals(0, call("webview", "\"url\":\"https://example.com/more\"").getInt("code"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        KGFlexoWebActivity opened = Robolectric.buildActivity(KGFlexoWebActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The opened screen carries the url in its fragment arguments, with web_activity set to
        // true.
        assertEquals("https://example.com/more", opened.webFragment.getArguments().getString("web_url"));
        assertNotNull(opened.webFragment.getView());
        assertTrue(opened.webFragment.getArguments().getBoolean("web_activity"));
    }
}
