package app.ktv;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.module.NotifyModule;
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.brilarex.JalderelNativeMgr;
import app.brilarex.ModuleActivityResolver;
import app.json.JsonObject2;
import jalderel.JalderelPages;

/**
 * The KTV save's loading sheet, opened as a half page by its url (the openHalf plug-in): the native side's progress
 * notifications move its percentage and time, and its close notification dismisses the sheet
 * through the bridge's closePage.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadingPageTest {

    @Test
    public void progressNotificationsShowAndTheCloseNotificationDismissesTheSheet() throws Exception {
        JalderelPages pages = new JalderelPages();
        // Registered before openHalf, so opening by this page_name builds a SaveLoadingPage.
        PagerManager.INSTANCE.registerPageRouter("KGKtvSaveLoadingPage", SaveLoadingPage::new);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare module bound to the FragmentActivity, so the sheet is added to that activity's
        // fragment manager.
        KuiklyRenderBaseModule caller = new KuiklyRenderBaseModule();
        caller.setContext(host);
        JalderelNativeMgr.INSTANCE.dispatch(new ModuleActivityResolver(caller), "openHalf",
                "{\"url\":\"pulu://jalderel/openHalf?page_name=KGKtvSaveLoadingPage\"}", null);
        ShadowLooper.idleMainLooper();
        // Taken from PagerManager so pages.texts() reads the sheet's texts.
        pages.page = PagerManager.INSTANCE.getCurrentPager();
        assertTrue(pages.page instanceof SaveLoadingPage);
        // Before any progress the sheet shows 0% and the time text with no number.
        assertTrue(pages.texts().contains("0%"));
        assertTrue(pages.texts().contains("预计保存时间..."));

        NotifyModule notify = pages.page.acquireModule("KRNotifyModule");
        // Progress 0.456 shows as a whole percent, 45.6 becoming 46%; save_time 12 shows with an
        // "s" after it.
        notify.postNotify("notifyUpdateKtvSaveLoadingProgress", new JsonObject2("{\"progress\":0.456,\"save_time\":12}"));
        // The texts are read with no looper idle, so the update is applied during postNotify.
        assertTrue(pages.texts().contains("46%"));
        assertTrue(pages.texts().contains("预计保存时间12s"));

        notify.postNotify("notifyCloseLoadingPage", new JsonObject2());
        // The dismiss goes through the main looper, so it is idled before looking for the sheet.
        ShadowLooper.idleMainLooper();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("Jalderel-KGKtvSaveLoadingPage"));
    }
}
