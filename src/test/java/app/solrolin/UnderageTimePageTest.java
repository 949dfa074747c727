/*
 * These tests drive the use-time page through its two pickers and its confirm button. They open
 * the page by name with a control password and device id. They tap texts or titled buttons through
 * two lookup helpers, and check that the picker views appear and go away. Only before the final
 * "确定" tap is the network module's render module replaced by Host. The cached user id and
 * auto-login flag are set just for that tap and reset in finally, so Host records the single
 * request that the confirm sends.
 */
package app.solrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.module.Module;
import com.tencent.kuikly.core.pager.Pager;
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;
import com.tencent.kuikly.core.views.ScrollerView;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.kuikly.core.views.compose.ButtonView;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.userinfo.helper.LoginHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.json.JsonObject2;
import app.minutepicker.MinutePickerPage;
import app.minutepicker.TimePickerDialog;
import jalderel.JalderelPages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import user.EnvManager;

/**
 * The underage mode's use-time page, opened by the name the app's page entry (JalderelCoreEntry)
 * registers when the render activity shows its first page: a custom option opens its picker, whose
 * confirm selects it, and "确定" sends the chosen limit with the control password to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class UnderageTimePageTest {

    /** The host's network module: records the requests. */
    static final class Host extends KuiklyRenderBaseModule {
        /**
         * Each entry is the method name and its params, joined by one space.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public Object call(String method, String params, Function1<Object, Unit> callback) {
            // Returns null and never calls the callback, so the page gets no answer.
            calls.add(method + " " + params);
            return null;
        }
    }

    /**
     * Clicks the parent of the first TextView whose text equals the given text, since the row
     * rather than the label handles the tap; if none matches, the assertion error lists every text
     * on the page.
     */
    private static void tapText(JalderelPages pages, String text) {
        for (TextView view : pages.views(TextView.class)) {
            if (text.equals(view.getViewAttr().getProp("text"))) {
                view.getParent().onFireEvent("click", null);
                return;
            }
        }
        throw new AssertionError("no text " + text + " in " + pages.texts());
    }

    /**
     * Finds the ButtonView whose direct child TextView has the title, by checking every text
     * against every button; an error is thrown when none matches.
     */
    private static ButtonView button(JalderelPages pages, String title) {
        for (ButtonView button : pages.views(ButtonView.class)) {
            for (TextView text : pages.views(TextView.class)) {
                if (text.getParent() == button && title.equals(text.getViewAttr().getProp("text"))) return button;
            }
        }
        throw new AssertionError("no button " + title);
    }

    @Test
    public void theCustomDurationPickerSelectsItsOptionAndConfirmSendsTheLimit() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        Pager page = pages.open("KGLiveUnderageUseTimePage",
                new JSONObject().put("controllPassword", "1234").put("deviceId", "d1"));
        assertTrue(page instanceof UnderageTimePage);
        assertTrue(pages.texts().contains("设置使用时长") && pages.texts().contains("自选时间段"));

        // the period option opens its picker; cancel closes it with nothing chosen
        tapText(pages, "自选时间段");
        assertEquals(1, pages.views(TimePickerDialog.class).size());
        // The picker opens on the default period, 06:00 to 21:59.
        assertTrue(pages.texts().contains("06:00") && pages.texts().contains("21:59"));
        button(pages, "取消").onFireEvent("click", null);
        assertTrue(pages.views(TimePickerDialog.class).isEmpty());

        // The duration picker is confirmed with no scroll, so its default value is selected.
        tapText(pages, "自定义时长");
        assertEquals(1, pages.views(MinutePickerPage.class).size());
        button(pages, "确认").onFireEvent("click", null);
        assertTrue(pages.views(MinutePickerPage.class).isEmpty());

        // Host is installed only after the pickers, so it records nothing but the confirm's
        // request.
        Host host = new Host();
        ((Module) page.getModule("KKNetworkModule")).setRenderModule(host);
        // the signed-in user comes from the app's user module
        EnvManager.setCachedUserId(1001L);
        // The auto-login flag is set along with the cached id, and finally undoes both and clears
        // the login account's size, so later tests start signed out.
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        try {
            button(pages, "确定").onFireEvent("click", null);
        } finally {
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
            LoginHelper.getInstance().getLoginAccount().size = 0;
        }
        // Exactly one call; the message lists all calls if the count is wrong.
        assertEquals(host.calls.toString(), 1, host.calls.size());
        String request = host.calls.get(0);
        assertTrue(request, request.startsWith("jsonModuleRequest") && request.contains("open_pattern_v2"));
        // the custom duration is sent as type 2 with the picker's value, 30 minutes by default
        assertTrue(request, request.contains("\\\"timeLimitVal\\\":\\\"30\\\"") && request.contains("\\\"type\\\":2")
                && request.contains("\\\"controllPassword\\\":\\\"1234\\\"") && request.contains("\\\"kugouId\\\":1001"));
    }

    @Test
    public void theEndTimeKeepsItsMinuteWhenOnlyTheHourWheelMoves() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        pages.open("KGLiveUnderageUseTimePage", new JSONObject().put("controllPassword", "1234").put("deviceId", "d1"));
        tapText(pages, "自选时间段");
        // the end box is selected and only the hour wheel is dragged, two rows down to "08"
        tapText(pages, "21:59");
        // The offset is built with put, in place of a JSON string, and carries 90.0 as a double.
        JsonObject2 offset = new JsonObject2();
        offset.put("offsetY", 90.0);
        // The first ScrollerView is the hour wheel: 90 dp at 45 dp a row moves it two rows, the 59
        // minutes of 21:59 stay, and the start remains 06:00.
        pages.views(ScrollerView.class).get(0).onFireEvent("dragEnd", offset);
        assertTrue(pages.texts().toString(), pages.texts().contains("06:00") && pages.texts().contains("08:59"));
    }

    @Test
    public void theCustomDurationPickerReopensOnTheMinutesLastConfirmed() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        JalderelPages pages = new JalderelPages();
        Pager page = pages.open("KGLiveUnderageUseTimePage",
                new JSONObject().put("controllPassword", "1234").put("deviceId", "d1"));

        // the wheel stops on 10 minutes (45 dp an item) and is confirmed; reopened, it is
        // confirmed again without a scroll
        tapText(pages, "自定义时长");
        List<ScrollerView> wheels = pages.views(ScrollerView.class);
        // The minute wheel is the last ScrollerView: 405 / 45 = 9 rows, and row index 9 is read as
        // 10 minutes.
        wheels.get(wheels.size() - 1).onFireEvent("dragEnd", new JsonObject2("{\"offsetY\":405}"));
        button(pages, "确认").onFireEvent("click", null);
        // Reopened and confirmed with no scroll, the picker must keep 10 rather than fall back to
        // 30.
        tapText(pages, "自定义时长");
        button(pages, "确认").onFireEvent("click", null);

        Host host = new Host();
        ((Module) page.getModule("KKNetworkModule")).setRenderModule(host);
        EnvManager.setCachedUserId(1001L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        try {
            button(pages, "确定").onFireEvent("click", null);
        } finally {
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
            LoginHelper.getInstance().getLoginAccount().size = 0;
        }
        assertEquals(host.calls.toString(), 1, host.calls.size());
        // The limit sent is the 10 minutes from the first confirm.
        assertTrue(host.calls.get(0), host.calls.get(0).contains("\\\"timeLimitVal\\\":\\\"10\\\""));
    }
}
