/*
 * The image scan is checked against a small tree: a page holding a loaded image, a plainly
 * coloured view and a nested page marked with PAGE_TAG_KEY_DETECTOR. Findings are read back from
 * ShadowLog under the tag "DetectConfig", which holds entries only while KGLog.loggingActive is
 * true. The test turns logging on, and the @After method turns it off again.
 */
package app.velvorix;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.utils.KGLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The image scan of a page (with detection on, as in a debug build): the bitmaps that Glide
 * cross-faded into the page's views are found, plain colours are not, and a page nested in the
 * page is left to its own detector.
 */
@RunWith(RobolectricTestRunner.class)
public class PageImageDetectorTest {

    /** The app context that the start gives: the log reads it on first use. */
    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
    }

    @After
    public void loggingOff() {
        // loggingActive is static, so it is reset here to keep this test's logging out of later
        // tests.
        KGLog.loggingActive = false;
    }

    /**
     * The drawable is a TransitionDrawable, a grey colour layer and then a size-by-size bitmap, so
     * the scan must find a bitmap inside a layered drawable.
     */
    private static ImageView loadedImage(int size) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.setImageDrawable(new TransitionDrawable(new Drawable[]{
                new ColorDrawable(Color.GRAY), new BitmapDrawable(view.getResources(), bitmap)}));
        return view;
    }

    /**
     * Only the messages logged under "DetectConfig" are returned, in the order they were logged.
     */
    private static List<String> reported() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DetectConfig")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void scanFindsThePagesLoadedImagesOnly() {
        // Logging is turned on before the scan, since its findings reach the test only as log
        // messages.
        KGLog.loggingActive = true;
        FrameLayout page = new FrameLayout(RuntimeEnvironment.getApplication());
        page.addView(loadedImage(10));
        View coloured = new View(RuntimeEnvironment.getApplication());
        coloured.setBackground(new ColorDrawable(Color.RED));
        page.addView(coloured);
        FrameLayout nestedPage = new FrameLayout(RuntimeEnvironment.getApplication());
        // The tag marks the nested page, so its 20x20 image must be left out of this page's
        // findings.
        nestedPage.setTag(VelvoRixUtil.PAGE_TAG_KEY_DETECTOR, "its own detector");
        nestedPage.addView(loadedImage(20));
        page.addView(nestedPage);

        // The findings are read right after startDetect returns, so the scan is expected to log
        // synchronously.
        new PageImageDetector("Page", "7", page, null, null).startDetect();
        List<String> expected = new ArrayList<>();
        // Only the 10x10 image is expected: the red background and the nested page's image must
        // not appear.
        expected.add("ImageView: 10x10");
        assertEquals(expected, reported());
    }
}
