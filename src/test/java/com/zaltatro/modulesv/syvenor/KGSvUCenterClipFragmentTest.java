/*
 * Drives KGSvUCenterClipFragment inside an SVStateFragmentActivity under Robolectric. Each test
 * first puts one video into the process-wide SyveNorSessionManager and registers the clipping
 * function for the business type the intent names. It then attaches the page and runs the main
 * looper so its posted work finishes. One test clicks publish and follows the upload through a
 * pre-encode event and a failed progress update. The other drags the clip handle twice and checks
 * that the published clip length matches the last length shown. Setup and teardown reset the
 * singletons these steps share, because they outlive each test.
 */
package com.zaltatro.modulesv.syvenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zaltatro.android.sv.SvEnvImpl;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.edit.SVBusinessEditFuncManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import com.zaltatro.modulesv.svcommon.SVStateFragmentActivity;
import com.zaltatro.modulesv.syvenor.clip.widget.SlideClippingView;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.modulesv.upload.uploadImpl.UploadProgressLiveData;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import app.AppState;
import app.ui4.TimeFormatter;
import process.ProcessDescriptor;
import res.Ids;

/**
 * The MV clip preview in its host: it plays the session's video with the clip panel open, and its
 * publish button starts the heartbeat video's pre-encode and upload with the session's clip, the
 * range that the panel shows.
 */
@RunWith(RobolectricTestRunner.class)
public class KGSvUCenterClipFragmentTest {

    /**
     * Privacy context, app state and the short-video environment are set before any page is built,
     * because the page and session code read them.
     */
    @Before
    public void setUp() {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SvEnvInnerManager.getInstance().setSvEnv(SvEnvImpl.getInstance());
        skin.SkinManager.getInstance().init();
        // The static lastCallMillis of util.Throttle is zeroed so each test starts from the same
        // value, not from whatever an earlier test left there.
        ReflectionHelpers.setStaticField(util.Throttle.class, "lastCallMillis", 0L);
        // The session manager is a singleton, so the material list and clip flag from an earlier
        // test are cleared here.
        SyveNorSessionManager.getInstance().clearSession(true);
    }

    /**
     * Kept in a field so tearDown can destroy the host even when a test fails partway.
     */
    private ActivityController<SVStateFragmentActivity> hostController;

    /**
     * The page's upload observer and event-bus registrations are process-wide: the host is
     * destroyed, so a late upload step of this test reaches no page of the next one.
     */
    @After
    public void tearDown() {
        if (hostController != null) {
            // Lifecycle steps run in the order a real activity would follow: pause, then stop,
            // then destroy.
            hostController.pause().stop().destroy();
        }
        // The uploader is a singleton, so a pre-encode or upload started by publish is cancelled
        // here.
        VideoUploader.getInstance().cancel();
    }

    @Test
    public void publishStartsThePreEncodeOfTheClippedVideo() {
        com.zaltatro.modulesv.syvenor.StringSet funcs = new com.zaltatro.modulesv.syvenor.StringSet();
        funcs.addItem("func_video_clipping");
        // The business type registered here matches the intent's business_type below, which is how
        // the page finds that clipping is allowed.
        SVBusinessEditFuncManager.getInstance().addBusinessEditFunc("kg_heartbeat_video", funcs);
        MaterialEditPlayerItem video = new MaterialEditPlayerItem("/sdcard/clip.mp4", "video/mp4", 1000L, 720, 1280, 30000L);
        // Valid length 30000 ms with a 15000 ms clip ending at 15000 ms, so the session starts
        // with a range from 0 to 15000 ms.
        video.setValidDuration(30000L);
        video.setClipValidDuration(15000L);
        video.setClipEndTime(15000L);
        ArrayList<MaterialEditPlayerItem> materials = new ArrayList<>();
        materials.add(video);
        SyveNorSessionManager.getInstance().setMaterialList(materials);
        // The flag is set true here so the assertion below can show that opening the page resets
        // it.
        SyveNorSessionManager.getInstance().setHasClip(true);

        Intent intent = new Intent().putExtra("business_type", "kg_heartbeat_video");
        hostController = Robolectric.buildActivity(SVStateFragmentActivity.class, intent).setup();
        SVStateFragmentActivity host = hostController.get();
        KGSvUCenterClipFragment page = new KGSvUCenterClipFragment();
        page.setIntent(host.getIntent());
        // commitNow attaches the fragment synchronously; idling the main looper then runs whatever
        // the page posted during creation.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();

        assertEquals("预览", ((TextView) page.findViewById(Ids.tv_title)).getText().toString());
        assertEquals("发布", ((TextView) page.findViewById(Ids.tv_publish)).getText().toString());
        // the business may clip: the clip panel is open on the session's video, and the old clip state is gone
        assertNotNull(page.findViewById(Ids.clippingView));
        assertFalse(SyveNorSessionManager.getInstance().hasClip());

        page.findViewById(Ids.tv_publish).performClick();
        // Publish hands the page's business type to the uploader singleton.
        assertEquals("kg_heartbeat_video", VideoUploader.getInstance().curBusinessType);
        // no video size is known yet: the output is landscape
        assertArrayEquals(new int[]{854, 480}, SyveNorSessionManager.getInstance().getResolution());
        // The compound MP4 path is still empty because the pre-encode has not finished yet.
        assertTrue(SyveNorSessionManager.getInstance().getCompoundMp4Path().isEmpty());
        assertFalse(host.isFinishing());

        // the video is put together: the preview follows the upload's progress, and a failed step is shown
        SvEnvInnerManager.getInstance().eventBusPost(new encode.PreEncodeDoneEvent());
        ShadowLooper.idleMainLooper();
        android.os.Bundle failed = new android.os.Bundle();
        failed.putBoolean("Failed", true);
        // A progress value whose Bundle has Failed set to true should make the page show its
        // failure toast, while the host stays open.
        UploadProgressLiveData.getInstance().getProgressLiveData().setValue(new UploadProgressEntity(10, 0, null, failed));
        ShadowLooper.idleMainLooper();
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
    }

    /** Drags the clip panel's left handle by dx, as a finger would. */
    private static void dragLeftHandle(SlideClippingView slider, float dx) {
        // Pressing 2 px inside the left selection edge and halfway down the view lands on the left
        // handle.
        float x = slider.getSelectLeft() + 2;
        float y = slider.getHeight() / 2f;
        // A down, move and up sequence at one timestamp is one complete drag of dx pixels.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Idling runs any update the view posted, such as the duration label.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aRangeSetTwiceWithinASecondIsTheOnePublished() {
        com.zaltatro.modulesv.syvenor.StringSet funcs = new com.zaltatro.modulesv.syvenor.StringSet();
        funcs.addItem("func_video_clipping");
        SVBusinessEditFuncManager.getInstance().addBusinessEditFunc("kg_heartbeat_video", funcs);
        MaterialEditPlayerItem video = new MaterialEditPlayerItem("/sdcard/clip.mp4", "video/mp4", 1000L, 720, 1280, 30000L);
        video.setValidDuration(30000L);
        // The clip spans the whole 30000 ms video, so both drags have room to move the start
        // forward.
        video.setClipValidDuration(30000L);
        video.setClipEndTime(30000L);
        ArrayList<MaterialEditPlayerItem> materials = new ArrayList<>();
        materials.add(video);
        SyveNorSessionManager.getInstance().setMaterialList(materials);

        Intent intent = new Intent().putExtra("business_type", "kg_heartbeat_video");
        hostController = Robolectric.buildActivity(SVStateFragmentActivity.class, intent).setup();
        SVStateFragmentActivity host = hostController.get();
        KGSvUCenterClipFragment page = new KGSvUCenterClipFragment();
        page.setIntent(host.getIntent());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();

        // the user trims the start, then at once trims it again
        SlideClippingView slider = page.findViewById(Ids.clippingView);
        // Each drag moves the start by a quarter of the view's width, so the second drag gives a
        // shorter length than the first.
        dragLeftHandle(slider, slider.getWidth() / 4f);
        String firstLength = ((TextView) page.findViewById(Ids.durationText)).getText().toString();
        dragLeftHandle(slider, slider.getWidth() / 4f);
        String shownLength = ((TextView) page.findViewById(Ids.durationText)).getText().toString();
        // The two labels differing shows that the second drag was applied to the view.
        assertFalse(shownLength.equals(firstLength));

        page.findViewById(Ids.tv_publish).performClick();
        MaterialEditPlayerItem published = SyveNorSessionManager.getInstance().getMaterialList().get(0);
        // The published end minus start, formatted the same way as the label, must equal the last
        // label shown.
        assertEquals(shownLength, TimeFormatter.formatTime(published.getClipEndTime() - published.getClipStartTime()));
    }
}
