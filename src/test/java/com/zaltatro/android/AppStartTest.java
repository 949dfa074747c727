package com.zaltatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import com.tencent.smtt.sdk.WebView;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.app.KGApplicationLike;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.setting.privacy.PrivacySettingsFragment;
import com.zaltatro.android.app.about.AbsCopyrightFragment;
import com.zaltatro.boot.BootPrivacy;
import com.zaltatro.boot.app.KGAppComponentFactory;
import com.zaltatro.boot.app.KGBootManager;
import com.zaltatro.boot.app.KGBootApplication;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.MainFragmentContainer;
import com.zaltatro.common.network.NoNetInfoFragment;
import com.zaltatro.common.privacy.AppStartPrivacyActivity;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.examdetail.fragment.ExamSelnozoListFragment;
import com.zaltatro.pulu.examdetail.fragment.ExamTextbookListFragment;
import com.zaltatro.pulu.guide.PreferenceGuideFragment;
import com.zaltatro.pulu.main.entrytab.PuluListenSlideFragment;
import com.zaltatro.pulu.main.entrytab.VideoTabFragment;
import com.zaltatro.threadpool.ThreadPoolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import app.AppState;
import app.cmd.handler.ExamJumpCmdProcess;
import app.mine.model.InstrumentType;
import app.throttle2.Throttle;
import app.env.AppEnv;
import app.resid.IdResIds;
import kotlin.Unit;

/**
 * The app's start as the system runs it: the manifest's Application (KGBootApplication) creates
 * KGApplicationLike, whose process entry puts the privacy gate in front of the launcher activity
 * until the user agrees; declining ends the process. Once agreed, the next process gets
 * MainProcessEntry, whose boot tasks run through the boot manager, and the launcher intent makes
 * MediaActivity with its main unit. It prints each first screen's view tree; README's start
 * command runs it. The boot manager is set up once a process (a JVM here), so the whole start is
 * one test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KGBootApplication.class)
public class AppStartTest {

    /** The next process: BootApplication creates the named ApplicationLike the same way. */
    private static void nextProcess(Application app) {
        // A new KGApplicationLike on the same Application stands for a fresh process.
        KGApplicationLike like = new KGApplicationLike(app, 0, 0);
        // Attach before create, the order the system uses for an Application.
        like.onBaseContextAttached(app.getBaseContext());
        like.onCreate();
    }

    private static Dialog openGate(Application app) {
        // Precondition: the gate is only expected while privacy has not been accepted.
        assertFalse(BootPrivacy.INSTANCE.isAccepted());
        // The launcher activity may finish and hand over; launchStarted follows it to the gate.
        Activity gate = launchStarted(app, launcherIntent(app));
        assertTrue(gate instanceof AppStartPrivacyActivity);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        return notice;
    }

    @Test
    public void freshStartShowsTheGateAndOnceAgreedTheBootOpensMediaActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // @Config made the manifest's KGBootApplication this test's application.
        assertTrue(app instanceof KGBootApplication);

        Dialog notice = openGate(app);
        print("first screen: the privacy gate's notice", notice.getWindow().getDecorView());
        // In this notice the headerId view declines; the one-second idle lets the process kill
        // run.
        notice.findViewById(IdResIds.headerId).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(BootPrivacy.INSTANCE.isAccepted());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // Declining ended the process, so the next one meets the gate again.
        nextProcess(app);
        // The titleId view agrees, which starts the launcher activity again.
        openGate(app).findViewById(IdResIds.titleId).performClick();
        assertTrue(BootPrivacy.INSTANCE.isAccepted());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(launcherIntent(app).getComponent(), started.getComponent());

        // The next process is the main one: MainProcessEntry's attach phase has run (its fences
        // waited for) when attach returns, and the boot manager's configuration is sealed. The
        // main activity's creation runs the phases registered for it, each arranger with the
        // activity; its first drawn frame runs the rest, one main-thread message each.
        nextProcess(app);
        assertSame(app, AppState.getApplication());
        assertSame(app, AppEnv.INSTANCE.getRuntime().getApplication());
        assertNotNull(ThreadPoolService.getInjector());
        // A second init throws once the configuration is sealed; the executor passed here is never
        // used.
        assertThrows(IllegalAccessException.class, () -> KGBootManager.INSTANCE.init(app, config -> {
            config.configExecutor(Runnable::run);
            return Unit.INSTANCE;
        }));
        List<String> phases = new ArrayList<>();
        // The expected order: the first two run at the activity's creation, the rest after its
        // first drawn frame.
        String[] order = {"Phase(CalnoNexPreCreate)", "Phase(CalnoNexPostCreated)", "Phase(CalnoNexFirstFace)",
                "Phase(CalnoNexCompleted)", "Phase(CalnoNexStable)", "Phase(CalnoNexIdle)"};
        List<String> expected = new ArrayList<>();
        for (String phase : order) {
            expected.add(phase + " MediaActivity");
            // Each arranger records its phase and the activity it was given, and adds no tasks.
            KGBootManager.INSTANCE.addArranger(phase, args -> {
                phases.add(phase + " " + args[0].getClass().getSimpleName());
                return new bootgraph.BootTask[0];
            });
        }

        Activity first = launchStarted(app, started);
        assertTrue(first instanceof MediaActivity);
        MediaActivity media = (MediaActivity) first;
        assertNotNull(media.getMainController());
        assertNotNull(media.getContentView());
        // Before any frame is drawn, only the two creation phases have run.
        assertEquals(expected.subList(0, 2), phases);
        View decor = media.getWindow().getDecorView();
        // Drawing the decor once counts as the first frame; the idle after it delivers the
        // remaining phases' messages.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
        assertEquals(expected, phases);
        // The completed phase lays the playing bar layer, with the bottom tabs, over the main screen.
        assertTrue(media.findViewById(com.zaltatro.common.R.id.bottom_tab_layout).isShown());
        print("first screen after agreeing: MediaActivity", media.getWindow().getDecorView());

        // No instrument is chosen yet: a second on, the main screen opens the preference guide,
        // where one is picked (piano: its three levels follow) before the first scores show.
        settle(media);
        assertTrue(media.getDelegate().getTopFragment() instanceof PreferenceGuideFragment);
        View guide = media.getDelegate().getTopFragment().getView();
        ViewGroup choices = guide.findViewById(R.id.view_preference);
        TextView next = guide.findViewById(R.id.btn_next);
        // Four instruments; index 2 is piano, as the saved code below shows.
        assertEquals(4, choices.getChildCount());
        // Next stays disabled until an instrument is picked.
        assertFalse(next.isEnabled());
        choices.getChildAt(2).performClick();
        next.performClick();
        assertEquals("开启演奏之旅", next.getText().toString());
        // The level step replaces the instruments with three levels; index 1 is saved as level 2.
        assertEquals(3, choices.getChildCount());
        choices.getChildAt(1).performClick();
        // Throttle's last tap time is static: reset so this second tap on next is not dropped as
        // too quick.
        ReflectionHelpers.setStaticField(Throttle.class, "lastTapTime", 0L);
        next.performClick();
        settle(media);
        assertEquals(InstrumentType.PIANO.getCode(), SettingPrefs.getInstance().getMusicalInstrument());
        assertEquals(2, SettingPrefs.getInstance().getMusicalLevel());
        assertFalse(media.getDelegate().getTopFragment() instanceof PreferenceGuideFragment);

        // The exam command (from a push or a web page) opens a module's textbooks over the current
        // page, and a textbook's scores over those; a page's back closes it.
        ExamJumpCmdProcess exam = new ExamJumpCmdProcess();
        // The command code this handler answers to.
        assertEquals(1120035L, exam.cmdCode());
        assertTrue(exam.process("{\"jsonStr\":{\"page\":\"module\",\"module_id\":7}}"));
        settle(media);
        Object textbooks = media.getDelegate().getTopFragment();
        assertTrue(textbooks instanceof ExamTextbookListFragment);
        // the page stack (ViewPagerFrameworkDelegate2, under MediaActivity's delegate) set itself on the page
        assertSame(media.getDelegate(), ((ExamTextbookListFragment) textbooks).getDelegateBase());
        assertTrue(exam.process("{\"jsonStr\":{\"page\":\"textbook\",\"textbook_id\":9}}"));
        settle(media);
        assertTrue(media.getDelegate().getTopFragment() instanceof ExamSelnozoListFragment);
        media.getDelegate().getTopFragment().getView().findViewById(R.id.iv_back).performClick();
        settle(media);
        assertSame(textbooks, media.getDelegate().getTopFragment());
        // a textbook without its id opens nothing; a payload that is no JSON is not handled
        assertTrue(exam.process("{\"jsonStr\":{\"page\":\"textbook\"}}"));
        settle(media);
        assertSame(textbooks, media.getDelegate().getTopFragment());
        // Not JSON: process returns false, unlike the payload without an id, which is handled but
        // opens nothing.
        assertFalse(exam.process("not json"));

        // The bottom tab "视频" shows the video tab, which holds the video feed; offline its first
        // page fails and the feed shows its retry view.
        while (media.getDelegate().getStackSize() > 1) {
            // Pages are closed until only the main one is left, so the bottom tabs are on top.
            media.getDelegate().getTopFragment().finish();
            settle(media);
        }
        View tabs = media.findViewById(com.zaltatro.common.R.id.bottom_tab_layout);
        tabs.findViewWithTag("video").performClick();
        settle(media);
        MainFragmentContainer main = (MainFragmentContainer) media.getDelegate().getTopFragment();
        assertEquals("video", main.getCurrentTabType());
        VideoTabFragment videoTab = (VideoTabFragment) main.getCurrentFragment();
        View feed = videoTab.getVideoPageFragment().getView();
        // the offline failure comes back from a network thread: wait for it in real time
        for (int i = 0; i < 100 && !feed.findViewById(R.id.refresh_bar).isShown(); i++) {
            // Sleeps 50 ms a try in real time, up to 100 tries (about 5 s), settling the main
            // thread after each.
            LockSupport.parkNanos(50_000_000L);
            settle(media);
        }
        assertTrue(feed.findViewById(R.id.refresh_bar).isShown());
        assertFalse(feed.findViewById(R.id.fl_sucs).isShown());
        assertEquals("加载失败，轻触屏幕重试", ((TextView) feed.findViewById(com.zaltatro.common.R.id.refresh_bar_text)).getText().toString());
        print("the video tab", videoTab.getView());

        // Back on "首页", the discovery head's instrument opens the side menu (PuluListenSlideFragment):
        // piano, chosen in the guide, shows its level; a tap picks guitar, whose level row shows
        // instead, and "other", which has no levels, closes the menu.
        tabs.findViewWithTag("ting").performClick();
        settle(media);
        main.getCurrentFragment().getView().findViewById(R.id.tv_selected_musical_instrument).performClick();
        settle(media);
        assertTrue(media.getDelegate().isSideMenuShowing());
        View slide = media.getDelegate().getLeftMenuFragment().getView();
        assertTrue(media.getDelegate().getLeftMenuFragment() instanceof PuluListenSlideFragment);
        assertTrue(slide.findViewById(R.id.ll_piano_level).isShown());
        assertEquals("中级", ((TextView) slide.findViewById(R.id.tv_piano_level)).getText().toString());
        assertFalse(slide.findViewById(R.id.ll_guitar_level).isShown());
        // The tap saves guitar at once; no settle is needed before the check.
        slide.findViewById(R.id.fl_guitar).performClick();
        assertEquals(InstrumentType.GUITAR.getValue(), SettingPrefs.getInstance().getMusicalInstrument());
        assertTrue(slide.findViewById(R.id.ll_guitar_level).isShown());
        assertFalse(slide.findViewById(R.id.ll_piano_level).isShown());
        print("the side menu", slide);
        slide.findViewById(R.id.fl_others).performClick();
        settle(media);
        assertEquals(InstrumentType.OTHER.getValue(), SettingPrefs.getInstance().getMusicalInstrument());
        assertFalse(media.getDelegate().isSideMenuShowing());

        // A page that the launcher sends by intent (its path while no page stack is alive) opens
        // in MediaActivity's page stack.
        int below = media.getDelegate().getStackSize();
        // Sent in a new task: the recorded intent is delivered by hand as onNewIntent to the
        // running MediaActivity.
        AgreementPageLauncher.startFragmentInNewTask(NoNetInfoFragment.class, null, false, false, false);
        ReflectionHelpers.callInstanceMethod(media, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(app).getNextStartedActivity()));
        ShadowLooper.idleMainLooper();
        assertTrue(media.getDelegate().getTopFragment() instanceof NoNetInfoFragment);
        // It is one page on top of the pages below; its title-bar back takes it off and MediaActivity stays,
        // and a page opened again from the app (the load-failure view's sender) goes back with the back key.
        assertEquals(below + 1, media.getDelegate().getStackSize());
        media.getDelegate().getTopFragment().getView()
                .findViewById(com.zaltatro.common.R.id.common_title_bar_btn_back).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(media.isFinishing());
        assertEquals(below, media.getDelegate().getStackSize());
        AgreementPageLauncher.startFragment(NoNetInfoFragment.class, null);
        ShadowLooper.idleMainLooper();
        assertEquals(below + 1, media.getDelegate().getStackSize());
        // A full back press: key down, then key up.
        media.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        media.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(media.isFinishing());
        assertFalse(media.getDelegate().getTopFragment() instanceof NoNetInfoFragment);

        // The settings' permission row (SettingMainFragment) sends the permission settings to the page
        // stack; a row's action there opens the system's settings of the app.
        AgreementPageLauncher.startFragment(PrivacySettingsFragment.class, null);
        settle(media);
        assertTrue(media.getDelegate().getTopFragment() instanceof PrivacySettingsFragment);
        ViewGroup permissions = media.getDelegate().getTopFragment().getView().findViewById(R.id.privacy_setting_recyclerview);
        View camera = null;
        for (int i = 0; i < permissions.getChildCount(); i++) {
            TextView title = permissions.getChildAt(i).findViewById(R.id.title);
            // Rows are matched by the camera title string, not by position.
            if (title != null && app.getString(R.string.privacy_camera_title).contentEquals(title.getText())) {
                camera = permissions.getChildAt(i);
            }
        }
        // Earlier recorded starts are dropped so the next one read is the row's action.
        shadowOf(app).clearNextStartedActivities();
        camera.findViewById(R.id.action_text_layout).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The row's "details" link opens the copyright page on the row's own link.
        Spanned details = (Spanned) ((TextView) camera.findViewById(R.id.content)).getText();
        // The first clickable span in the row's content is the details link.
        details.getSpans(0, details.length(), ClickableSpan.class)[0].onClick(camera);
        Intent copyright = shadowOf(app).getNextStartedActivity();
        assertEquals(AbsCopyrightFragment.class.getName(), copyright.getComponent().getClassName());
        AbsCopyrightFragment page = Robolectric.buildActivity(AbsCopyrightFragment.class, copyright).setup().get();
        assertEquals("https://activity.app-privacy.example/privacy/v-7b19d145/index.html",
                ((WebView) page.findViewById(R.id.web_view)).getUrl());
    }

    /** Runs the main thread for a second, drawing the window as the system does, so page moves end. */
    private static void settle(Activity activity) {
        // 20 steps of 50 ms, one second in all, with a draw after each step.
        View decor = activity.getWindow().getDecorView();
        // One bitmap the size of the decor, reused by every draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    static Intent launcherIntent(Context context) {
        // Null when the package declares no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * Starts the intent's activity as the system does, through the app's component factory, then
     * follows the activities it starts until one stays open.
     */
    static Activity launchStarted(Application app, Intent intent) {
        Activity activity = launch(intent);
        // At most five hops; each finishing activity must have started the next one.
        for (int hops = 0; activity.isFinishing(); hops++) {
            assertTrue("the start does not settle", hops < 5);
            Intent next = shadowOf(app).getNextStartedActivity();
            assertNotNull("no activity stays open after " + activity.getClass().getName(), next);
            activity = launch(next);
        }
        return activity;
    }

    static Activity launch(Intent intent) {
        // The instance is made here, so the choice of factory below decides who creates it.
        Activity activity = ActivityController.of(instantiate(intent), intent).setup().get();
        // Lets posted finishes and starts run before the caller checks the activity.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * An activity declared in another process (the gate runs in com.zaltatro.privacy) is not made
     * by this process's component factory.
     */
    private static Activity instantiate(Intent intent) {
        String className = intent.getComponent().getClassName();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The activity's declared process decides whether the app's factory makes it.
            ActivityInfo info = context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            AppComponentFactory factory = KGAppComponentFactory.getINSTANCE();
            // The factory is used only when it exists and the activity runs in the package's own
            // process; otherwise the no-argument constructor.
            return factory != null && context.getPackageName().equals(info.processName)
                    ? factory.instantiateActivity(AppStartTest.class.getClassLoader(), className, intent)
                    : Class.forName(className).asSubclass(Activity.class).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // Wrapped so the test fails with the cause.
            throw new AssertionError(e);
        }
    }

    static void print(String title, View root) {
        System.out.println("== " + title);
        print(root, "");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids from resources print by name; a generated id has no entry and prints as its
                // number.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        // Only non-empty text is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level is indented two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
