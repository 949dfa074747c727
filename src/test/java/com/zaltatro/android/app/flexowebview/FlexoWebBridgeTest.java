/*
 * Drives a Flexo web page inside Robolectric and checks how calls from its script are routed and
 * answered. Before each test the privacy context, app state and skin are set up. A child privacy
 * policy page is then opened from a plain activity, and its fragment is kept in page. Tests send
 * calls through page.javaWebExternal.callBridge, either by action name or as WebOldBridgeAction
 * with a numeric cmd and a JSON string. Each test then idles the main looper and reads the last
 * script the WebView loaded. Side effects such as started intents, dialogs, toasts, the clipboard,
 * preferences and reported events are checked too.
 */
package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.msgcenter.MsgManager;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.zaltatro.framework.service.ipc.core.ServiceManagerProvider;
import com.zaltatro.framework.service.ipc.peripheral.BinderCarrier;
import com.zaltatro.framework.service.ipc.peripheral.connect.SupportReceiver;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import com.zaltatro.pulu.practicequeue.PracticeQueueBottomSheet;
import user.EnvManager;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Flexo web page's calls by action name reach the web bridge's plug-ins, and their answers reach the page. */
@RunWith(RobolectricTestRunner.class)
public class FlexoWebBridgeTest {
    /**
     * The fragment of the web activity opened in openPage; some tests swap in a freshly opened
     * page.
     */
    private KGFelxoWebActivity.KGFelxoWebFragment2 page;

    /** The app's database (the recent scores) is process-wide: each test opens its own. */
    @After
    public void forgetTheDatabase() {
        // Clearing the static instance by reflection makes the next use build a new database
        // instead of reusing one left by an earlier test.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zaltatro.framework.database.DatabaseHelperV7.class, "instance", null);
    }

    @Before
    public void openPage() {
        // Cleanup runs before setup as well, so a test starts without a cached database whatever
        // ran before it.
        forgetTheDatabase();
        // as the start does before any page reads the privacy state
        com.zaltatro.common.privacy.PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        // AppState and the skin manager are set up before any activity is built.
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher starts the web activity by intent; the shadow captures the intent instead
        // of launching it, and building an activity from it runs the page's own start path.
        AgreementPageLauncher.openChildPrivacyPolicy(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        // fragment is the page fragment the activity created during setup.
        page = Robolectric.buildActivity(KGFelxoWebActivity.class, started).setup().get().fragment;
        // Without its bridge the page could answer no calls.
        assertNotNull(page.libWebBridge);
    }

    private String lastScript() {
        // Answers are posted to the main looper, so it is idled before reading.
        shadowOf(Looper.getMainLooper()).idle();
        // getWebView returns an object whose getView is the platform WebView the shadow tracks;
        // its last loaded URL is the javascript: script sent back to the page.
        android.webkit.WebView inner = (android.webkit.WebView) page.getWebView().getView();
        return shadowOf(inner).getLastLoadedUrl();
    }

    @Test
    public void pluginCallsAreAnsweredToTheirCallbacks() throws Exception {
        // a built-in plug-in that reads the call's fields
        assertTrue(page.javaWebExternal.callBridge("getDeviceBaseInfo", "{\"callback\":\"onDevice\"}"));
        // The callback name comes from the call's callback field.
        String script = lastScript();
        assertTrue(script, script.startsWith("javascript:onDevice("));
        // Strips the prefix and the closing parenthesis to parse the JSON argument.
        JSONObject answer = new JSONObject(script.substring("javascript:onDevice(".length(), script.length() - 1));
        assertEquals("android", answer.getJSONObject("data").getString("platform"));

        // a common plug-in, answered by the container's own proxy: the resumed page is in front
        assertTrue(page.javaWebExternal.callBridge("isWebViewFront", "{\"callback\":\"onFront\"}"));
        script = lastScript();
        assertTrue(script, script.startsWith("javascript:onFront("));
        // The page was resumed by setup, so it counts as in front.
        assertTrue(script, script.contains("\"isFront\":true"));

        // an old command through the new bridge is answered by the page's own command handlers
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction", "{\"cmd\":250,\"jsonStr\":\"{}\",\"callback\":\"onStack\"}"));
        script = lastScript();
        // The answer starts with a quote, so the old command's handler passed back a string.
        assertTrue(script, script.startsWith("javascript:onStack(\""));
    }

    @Test
    public void unknownActionsAndScriptCallbacksAreRefused() throws Exception {
        // The script is recorded first, so the last check can show that neither call produced a
        // new one.
        String before = lastScript();
        // An action with no plug-in returns false.
        assertFalse(page.javaWebExternal.callBridge("noSuchAction", "{\"callback\":\"cb\"}"));
        // The bridge accepts the call (true), but since the callback is not a plain name no script
        // is sent back, as the unchanged last script shows.
        assertTrue(page.javaWebExternal.callBridge("getDeviceBaseInfo", "{\"callback\":\"alert(1);x\"}"));
        assertEquals(before, lastScript());
    }

    @Test
    public void aPageTheUserFollowsOffTheAppsHostsIsNotAnswered() throws Exception {
        android.webkit.WebView inner = (android.webkit.WebView) page.getWebView().getView();
        // The client the page set on its WebView, driven here by hand as the WebView would drive
        // it.
        android.webkit.WebViewClient client = shadowOf(inner).getWebViewClient();
        // the user follows a link out of the app's page, which the page loads itself
        assertTrue(client.shouldOverrideUrlLoading(inner, "https://example.com/next"));
        // Once a page outside the app's hosts starts, both the new bridge and the old superCall
        // path stop answering.
        client.onPageStarted(inner, "https://example.com/next", null);
        assertFalse(page.javaWebExternal.callBridge("getDeviceBaseInfo", "{\"callback\":\"onDevice\"}"));
        // superCall returns null instead of running the command's handler.
        assertEquals(null, page.javaWebExternal.superCall(250, "{}"));
        // back on the app's own page the calls are answered again
        client.onPageStarted(inner, "https://activity.musicapp.example/privacy/v-00fd44ba/index.html", null);
        assertTrue(page.javaWebExternal.callBridge("getDeviceBaseInfo", "{\"callback\":\"onDevice\"}"));
    }

    @Test
    public void aPageCallForbidsAndAllowsTheSideSwipeClose() throws Exception {
        // Side-swipe closing is allowed by default.
        assertTrue(page.canSlide());
        // disable 1 forbids sliding; the change is posted, so the looper is idled before canSlide
        // is read.
        assertTrue(page.javaWebExternal.callBridge("forbidSlip", "{\"disable\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.canSlide());
        // disable 0 allows it again.
        assertTrue(page.javaWebExternal.callBridge("forbidSlip", "{\"disable\":0}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.canSlide());
    }

    @Test
    public void aPageCallClosesThePage() throws Exception {
        // The close runs on the main looper; once idled, the activity is finishing.
        assertTrue(page.javaWebExternal.callBridge("closeWebview", "{\"closetype\":\"outside\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    public void aPagesJumpCommandOpensTheLinkInTheNoLaunchModeWebPage() throws Exception {
        // a page that keeps its own colours (no skin change) gets a black-tinted back arrow
        String jump = new JSONObject().put("browser", 13).put("url", "https://example.com/next").put("skinChange", false).toString();
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction",
                new JSONObject().put("cmd", 123).put("jsonStr", jump).put("callback", "cb").toString()));
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is built into an activity to see what its fragment received.
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(KGFlexoWebNoLaunchModeActivity.class.getName(), next.getComponent().getClassName());
        KGFlexoWebNoLaunchModeActivity opened = Robolectric.buildActivity(KGFlexoWebNoLaunchModeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The URL reaches the fragment as web_url, and skinChange false reaches it as skin_change.
        assertEquals("https://example.com/next", opened.webFragment.getArguments().getString("web_url"));
        assertFalse(opened.webFragment.getArguments().getBoolean("skin_change"));
        // The black tint appears as a colour filter on the left button's drawable.
        assertNotNull(opened.webFragment.getTitleDelegate().getLeftButton().getDrawable().getColorFilter());
    }

    @Test
    public void aPagesJumpCommandToTheSongSetListOpensItWithoutMenus() throws Exception {
        // hasMenu 1 is passed, yet for this list page the intent carries no title menu.
        String jump = new JSONObject().put("browser", 13).put("url", "http://songsets.mobile.example/front/list.html").put("hasMenu", 1).toString();
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction",
                new JSONObject().put("cmd", 123).put("jsonStr", jump).put("callback", "cb").toString()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(KGFlexoWebNoLaunchModeActivity.class.getName(), next.getComponent().getClassName());
        // Defaults of true make these checks fail when an extra is missing, so both extras must be
        // present and false.
        assertFalse(next.getBooleanExtra("ignore_webview", true));
        assertFalse(next.getBooleanExtra("felxo_fragment_has_title_menu", true));
    }

    @Test
    public void aPagesPracticeQueueCommandAsksForLoginThenOpensTheQueueSheet() throws Exception {
        // as the boot's UIFrameworkInitTask does: the sheet's window style reads the framework's context
        com.zaltatro.page.FrameworkCallbacks.getInstance().setCallback(new app.framework.FrameworkConfig());
        // The same open command is sent twice, first signed out, then signed in.
        String open = new JSONObject().put("cmd", 1120025).put("jsonStr", "{}").put("callback", "cb").toString();
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction", open));
        shadowOf(Looper.getMainLooper()).idle();
        // Signed out, the command starts the login activity instead of showing the sheet.
        Intent login = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(UserLoginAndRegActivity.class.getName(), login.getComponent().getClassName());

        // A cached user id with auto login on counts as signed in; the finally block resets both
        // so later tests start signed out.
        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        try {
            assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction", open));
            shadowOf(Looper.getMainLooper()).idle();
            // Signed in, the sheet is the latest dialog and it is showing.
            assertTrue(ShadowDialog.getLatestDialog() instanceof PracticeQueueBottomSheet);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        }
    }

    @Test
    public void aPagesQaRegistrationHearsItsTagsMessagesFromTheMessageCentre() throws Exception {
        MsgManager manager = MsgManager.getInstance2();
        // The manager registered under this service name is the same object fed messages below, so
        // the page's registration and the notification meet in one instance.
        RemoteServiceHelper.addService("@2:@manual:MsgManager", manager);
        // the support process has attached (its answer to the connect), so a registration goes through at once
        android.os.Bundle carrier = new android.os.Bundle();
        // The carrier wraps this process's service manager under key_binder_carrier, the extra the
        // receiver reads on connect.
        carrier.putParcelable("key_binder_carrier", new BinderCarrier(ServiceManagerProvider.getInstance()));
        new SupportReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("action_request_connect").putExtras(carrier));
        // The page's own callback, onQA, sits inside jsonStr; the outer cb only receives the
        // command's direct answer.
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction",
                new JSONObject().put("cmd", 757).put("jsonStr", "{\"callback\":\"onQA\"}").put("callback", "cb").toString()));
        shadowOf(Looper.getMainLooper()).idle();
        MsgEntity other = new MsgEntity();
        other.tag = "chat:9";
        other.message = "{\"q\":\"other\"}";
        MsgEntity qa = new MsgEntity();
        qa.tag = "singer_qa";
        qa.msgid = 21L;
        qa.message = "{\"q\":\"hi\"}";
        // Of the two messages only the singer_qa one matches the registered tag, so the page gets
        // an array holding just its message body.
        manager.notifyReconnectTagDone("singer_qa", new MsgEntity[] {other, qa});
        // The page receives message bodies in a JSON array, not whole entities.
        assertEquals("javascript:onQA([{\"q\":\"hi\"}])", lastScript());
    }

    /** An old command from the page; the page's handler's answer as the page's script gets it. */
    private String command(int cmd, String json) throws Exception {
        // Sends the command with callback cb and requires the bridge to accept it.
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction",
                new JSONObject().put("cmd", cmd).put("jsonStr", json).put("callback", "cb").toString()));
        String script = lastScript();
        assertTrue(script, script.startsWith("javascript:cb("));
        // Wrapping the callback's argument in brackets lets JSONArray parse it, and getString(0)
        // returns it as text.
        return new org.json.JSONArray("[" + script.substring("javascript:cb(".length(), script.length() - 1) + "]").getString(0);
    }

    @Test
    public void aPagesCommandsChangeItsPageAndWindow() throws Exception {
        command(1176, "{\"status\":true}");
        // 1176 with status true turns on keep-screen-on for the page's view.
        assertTrue(page.getView().getKeepScreenOn());

        command(166, "{\"title\":\"活动页\"}");
        // 166 sets the title bar's text.
        assertEquals("活动页", page.getTitleDelegate().getTitleString());

        command(709, "{\"isShow\":1,\"shareInfo\":{\"title\":\"t\",\"content\":\"c\",\"picUrl\":\"p\",\"linkUrl\":\"l\"}}");
        // 709 with isShow 1 stores the share fields joined by commas in the order title, content,
        // picUrl, linkUrl.
        assertEquals("t,c,p,l", com.zaltatro.common.utils.PreferenceUtils.getString(page.getActivity(), "kg_felxo_web_fragment_show_hide_share", ""));

        command(1085, "{\"title\":\"练琴\"}");
        Intent calendar = shadowOf(page.getActivity()).getNextStartedActivity();
        // 1085 starts an ACTION_INSERT intent, the form used to add a calendar event.
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());

        command(733, "{\"canSwipe\":false}");
        // 733 with canSwipe false forbids the side swipe, and true allows it again.
        assertFalse(page.canSlide());
        command(733, "{\"canSwipe\":true}"); // the flag is sticky: later pages take it too
        assertTrue(page.canSlide());
    }

    @Test
    public void aPagesShareCommandShowsTheShareSheetWhoseCopyItemCopiesTheLink() throws Exception {
        // as the boot's UIFrameworkInitTask does: the sheet's window reads the framework's context
        com.zaltatro.page.FrameworkCallbacks.getInstance().setCallback(new app.framework.FrameworkConfig());
        // The link is percent-encoded; in the copied text the LinkUrl placeholder in copyContent
        // is replaced by the decoded link, so 看谱 LinkUrl becomes 看谱 followed by the decoded link.
        String shareData = new JSONObject().put("linkUrl", "https%3A%2F%2Fexample.com%2Fscore%2F7")
                .put("title", "谱").put("content", "c").put("copyContent", "看谱 LinkUrl").toString();
        command(115, new JSONObject().put("type", "3").put("shareData", shareData)
                .put("biData", new JSONObject().put("page_sn", "detail")).toString());
        // the page's share data is read on the app's worker, and the sheet shows on the main thread
        mediasession.BackgroundDrain.drain();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof app.share2.ShareDialog);
        assertTrue(sheet.isShowing());
        androidx.recyclerview.widget.RecyclerView targets = sheet.findViewById(com.zaltatro.android.R.id.rv_share);
        // Measuring and laying out the list creates its view holders; without them
        // findViewHolderForAdapterPosition would return null.
        targets.measure(0, 0);
        targets.layout(0, 0, 2000, 400);
        // WeChat, moments, the page's PDF item, then the copy item
        assertEquals(4, targets.getAdapter().getItemCount());
        // Position 3 is the fourth item, the copy item.
        targets.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the copy item dismisses the sheet.
        assertFalse(sheet.isShowing());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                page.getActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("看谱 https://example.com/score/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A success toast confirms the copy.
        assertEquals(page.getString(com.zaltatro.android.R.string.pulu_share_copy_sucs),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPagesCommandsAnswerFromTheApp() throws Exception {
        String installed = new JSONObject().put("pkgName", RuntimeEnvironment.getApplication().getPackageName()).toString();
        // Asked about this app's own package, which is installed, 767 answers status 1.
        assertEquals(1, new JSONObject(command(767, installed)).getInt("status"));

        // 879 with set stores k1 and answers status 1; a get for k1 then answers status 1 with v1
        // in its text.
        assertEquals(1, new JSONObject(command(879, "{\"handle\":\"set\",\"key\":\"k1\",\"value\":\"v1\"}")).getInt("status"));
        String cached = command(879, "{\"handle\":\"get\",\"key\":\"k1\"}");
        assertEquals(cached, 1, new JSONObject(cached).getInt("status"));
        assertTrue(cached, cached.contains("v1"));

        JSONObject coins = new JSONObject(command(139, "{}"));
        // 139 answers status -1, while 1120016 and 1120022 answer status 0 when given empty
        // params.
        assertEquals(-1, coins.getInt("status"));
        assertEquals(0, new JSONObject(command(1120016, "{}")).getInt("status"));
        assertEquals(0, new JSONObject(command(1120022, "{}")).getInt("status"));
        // 267 with empty params answers a plain-text message, not JSON.
        assertEquals("wrong params（参数错误）", command(267, "{}"));

        // the colour is worked out on a background thread, which answers the page's own callback
        assertTrue(page.javaWebExternal.callBridge("WebOldBridgeAction", new JSONObject().put("cmd", 1467).put("jsonStr",
                "{\"inputType\":\"hex\",\"inputValue\":\"ff0000\",\"outputType\":\"hex\",\"AndroidCallback\":\"onColor\"}").toString()));
        String script = lastScript();
        // Polls up to 100 times, 20 ms apart, idling the looper through lastScript each time,
        // until the onColor script arrives.
        for (int i = 0; i < 100 && !script.startsWith("javascript:onColor("); i++) {
            Thread.sleep(20);
            script = lastScript();
        }
        // Hex ff0000 goes in and hex comes out, so the answer holds ff0000 in any letter case.
        assertTrue(script, script.startsWith("javascript:onColor(") && script.toLowerCase().contains("ff0000"));
    }

    @Test
    public void aPagesVerifyCommandReportsAndClosesThePage() throws Exception {
        // status 1 with close_webview 1 shows error_msg as a toast and finishes the activity.
        command(794, "{\"status\":1,\"close_webview\":1,\"error_msg\":\"已绑定\"}");
        assertEquals("已绑定", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(page.getActivity().isFinishing());
    }

    /** Signs a user in for the test's body, as the existing login test does; signs out after. */
    private void asSignedIn(ThrowingRunnable body) throws Exception {
        // The finally block resets the sign-in even when body throws, so later tests start signed
        // out.
        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        try {
            body.run();
        } finally {
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        }
    }

    /**
     * Lets a lambda body throw checked exceptions, which Runnable does not allow.
     */
    private interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void aPagesVipCommandsSetTheMemberTypeAndReachThePagesTable() throws Exception {
        command(824, "{\"type\":1}"); // signed out: nothing changes
        assertEquals(0, com.zalnelor.common.useraccount.MemberStatusManager.INSTANCE.getVipType());
        asSignedIn(() -> {
            try {
                // Signed in, type 1 becomes the member type.
                command(824, "{\"type\":1}");
                assertEquals(1, com.zalnelor.common.useraccount.MemberStatusManager.INSTANCE.getVipType());
                // 154 is handed on to the page's own command table, which has no entry for it
                assertEquals("", command(154, "{}"));
            } finally {
                // Clearing the member state keeps the vip type from carrying into later tests.
                com.zalnelor.common.useraccount.MemberStatusManager.INSTANCE.clearMemberState();
            }
        });
    }

    @Test
    public void aPagesCollectCommandAnswersTheStateItAsksFor() throws Exception {
        // The command's direct answer is empty; the collect state comes later in a separate
        // script.
        assertEquals("", command(1120003, "{\"opernid\":\"s-404\",\"action\":0}"));
        // Advances the main looper by 300 ms so that the delayed callback runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        String script = lastScript();
        // The answer echoes the opernid with status 0.
        assertTrue(script, script.endsWith("KgWebMobileCall.changeCollectStatusCallback({\"opernid\":\"s-404\",\"status\":0})"));
    }

    @Test
    public void aPagesDetailViewIsRecordedAsARecentScore() throws Exception {
        // A page_view with page_sn selnozo_detail and selnozo_data is what gets recorded as a
        // recent score.
        String view = new JSONObject().put("eventID", "page_view").put("customParams", new JSONObject()
                .put("page_sn", "selnozo_detail")
                .put("selnozo_data", new JSONObject().put("selnozo_id", "o-42").put("name", "练习曲"))
                .put("song_info", new JSONObject().put("song_name", "练习曲"))).toString();
        command(1120005, view);
        java.util.List<?> recent = java.util.Collections.emptyList();
        // The recent list can fill after the command returns, so it is polled up to 100 times, 20
        // ms apart.
        for (int i = 0; i < 100 && recent.isEmpty(); i++) {
            Thread.sleep(20);
            recent = pulu.recent.RecentSelnozoManager.getInstance().getRecentSelnozoList(page.getContext());
        }
        // One entry, for o-42.
        assertEquals(1, recent.size());
    }

    @Test
    public void aPagesDetailViewReportsItsStayWhenThePageCloses() throws Exception {
        // Collects each event the statistics configuration hands to the callback.
        java.util.List<com.zaltatro.datacollect.starlink.StarlinkEvent> events = new java.util.ArrayList<>();
        // Resetting initialized lets init run again in this process.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zaltatro.datacollect.KGConfigure.class, "initialized", false);
        try {
            // the statistics keys are not in the tree: the configuration refuses after keeping the callback
            com.zaltatro.datacollect.KGConfigure.init(RuntimeEnvironment.getApplication(),
                    com.zaltatro.datacollect.KGConfigure.newBuilder().setAppId("1").setStarlinkConfig(10124, events::add));
        } catch (com.zaltatro.datacollect.KGConfigure.ConfigureException refused) {
        }
        // Saved so the finally block can put it back.
        int configId = com.zaltatro.datacollect.DataCollectConfig.configId;
        // Set to the id given along with the callback.
        com.zaltatro.datacollect.DataCollectConfig.configId = 10124;
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            AgreementPageLauncher.openChildPrivacyPolicy(host);
            // A fresh page is opened under this configuration, and its controller is kept so its
            // lifecycle can be driven.
            org.robolectric.android.controller.ActivityController<KGFelxoWebActivity> opened =
                    Robolectric.buildActivity(KGFelxoWebActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            page = opened.get().fragment;
            command(1120005, new JSONObject().put("eventID", "page_view").put("customParams", new JSONObject()
                    .put("page_sn", "selnozo_detail").put("ffrom", "search")).toString());
            // PuluBiCmdHandler's PageStayTracker reports the stay once the page is torn down
            opened.pause().stop().destroy();
            com.zaltatro.protobuf.bean.PuluMobileEvent exit = null;
            // Keeps the last page_exit seen; each event's payload is read by reflection from its
            // event field.
            for (com.zaltatro.datacollect.starlink.StarlinkEvent event : events) {
                com.zaltatro.protobuf.bean.PuluMobileEvent sent = org.robolectric.util.ReflectionHelpers.getField(event, "event");
                exit = "page_exit".equals(sent.event_id) ? sent : exit;
            }
            assertNotNull("no page exit reported", exit);
            assertEquals("selnozo_detail", exit.page_sn);
            assertEquals("search", exit.ffrom);
            // dur is a string holding the stay, which must not be negative.
            assertTrue(exit.dur, Long.parseLong(exit.dur) >= 0);
        } finally {
            // Restoring configId keeps this id out of other tests.
            com.zaltatro.datacollect.DataCollectConfig.configId = configId;
        }
    }

    @Test
    public void aPagesTouchAreasKeepTheirTouchesFromTheParent() throws Exception {
        // 1214 registers one touch area from (0,0) to (100,100).
        command(1214, "{\"list\":[{\"left\":0,\"top\":0,\"right\":100,\"bottom\":100}]}");
        android.view.View web = page.getWebView2();
        android.view.ViewGroup parent = (android.view.ViewGroup) web.getParent();
        // A touch at (50,50) falls inside, so the WebView asks its parent not to intercept.
        web.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertTrue(shadowOf(parent).getDisallowInterceptTouchEvent());
        // A touch at (150,150) is outside, and the request is lifted.
        web.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 150, 150, 0));
        assertFalse(shadowOf(parent).getDisallowInterceptTouchEvent());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = RecordingWebView.class)
    public void aPagesMeetUploadAsksForSignInThenPicksFromTheAlbum() throws Exception {
        // The script the page receives when the upload cannot go ahead; RecordingWebView keeps
        // every loaded URL so it can be found among them.
        String fail = "javascript:window.KgWebMobileCall && KgWebMobileCall.returnAuthMeetFail && KgWebMobileCall.returnAuthMeetFail()";
        // loaded is static, so it is cleared before each check.
        RecordingWebView.loaded.clear();
        // Signed out, 266 with type 2 sends the fail script at once.
        command(266, "{\"type\":2}");
        assertTrue(RecordingWebView.loaded.toString(), RecordingWebView.loaded.contains(fail));
        asSignedIn(() -> {
            // Signed in with the storage permissions granted, the album picker is started for a
            // result and no fail script is sent.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    com.zaltatro.common.utils.TakingUserImageUtil.STORAGE_PERMISSIONS);
            RecordingWebView.loaded.clear();
            command(266, "{\"type\":2,\"num\":1}");
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(shadowOf(page.getActivity()).getNextStartedActivityForResult());
            assertFalse(RecordingWebView.loaded.contains(fail));
            // the picker comes back with nothing picked: the page hears the upload failed
            page.onActivityResult(17, Activity.RESULT_OK, new Intent());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(RecordingWebView.loaded.toString(), RecordingWebView.loaded.contains(fail));
        });
    }

    /** Keeps the last client set on a plain WebView (the print job's WebView is no view of the page) and every url loaded. */
    @org.robolectric.annotation.Implements(android.webkit.WebView.class)
    public static class RecordingWebView extends org.robolectric.shadows.ShadowWebView {
        /**
         * Static, so they hold only whichever WebView most recently set a client, and that view's
         * client.
         */
        static android.webkit.WebView lastView;
        static android.webkit.WebViewClient lastClient;
        /**
         * The WebView this shadow belongs to.
         */
        @org.robolectric.annotation.RealObject private android.webkit.WebView real;

        @Override
        @org.robolectric.annotation.Implementation
        protected void setWebViewClient(android.webkit.WebViewClient client) {
            // The shadow's own handling runs first, so getWebViewClient keeps working.
            super.setWebViewClient(client);
            lastView = real;
            lastClient = client;
        }

        /**
         * Every URL loaded by any WebView, in order; it is static, so tests clear it themselves.
         */
        static final java.util.List<String> loaded = new java.util.ArrayList<>();

        @Override
        @org.robolectric.annotation.Implementation
        protected void loadUrl(String url) {
            // super keeps getLastLoadedUrl working.
            super.loadUrl(url);
            loaded.add(url);
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = RecordingWebView.class)
    public void aPagesPrintCommandLoadsTheScoreInAPrintViewWhichReportsAFailedLoad() throws Exception {
        String score = "https://activity.musicapp.example/score/print.html";
        // 1120002 loads the URL into a separate WebView, the last one given a client, with a wait
        // time of 0.
        command(1120002, new JSONObject().put("url", score).put("waitTime", 0).toString());
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebViewClient client = RecordingWebView.lastClient;
        assertEquals(score, shadowOf(RecordingWebView.lastView).getLastLoadedUrl());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP; a failed load of the score makes the print view
        // toast a retry message.
        client.onReceivedError(RecordingWebView.lastView, -2, "host lookup", score);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(com.zaltatro.android.R.string.kg_loadfail_please_retry_later),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
