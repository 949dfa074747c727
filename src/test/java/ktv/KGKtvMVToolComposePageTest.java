/*
 * Both tests register the page's constructor under its router name in PagerManager and open it
 * through JalderelPages. They then drive it only with NotifyModule notices and pager events, and
 * read back the text props of the rendered TextViews. The notices go through a fresh NotifyModule
 * that the page never sees, so the tests rely on a notice reaching every listener of its event,
 * whichever module posts it.
 */
package ktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.module.NotifyModule;
import com.tencent.kuikly.core.pager.Pager;
import com.tencent.kuikly.core.views.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import animation.KKConfirmDialog;
import app.json.JsonObject2;
import dialog.BasePager;
import jalderel.JalderelPages;

/**
 * The karaoke MV making page, opened by the name the app registers it under, follows the host's
 * progress and result notices; a back press while it makes the MV asks first, and stopping closes
 * the page with a cancel notice to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class KGKtvMVToolComposePageTest {

    /**
     * Returns the first TextView whose text prop equals value. When none matches, the failure
     * lists every text on the page, which shows what was there instead of the missing label.
     */
    private static TextView text(JalderelPages pages, String value) {
        for (TextView view : pages.views(TextView.class)) {
            if (value.equals(view.getViewAttr().getProp("text"))) return view;
        }
        throw new AssertionError("no text " + value + " in " + pages.texts());
    }

    @Test
    public void progressThenBackAsksAndStoppingClosesWithACancel() throws Exception {
        JalderelPages pages = new JalderelPages();
        PagerManager.INSTANCE.registerPageRouter("KGKtvMVToolComposePage", KGKtvMVToolComposePage::new);
        Pager page = pages.open("KGKtvMVToolComposePage", new JSONObject());
        assertTrue(pages.texts().contains("视频生成中..."));

        NotifyModule notify = new NotifyModule();
        List<JsonObject2> closes = new ArrayList<>();
        // The listener is added before any back press, so the later checks can show that the first
        // press and the continue button post no close notice.
        notify.addNotify("NOTIFY_EVENT_KTV_MV_TOOL_ON_PAGE_CLOSE", data -> {
            closes.add(data);
            return kotlin.Unit.INSTANCE;
        });
        JsonObject2 progress = new JsonObject2();
        // A progress of 0.5 must show as 50%.
        progress.put("NOTIFY_PARAMS_KTV_MV_TOOL_PREVIEW_PROGRESS", 0.5);
        notify.postNotify("NOTIFY_EVENT_KTV_UPDATE_MV_TOOL_PROGRESS", progress);
        assertTrue(pages.texts().contains("50%"));

        ((BasePager) page).onReceivePagerEvent("onBackPressed", new JsonObject2());
        assertEquals(1, pages.views(KKConfirmDialog.class).size());
        assertTrue(closes.isEmpty());

        // The continue label dismisses the confirm dialog and lets the making go on.
        text(pages, "继续").onFireEvent("click", null);
        assertEquals(0, pages.views(KKConfirmDialog.class).size());
        assertTrue(closes.isEmpty());

        ((BasePager) page).onReceivePagerEvent("onBackPressed", new JsonObject2());
        // The second back press shows the dialog again. The stop label then closes the page with
        // exactly one notice whose cancel flag is true, and the false default of optBoolean makes
        // a missing flag fail.
        text(pages, "停止生成").onFireEvent("click", null);
        assertEquals(1, closes.size());
        assertTrue(closes.get(0).optBoolean("NOTIFY_PARAMS_KTV_MV_TOOL_ON_PAGE_CLOSE_IS_CANCEL", false));
    }

    @Test
    public void aSavedMvOffersSharingAndAFailureShowsTheHostsMessage() throws Exception {
        JalderelPages pages = new JalderelPages();
        PagerManager.INSTANCE.registerPageRouter("KGKtvMVToolComposePage", KGKtvMVToolComposePage::new);
        pages.open("KGKtvMVToolComposePage", new JSONObject());
        NotifyModule notify = new NotifyModule();

        JsonObject2 failed = new JsonObject2();
        failed.put("NOTIFY_PARAMS_KTV_MV_TOOL_COMPOSE_RESULT", false);
        failed.put("NOTIFY_PARAMS_KTV_MV_TOOL_COMPOSE_ERR_MSG", "磁盘已满");
        // A false result with an error message shows the failure heading and the host's text,
        // without the share row.
        notify.postNotify("NOTIFY_EVENT_KTV_MV_TOOL_SAVE_RESULT", failed);
        assertTrue(pages.texts().contains("视频生成失败"));
        assertTrue(pages.texts().contains("磁盘已满"));
        assertFalse(pages.texts().contains("分享到"));

        // A notice with no result key counts as a success, so the success heading and the share
        // platforms appear.
        notify.postNotify("NOTIFY_EVENT_KTV_MV_TOOL_SAVE_RESULT", new JsonObject2());
        assertTrue(pages.texts().contains("视频生成并导出成功"));
        assertTrue(pages.texts().contains("分享到"));
        assertTrue(pages.texts().contains("小红书"));

        List<JsonObject2> shares = new ArrayList<>();
        String ref = notify.addNotify("NOTIFY_EVENT_KTV_MV_TOOL_ON_SHARE", data -> {
            shares.add(data);
            return kotlin.Unit.INSTANCE;
        });
        // The click goes to the parent of the label, the share item, rather than to the text
        // itself.
        text(pages, "微博").getParent().onFireEvent("click", null);
        notify.removeNotify("NOTIFY_EVENT_KTV_MV_TOOL_ON_SHARE", ref);
        // This is read after the listener is removed, so the share notice must have been delivered
        // during the click.
        assertEquals("WEIBO", shares.get(0).optString("NOTIFY_PARAMS_KTV_MV_TOOL_ON_SHARE_PARAMS_PLATFORM"));
    }
}
