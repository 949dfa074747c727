package app.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.pager.Pager;
import com.tencent.kuikly.core.views.TextView;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.framework.database.MessageDatabaseHelper;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.jalderel.android.KGJalderelRenderActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.chatmsg.DatabaseProvider;
import app.json.JsonObject2;
import app.chatmsg.MessageDao;
import jalderel.JalderelPages;
import mediasession.BackgroundDrain;
import messagecenter.NotificationGuidePage;
import user.EnvManager;

/**
 * The message centre's pages, opened by the names the app's page entry (JalderelCoreEntry)
 * registers: the home lists the inbox that the message database holds, a category opens its
 * messages and marks them read, and the notification guide shows its modal card, reports itself once
 * the card is in, opens the settings from its button and closes once the card has gone out.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterPagesTest {

    private static final String GUIDE_SHOWN = "pulu_notification_settings_guide_shown_v1";

    /**
     * The message database, the settings and the worker pool are process-wide: each test starts
     * with its own, and the next test gets its own.
     */
    @Before
    @After
    public void drainWorkers() throws InterruptedException {
        BackgroundDrain.drain();
        ReflectionHelpers.setStaticField(MessageDatabaseHelper.class, "instance", null);
        SettingPrefs.getInstance().removeKey(GUIDE_SHOWN);
        ReflectionHelpers.setStaticField(SettingPrefs.class, "instance", null);
    }

    /** The module's answers come from the worker pool: waits for them on the main looper. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static DeclarativeBaseView<?, ?> viewWithText(JalderelPages pages, String text) {
        for (TextView view : pages.views(TextView.class)) {
            if (text.equals(view.getViewAttr().getProp("text"))) return view;
        }
        throw new AssertionError("no text " + text + " in " + pages.texts());
    }

    @Test
    public void theHomeShowsTheInboxAndACategoryOpensAndIsRead() throws Exception {
        JalderelPages pages = new JalderelPages();
        long uid = EnvManager.getUserId();
        MsgEntity msg = new MsgEntity();
        msg.tag = "pulu_product";
        msg.msgid = 7;
        msg.msgtype = 125;
        msg.addtime = System.currentTimeMillis() / 1000 - 60;
        msg.message = "{\"msgtype\":125,\"title\":\"曲谱生成完成\",\"content\":\"你的曲谱已生成\"}";
        assertTrue(DatabaseProvider.insertMsgs("pulu_product", uid, Collections.singletonList(msg)));

        Pager home = pages.open("QupuMessageCenterHome", new JSONObject());
        assertTrue(home instanceof MessageCenterPage);
        await(() -> pages.texts().contains("系统通知"));
        // the worker that answered builds the rows: it has finished before they are read
        BackgroundDrain.drain();
        // the system row previews the newest message's content, with its unread count
        assertTrue(pages.texts().toString(), pages.texts().contains("你的曲谱已生成") && pages.texts().contains("1"));
        assertTrue(pages.texts().contains("官方消息") && !pages.texts().contains("新增关注"));

        // the row opens its category in a new page
        viewWithText(pages, "系统通知").getParent().getParent().onFireEvent("click", null);
        Intent opened = shadowOf(pages.shown).getNextStartedActivity();
        pages.shown = Robolectric.buildActivity(KGJalderelRenderActivity.class, opened).setup().get();
        pages.page = PagerManager.INSTANCE.getCurrentPager();
        assertTrue(pages.page instanceof MessageCategoryPage);
        // the title and the content of the message are shown
        await(() -> pages.texts().contains("曲谱生成完成") && pages.texts().contains("你的曲谱已生成"));
        // what the category showed is marked read
        await(() -> MessageDao.getLastReadMsgId(uid, "system") == 7);
    }

    /** The guide's modal card and its scrim (the card's first view, under its Modal). */
    private static DeclarativeBaseView<?, ?> scrimOf(JalderelPages pages) {
        assertEquals(1, pages.views(NotificationGuideModal.class).size());
        ViewContainer<?, ?> modal = (ViewContainer<?, ?>) pages.views(NotificationGuideModal.class).get(0).getChildren().get(0);
        return modal.getChildren().get(0);
    }

    @Test
    public void theGuideShowsItsCardReportsItselfAndOpensTheNotificationSettings() throws Exception {
        JalderelPages pages = new JalderelPages();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Pager guide = pages.open("QupuNotificationGuidePage", new JSONObject());
        assertTrue(guide instanceof NotificationGuidePage);
        assertTrue(pages.texts().contains("开启通知，及时获取热门曲谱"));
        // the card's entrance ends: shown on the home page, the guide uses up the settings guide's quota
        scrimOf(pages).onFireEvent("animationCompletion", new JsonObject2("{\"animationKey\":\"notificationGuideEntrance\",\"finish\":1}"));
        assertTrue(SettingPrefs.getInstance().readBoolean(GUIDE_SHOWN, false));

        viewWithText(pages, "立即开启").getParent().onFireEvent("click", null);
        Intent settings = shadowOf(pages.shown).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    }

    @Test
    public void theGuideClosesOnceItsCardHasGoneOut() throws Exception {
        JalderelPages pages = new JalderelPages();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        pages.open("QupuNotificationGuidePage", new JSONObject());
        DeclarativeBaseView<?, ?> scrim = scrimOf(pages);
        // no render side reports the entrance's end here: after 300 ms the card counts as shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(SettingPrefs.getInstance().readBoolean(GUIDE_SHOWN, false));
        scrim.onFireEvent("click", null);
        assertFalse(pages.shown.isFinishing());
        // the dismiss animation reports its end: the guide closes, without opening the settings
        scrim.onFireEvent("animationCompletion", new JsonObject2("{\"animationKey\":\"notificationGuideDismiss\",\"finish\":1}"));
        assertTrue(pages.shown.isFinishing());
        assertNull(shadowOf(pages.shown).getNextStartedActivity());
    }
}
