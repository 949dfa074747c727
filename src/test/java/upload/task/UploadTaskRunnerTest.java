package upload.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.android.sv.SvEnvImpl;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.draft.DraftManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import com.zaltatro.modulesv.publish.KGSVPublishHelper;
import com.zaltatro.modulesv.record.entity.VideoDraftEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.AppState;
import config3.ConfigManager2;
import process.ProcessDescriptor;

/**
 * The publish helper hands the edit session to the video uploader, whose task bus uploads the
 * cover to the upload server that the config names (a server on this machine here), after asking
 * the auth service for the file's authorization; a refused upload keeps the session as a draft.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskRunnerTest {

    private ServerSocket server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private String coverPath;

    @Before
    public void setUp() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SvEnvInnerManager.getInstance().setSvEnv(SvEnvImpl.getInstance());
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        coverPath = cover.getPath();
        SyveNorSessionManager.getInstance().clearSession(true);
        SyveNorSessionManager.getInstance().setVideoCoverPath(coverPath);
    }

    @After
    public void tearDown() throws Exception {
        VideoUploader.getInstance().cancel();
        if (server != null) {
            server.close();
        }
    }

    /** Serves the auth service and the upload server on one local port, answering by path. */
    private void serve(final String authAnswer, final String uploadAnswer) throws Exception {
        server = new ServerSocket(0, 4, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    while (!head.toString().endsWith("\r\n\r\n")) {
                        int c = in.read();
                        if (c < 0) {
                            break;
                        }
                        head.append((char) c);
                    }
                    int length = 0;
                    for (String line : head.toString().split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    for (int i = 0; i < length; i++) {
                        in.read();
                    }
                    requests.add(head.toString());
                    String answer = head.toString().startsWith("GET /auth") ? authAnswer : uploadAnswer;
                    byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(body);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        serving.setDaemon(true);
        serving.start();
        ConfigManager2.getInstance().reloadCache();
        ConfigManager2.getInstance().saveConfig(new JSONObject()
                .put("ktv.common.bss.authorization_new", "http://127.0.0.1:" + server.getLocalPort() + "/auth")
                .put("ktv.common.bss.upload_new", "127.0.0.1:" + server.getLocalPort()));
        ConfigManager2.getInstance().reloadCache();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    @Test
    public void anEncounterVideosCoverGoesToTheUploadServer() throws Exception {
        serve("{\"status\":1,\"error_code\":0,\"data\":{\"authorization\":\"auth-1\"}}",
                "{\"status\":1,\"error_code\":0,\"data\":{\"x-bss-filename\":\"stored-cover.jpg\"}}");

        new KGSVPublishHelper().startUpload("kg_player_encounter_video");
        waitFor(() -> !SyveNorSessionManager.getInstance().getCoverBssFileName().isEmpty());

        assertEquals("stored-cover.jpg", SyveNorSessionManager.getInstance().getCoverBssFileName());
        String upload = requests.get(requests.size() - 1);
        assertTrue(upload, upload.startsWith("POST /upload?"));
        assertTrue(upload, upload.contains("Authorization: auth-1"));
        assertTrue(upload, upload.contains("filename="));
    }

    @Test
    public void aRefusedCoverUploadKeepsTheSessionAsADraft() throws Exception {
        serve("{\"status\":1,\"error_code\":0,\"data\":{\"authorization\":\"auth-1\"}}",
                "{\"status\":0,\"error_code\":20001}");
        String sessionId = SyveNorSessionManager.getInstance().getSessionId();

        new KGSVPublishHelper().startUpload("kg_player_encounter_video");
        final VideoDraftEntity[] draft = new VideoDraftEntity[1];
        waitFor(() -> {
            List<VideoDraftEntity> drafts = DraftManager.getInstance().getDraftListByUserId(0);
            draft[0] = drafts == null || drafts.isEmpty() ? null : drafts.get(0);
            return draft[0] != null;
        });

        assertNotNull(draft[0]);
        assertEquals(sessionId, draft[0].session.sessionId);
        assertEquals(coverPath, draft[0].coverPath);
        assertTrue(SyveNorSessionManager.getInstance().getCoverBssFileName().isEmpty());
    }
}
