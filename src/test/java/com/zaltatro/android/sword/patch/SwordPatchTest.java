/*
 * Tests several pieces of the sword patch code against its real singletons: the idle-boot cleanup
 * of an expired dev patch, one-time use of a patch list prefetched at start, the mapping from a
 * method id to a switch bit, downloads from a local HTTP server, and a superclass call made for a
 * patch. The tests share state through SwordEnv, CommonSettingPrefs, the CommonStartUpManager map
 * and the static switch arrays in SwordSwitches. setUp initialises AppState before each test, and
 * tearDown clears the switch arrays. Download tests put the list into the startup map, call
 * notifyRestore, and only then call requestPatch.
 */
package com.zaltatro.android.sword.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.qqmusic.sword.SwordSwitches;
import com.tencent.qqmusic.sword.utils.RefUtil;
import com.tencent.qqmusic.sword.utils.ThisObjectWrapper;
import com.zaltatro.android.sword.patch.utils.CalculateUtils;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.startup.BaseStartUpBean;
import com.zaltatro.common.base.startup.CommonStartUpManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.SystemUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.zaltatro.common.utils.AppInfoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.AppState;
import process.ProcessDescriptor;
import sundry.SundryBusiness;

/** The sword patch check that the main process's idle boot job starts, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SwordPatchTest {

    @Before
    public void setUp() {
        // As the process entry does when the app is attached.
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
    }

    @After
    public void tearDown() throws Exception {
        // the method sampling that the check starts sets switch arrays; other tests run without them
        for (java.lang.reflect.Field field : SwordSwitches.class.getFields()) {
            // The pattern matches only the numbered array fields, and the null receiver sets each
            // static field to null.
            if (field.getName().matches("switches\\d+")) {
                field.set(null, null);
            }
        }
    }

    @Test
    public void idleJobDropsAnExpiredDevPatch() {
        // The install command names patch 7, the same id whose valid time is set next.
        SwordEnv.getInstance().setInstallCmd("7,");
        CommonSettingPrefs prefs = CommonSettingPrefs.getInstance();
        // The valid time is one second in the past, so the patch counts as expired when the job
        // checks it.
        prefs.setSwordValidTime("7", System.currentTimeMillis() - 1000);
        assertTrue(prefs.getSwordValidTime("7") > 0);

        // The assertions come straight after start() with no looper idling, so the cleanup has
        // finished within this call in the test.
        SundryBusiness.getInstance().start();

        // A valid time of 0 means the dropped patch has no time left on record.
        assertEquals(0L, prefs.getSwordValidTime("7"));
        // recorded as expired, so a later patch list skips this dev patch
        assertFalse(prefs.checkSwordValidTimeExpire(SystemUtils.getAppVersionTag(AppState.getContext()) + "_7"));
    }

    @Test
    public void aPatchListPrefetchedAtStartIsUsedOnce() {
        BaseStartUpBean bean = new BaseStartUpBean();
        // The body holds status 1 and a single patch, id 12, with is_unload 0.
        bean.setBody("{\"status\":1,\"data\":{\"patches\":[{\"patchid\":12,\"is_unload\":0,\"url\":\"u\"}]}}");
        // The key "sword_patch" is the entry that getSwordPatchResult takes from the startup map.
        CommonStartUpManager.getInstance().getMaps().put("sword_patch", bean);

        // toBlocking().first() waits for the single result the observable emits.
        SwordPatchProtocol.DataResult result = SwordPatchProtocol.getSwordPatchResult("").toBlocking().first();

        assertEquals(1, result.status);
        assertEquals(12, result.data.patches.get(0).patchid);
        // The entry is removed once it is read, so a second request would not find it again.
        assertFalse(CommonStartUpManager.getInstance().getMaps().containsKey("sword_patch"));
    }

    @Test
    public void aMethodIdMapsToOneSwitchBitThatInstallsAndUninstalls() {
        // 24000 method ids an array: id 49 * 24000 + 9 is array 50, byte 1, bit 1; a multiple of 8 ends its byte
        int key = 49 * SwordInit.switchElementCounts + 9;
        assertArrayEquals(new int[]{50, 1, 1}, CalculateUtils.calculateSwitchesInfo(key));
        // Key - 1 sits at offset 8 in its slice, which is bit 8 of byte 0; bits in a byte run from
        // 1 to 8, not from 0 to 7.
        assertArrayEquals(new int[]{50, 0, 8}, CalculateUtils.calculateSwitchesInfo(key - 1));
        // Offset 1 in the slice after 51 would give array 52, byte 0, bit 1, but the result is all
        // zeros; that triple is what an id past the accepted arrays returns.
        assertArrayEquals(new int[]{0, 0, 0}, CalculateUtils.calculateSwitchesInfo(51 * SwordInit.switchElementCounts + 1));

        ConcurrentHashMap<Integer, Integer> ids = new ConcurrentHashMap<>();
        ids.put(key, 1);
        // Installing writes 1 to byte 1 of switches50, and uninstalling the same id writes 0 back.
        CalculateUtils.installSwitchs(ids, false);
        assertEquals(1, SwordSwitches.switches50[1]);
        CalculateUtils.uninstallSwitchs(key);
        assertEquals(0, SwordSwitches.switches50[1]);
    }

    @Test
    public void theFetchedListDownloadsEachLoadedPatchAndTimesDevPatches() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Patch 21 is a dev patch with valid_duration 2. Patch 22 has is_unload 1, and the test
        // later checks that it is not downloaded.
        String list = "{\"status\":1,\"data\":{\"patches\":[{\"patchid\":21,\"is_dev\":1,\"valid_duration\":2,\"url\":\""
                + base + "/21.jar\"},{\"patchid\":22,\"is_unload\":1,\"url\":\"" + base + "/22.jar\"}]}}";
        // The handler answers every path with status 200 and the same three bytes, and it sends
        // their exact length.
        server.createContext("/", exchange -> {
            byte[] body = {1, 2, 3};
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // the list as the start prefetched it; its patches are on this machine
            BaseStartUpBean bean = new BaseStartUpBean();
            bean.setBody(list);
            CommonStartUpManager.getInstance().getMaps().put("sword_patch", bean);
            GetSwordPatch getSwordPatch = new GetSwordPatch(RuntimeEnvironment.getApplication());
            // as CmdManager does once the installed patches are back
            getSwordPatch.notifyRestore(new ArrayList<>());
            // The start time is taken before requestPatch, so it is a lower bound for the valid
            // time the request sets.
            long before = System.currentTimeMillis();

            // requestPatch returns once the work has started; the download finishes on another
            // thread, which is why the file is polled below.
            assertTrue(getSwordPatch.requestPatch());

            String folder = SwordEnv.getSwordFolder() + File.separator + AppInfoUtils.getAppName() + File.separator;
            File patch = new File(folder + "21.jar");
            // The loop waits up to 100 × 50 ms, about 5 s, until the file reaches the three bytes
            // the server sent.
            for (int i = 0; i < 100 && patch.length() < 3; i++) {
                Thread.sleep(50);
            }
            assertEquals(3, patch.length());
            // A valid_duration of 2 becomes 2 × 3600 × 1000 = 7,200,000 ms after the start time,
            // so the duration is counted in hours.
            assertTrue(CommonSettingPrefs.getInstance().getSwordValidTime("21") >= before + 2 * 3600 * 1000L);
            assertFalse(new File(folder + "22.jar").exists());
        } finally {
            // The server is stopped in finally with no delay, so its port is freed even when an
            // assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void aLeftoverPartIsReplacedWhenTheServerSendsTheWholePatch() throws Exception {
        // the server ignores the range of a resumed download and sends the whole file with 200
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = {1, 2, 3};
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String folder = SwordEnv.getSwordFolder() + File.separator + AppInfoUtils.getAppName() + File.separator;
            // The folder is created here because no download has made it yet, and the leftover
            // part has to be written into it.
            new File(folder).mkdirs();
            // The two-byte .tmp file stands for a partly finished earlier download of patch 23.
            try (FileOutputStream part = new FileOutputStream(folder + "23.jar.tmp")) {
                part.write(new byte[]{9, 9});
            }
            BaseStartUpBean bean = new BaseStartUpBean();
            bean.setBody("{\"status\":1,\"data\":{\"patches\":[{\"patchid\":23,\"url\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/23.jar\"}]}}");
            CommonStartUpManager.getInstance().getMaps().put("sword_patch", bean);
            GetSwordPatch getSwordPatch = new GetSwordPatch(RuntimeEnvironment.getApplication());
            getSwordPatch.notifyRestore(new ArrayList<>());

            assertTrue(getSwordPatch.requestPatch());

            File patch = new File(folder + "23.jar");
            for (int i = 0; i < 100 && !patch.exists(); i++) {
                Thread.sleep(50);
            }
            // Exactly the server's three bytes prove the leftover was replaced; the two leftover
            // bytes followed by the new ones would give five.
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(patch.toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aPatchedMethodsSuperCallRunsTheSuperclassImplementation() {
        Patched real = new Patched();
        Patch patch = new Patch();
        // put(real) binds the Patched instance as the patch's this object. The matching remove in
        // finally ends that binding, even if the call throws.
        ThisObjectWrapper.ObjectWrapper scope = patch.thisWrapper.put(real);
        try {
            // as a patch runs super.name() in place of Patched.name()
            assertEquals("base", RefUtil.invokeSuperMethod(patch, Base.class.getName(), "name", patch, new Object[0], "()Ljava/lang/String;"));
        } finally {
            patch.thisWrapper.remove(scope);
        }
    }

    public static class Base {
        public String name() {
            return "base";
        }
    }

    public static class Patched extends Base {
        @Override
        public String name() {
            return "patched";
        }
    }

    /**
     * Patch only carries a ThisObjectWrapper, which is the object invokeSuperMethod receives as
     * the patch.
     */
    static class Patch {
        ThisObjectWrapper thisWrapper = new ThisObjectWrapper();
    }
}
