package com.zaltatro.publish.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.crop.SvCropImageActivity;
import com.zaltatro.modulesv.garnero.materialUi3.KGMaterialMvCoverPickerActivity;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.pulu.main.entrytab.MineTabFragment;
import com.zaltatro.pulu.videougc.fragment.VideoUgcFragment;

import app.AppState;
import app.framework.FrameworkConfig;
import app.video.publish.VideoPublishManager;
import app.throttle2.Throttle;
import process.ProcessDescriptor;
import res.Ids;
import skin.SkinManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The upload page's cover tap opens the cover editor, which takes a cover from the album through the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class UploadCoverEditTest {

    /**
     * A bare DelegateActivity subclass, so Robolectric has a concrete activity that can host the
     * page stack.
     */
    public static class Host extends DelegateActivity {
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // Pages can only be started once the framework callback is set.
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        // Resetting the throttle's last tap time stops a tap time left by an earlier test from
        // swallowing the cover or picker taps.
        ReflectionHelpers.setStaticField(Throttle.class, "lastTapTime", 0L);
        // the main screen's presenter makes the publish manager, which sets up the short-video modules' environment
        VideoPublishManager.getInstance();
    }

    @Test
    public void theCoverEditorTakesAnAlbumCoverThroughTheCrop() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The Mine tab is opened first so a DelegateFragment exists to launch the upload page
        // from.
        host.startFragment(null, MineTabFragment.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        VideoUgcFragment.open((DelegateFragment) host.getTopPage(), "/sdcard/clip.mp4", 0L, 1000L, "/sdcard/cover.jpg");
        ShadowLooper.idleMainLooper();
        host.getTopPage().getView().findViewById(R.id.iv_cover).performClick();
        // The cover tap starts the editor for a result, and that intent is captured here to build
        // the editor from.
        Intent editIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(UploadCoverEditUploadActivity.class.getName(), editIntent.getComponent().getClassName());

        // Robolectric does not launch started activities, so the editor is built from the captured
        // intent.
        UploadCoverEditUploadActivity page = Robolectric.buildActivity(UploadCoverEditUploadActivity.class, editIntent).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = shadowOf(page);
        page.findViewById(Ids.pick_material_button).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(KGMaterialMvCoverPickerActivity.class.getName(), pick.intent.getComponent().getClassName());

        // the picked photo goes on to the crop screen, whose cropped file becomes the cover
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(SvCropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("COVER_PATH", "/sdcard/cover/crop.jpg"));
        assertEquals("/sdcard/cover/crop.jpg", SyveNorSessionManager.getInstance().getVideoCoverPath());
        // With an album cover, the cover start time is -1 rather than a position in the video.
        assertEquals(-1L, SyveNorSessionManager.getInstance().getCoverStartTime());

        // no frame was cropped from the video, so confirming closes the editor without a result
        page.findViewById(Ids.confirm_button).performClick();
        assertTrue(page.isFinishing());
        // Confirming finishes the editor with a cancelled result code, not OK.
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
