package com.zaltatro.modulesv.syvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.sv.SvEnvImpl;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.edit.SVBusinessEditFuncManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.materialUi3.KGMaterialPickerForMvUploadActivity;
import com.zaltatro.publish.cover.UploadCoverEditUploadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import app.AppState;
import app.resids.IdRes2;
import material.PickerOptions;
import process.ProcessDescriptor;
import res.Ids;

/**
 * The MV upload editor opened with a picked video: it edits that video in the session, opens the
 * cover editor and the replacement picker, and its next step hands the session back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class KGSyveNorForMvUploadTest {

    @Before
    public void setUp() {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SvEnvInnerManager.getInstance().setSvEnv(SvEnvImpl.getInstance());
        skin.SkinManager.getInstance().init();
        SyveNorSessionManager.getInstance().clearSession(true);
    }

    /**
     * Builds the intent shape the picker hands back: an "ext" bundle whose "mediaList" holds one
     * 30000 ms, 720x1280 video. It serves as the launch intent and as the replacement picker's
     * result.
     */
    private static Intent picked(String path) {
        ArrayList<MaterialItem> list = new ArrayList<>();
        list.add(new MaterialItem(path, "video/mp4", 1000L, 720, 1280, 30000L));
        Bundle ext = new Bundle();
        ext.putParcelableArrayList("mediaList", list);
        return new Intent().putExtra("ext", ext).putExtra("business_type", "kg_mv_upload");
    }

    /**
     * Every tap first resets the throttle's last-call time, because two taps in one test would
     * otherwise fall inside the throttle and the second would be dropped. Idling afterwards lets
     * the click's posted work finish before the caller asserts.
     */
    private static void tap(Activity host, int id) {
        ReflectionHelpers.setStaticField(util.Throttle.class, "lastCallMillis", 0L);
        host.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The editor is built through the full lifecycle with the picked video, then idled so the
     * session holds the material before any assert.
     */
    private static KGSyveNorForMvUploadActivity open(String path) {
        KGSyveNorForMvUploadActivity host = Robolectric.buildActivity(KGSyveNorForMvUploadActivity.class, picked(path)).setup().get();
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void theEditorEditsThePickedVideoAndItsNextStepHandsItBack() {
        KGSyveNorForMvUploadActivity host = open("/sdcard/a.mp4");
        assertEquals(1, SyveNorSessionManager.getInstance().getMaterialList().size());
        assertEquals("/sdcard/a.mp4", SyveNorSessionManager.getInstance().getMaterialList().get(0).getPath());
        // With no trim applied, the material's end time is the picked video's full 30000 ms.
        assertEquals(30000L, SyveNorSessionManager.getInstance().getMaterialList().get(0).getEndTime());

        tap(host, IdRes2.sv_btn_cover);
        Intent cover = shadowOf(host).getNextStartedActivity();
        assertEquals(UploadCoverEditUploadActivity.class.getName(), cover.getComponent().getClassName());
        // The cover editor gets "FINISH" as its handling type and the same business type as the
        // editor.
        assertEquals("FINISH", cover.getStringExtra("HANDLE_TYPE"));
        assertEquals("kg_mv_upload", cover.getStringExtra("business_type"));

        // An old compound path is planted first, so the next step's result shows that it clears
        // the path.
        SyveNorSessionManager.getInstance().setCompoundMp4Path("/sdcard/old.mp4");
        tap(host, IdRes2.sv_tv_right);
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        // the edited video stays in the session for the caller, and an old compound file is dropped
        assertEquals("/sdcard/a.mp4", SyveNorSessionManager.getInstance().getMaterialList().get(0).getPath());
        assertTrue(SyveNorSessionManager.getInstance().getCompoundMp4Path().isEmpty());
    }

    @Test
    public void aReplacedVideoTakesThePlaceOfTheOldOneAndItsCoverIsMadeBeforeTheNextStep() {
        KGSyveNorForMvUploadActivity host = open("/sdcard/a.mp4");
        tap(host, IdRes2.sv_btn_replace);
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(KGMaterialPickerForMvUploadActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Replacement is started for a result with request code 2, and the picker is limited to a
        // single pick.
        assertEquals(2, pick.requestCode);
        assertEquals(1, PickerOptions.getInstance().getMaxSelectCount());

        // The result uses the same intent shape as the launch, so the editor reads the replacement
        // the same way it read the first video.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, picked("/sdcard/b.mp4"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, SyveNorSessionManager.getInstance().getMaterialList().size());
        assertEquals("/sdcard/b.mp4", SyveNorSessionManager.getInstance().getMaterialList().get(0).getPath());

        // the new video's cover is still being made (no frame can be read from it here)
        tap(host, IdRes2.sv_tv_right);
        assertEquals("正在处理中...", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
    }

    @Test
    public void theTrimPanelSavesTheClipAndGivesTheCoverButtonBack() {
        StringSet funcs = new StringSet();
        funcs.addItem("func_video_clipping");
        // Clipping is enabled for this business type before the editor opens, so the trim button
        // has a panel to show.
        SVBusinessEditFuncManager.getInstance().addBusinessEditFunc("kg_mv_upload", funcs);
        KGSyveNorForMvUploadActivity host = open("/sdcard/a.mp4");

        tap(host, IdRes2.sv_btn_trim);
        assertEquals("保存", ((TextView) host.findViewById(IdRes2.sv_tv_right)).getText().toString());
        // While the trim panel is open, the right button reads as the save text and the cover
        // button is hidden.
        assertEquals(View.GONE, host.findViewById(IdRes2.sv_btn_cover).getVisibility());

        // confirming keeps the clip in the session and closes the panel
        tap(host, Ids.confirmButton);
        assertEquals(View.VISIBLE, host.findViewById(IdRes2.sv_btn_cover).getVisibility());
        assertFalse(host.isFinishing());
        assertEquals("/sdcard/a.mp4", SyveNorSessionManager.getInstance().getMaterialList().get(0).getPath());
    }
}
