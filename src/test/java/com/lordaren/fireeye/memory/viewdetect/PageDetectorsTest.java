package com.lordaren.fireeye.memory.viewdetect;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lordaren.fireeye.lib.base.ConfigManager;
import com.lordaren.fireeye.lib.base.FireEye;
import com.lordaren.fireeye.lib.base.protocol.fireeye.RqdStrategy;
import com.lordaren.fireeye.memory.MemoryPlugin;
import com.lordaren.fireeye.memory.common.FireEyeMemoryConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The bitmap and invisible-view monitors as the memory plug-in starts them: once a page has laid
 * out and stayed still for a second, its walk reports a bitmap far bigger than its view and one
 * held by a gone view (bitmap), and a page whose views are mostly gone (view).
 */
@RunWith(RobolectricTestRunner.class)
public class PageDetectorsTest {

    /**
     * Returns the first "[report]" log line of the tag that contains the word, or null.
     */
    private static String report(String tag, String word) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith("[report]") && item.msg.contains(word)) return item.msg;
        }
        return null;
    }

    /**
     * A 400×400 ARGB_8888 bitmap is 640,000 bytes held by a 10×10 view, far bigger than the view
     * needs.
     */
    private static ImageView image(Activity activity, int visibility) {
        ImageView view = new ImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.setVisibility(visibility);
        view.setLayoutParams(new FrameLayout.LayoutParams(10, 10));
        return view;
    }

    @Test
    public void aStillPageReportsItsWastedBitmapsAndHiddenViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first resolver call on the authority starts the memory lifecycle provider.
        app.getContentResolver().getType(Uri.parse("content://com.zaltatro.pulu.fireeye.memorylifecycle/x"));
        MemoryPlugin plugin = new MemoryPlugin(new FireEyeMemoryConfig(), null);
        FireEye fireEye = new FireEye.Builder(app, "pulu").addPlugin(plugin).build();
        FireEye.init(fireEye);
        ConfigManager.INSTANCE.updateConfig(new RqdStrategy(
                "{\"MemoryPlugin\":{\"bitmap_monitor_ratio\":1,\"invisible_view_monitor_ratio\":1}}", 8L));
        fireEye.start();

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).create();
        Activity activity = page.get();
        FrameLayout content = new FrameLayout(activity);
        content.addView(image(activity, View.VISIBLE));
        // A gone view that still holds a bitmap.
        content.addView(image(activity, View.GONE));
        // Adds 25 gone views so most of the page's views are gone.
        for (int i = 0; i < 25; i++) {
            View hidden = new View(activity);
            hidden.setVisibility(View.GONE);
            content.addView(hidden);
        }
        activity.setContentView(content);
        // The content is set before the page comes to the front, so it lays out when shown.
        page.start().resume().visible();

        // Two seconds keeps the page still for longer than the one second the walk waits for.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        for (int i = 0; i < 250 && (report("BitmapDetectorManager", "invisible") == null
                || report("ViewVisibleDetectManager", "reportJson") == null); i++) Thread.sleep(20);
        // Disabling before the asserts stops the monitors running into later tests.
        plugin.disable();
        String bitmaps = report("BitmapDetectorManager", "invisible");
        assertTrue(String.valueOf(bitmaps), bitmaps != null && bitmaps.contains("\"type\":\"exceed\""));
        String views = report("ViewVisibleDetectManager", "reportJson");
        assertTrue(String.valueOf(views), views != null && views.contains("\"invisibleSize\":2"));
    }
}
