package upload.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.android.sv.SvEnvImpl;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.utils.StarlinkConfigurer;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.draft.DraftManager;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import com.zaltatro.modulesv.publish.KGSVPublishHelper;
import com.zaltatro.modulesv.record.entity.VideoDraftEntity;
import com.zaltatro.publish.cover.CoverEntity;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.AppState;
import event.UploadAndPublishSuccessEvent;
import config3.ConfigManager2;
import process.ProcessDescriptor;

/**
 * The publish helper hands the edit session to the video uploader, whose task bus uploads the
 * cover (and, for an MV contribution, the video in parts) to the upload server that the config
 * names (a server on this machine here), after asking the auth service for each file's
 * authorization, and publishes; a refused upload keeps the session as a draft.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskRunnerTest {

    /**
     * A request prefix for serve(): any request line starting with this gets AUTH_ANSWER.
     */
    private static final String AUTH = "GET /auth";
    /**
     * The "auth-1" authorization is expected back as the upload's Authorization header.
     */
    private static final String AUTH_ANSWER = "{\"status\":1,\"error_code\":0,\"data\":{\"authorization\":\"auth-1\"}}";

    private ServerSocket server;
    /**
     * Synchronized because the serving thread adds to it while the test thread reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private String coverPath;

    @Before
    public void setUp() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SvEnvInnerManager.getInstance().setSvEnv(SvEnvImpl.getInstance());
        try {
            // the data collection's configuration, which the video upload's parameters read (its
            // keys are not in the tree, so it refuses to start after keeping them)
            StarlinkConfigurer.init(RuntimeEnvironment.getApplication());
        } catch (RuntimeException ignored) {
        }
        // Removes drafts left by earlier tests.
        DraftManager.getInstance().clearAllDraft();
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // Any small non-empty file will do, because the server reads the body only to discard
            // it.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        coverPath = cover.getPath();
        SyveNorSessionManager.getInstance().clearSession(true);
        SyveNorSessionManager.getInstance().setVideoCoverPath(coverPath);
    }

    @After
    public void tearDown() throws Exception {
        // Cancelled before the server closes so that no upload carries on into the next test.
        VideoUploader.getInstance().cancel();
        if (server != null) {
            server.close();
        }
    }

    /**
     * Serves the auth service and the upload server on one local port: each request gets the
     * answer of the first request-line prefix it starts with ("PORT" in an answer is the port).
     */
    private void serve(String... prefixesAndAnswers) throws Exception {
        server = new ServerSocket(0, 4, InetAddress.getByName("127.0.0.1"));
        // Insertion order is kept, so the first matching prefix wins. "POST /upload" matches "POST
        // /upload?..." but not "POST /v3/upload/...".
        final Map<String, String> answers = new LinkedHashMap<>();
        for (int i = 0; i < prefixesAndAnswers.length; i += 2) {
            // "PORT" becomes this server's port, so bss/init's uploadHost sends the part uploads
            // back here.
            answers.put(prefixesAndAnswers[i], prefixesAndAnswers[i + 1].replace("PORT", String.valueOf(server.getLocalPort())));
        }
        Thread serving = new Thread(() -> {
            // One request per connection, answered with Connection: close. Once the socket is
            // closed, accept throws, the exception is ignored, and this check ends the loop.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    // The head is read byte by byte up to the blank line; it is read correctly
                    // only for ASCII. If the stream ends early, the partial head is used.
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
                            // 15 is the length of "content-length:".
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    // The body is read and dropped so the client can finish sending before the
                    // answer comes; a body without Content-Length stays unread.
                    for (int i = 0; i < length; i++) {
                        in.read();
                    }
                    requests.add(head.toString());
                    // Requests that match no prefix get an empty JSON object.
                    String answer = "{}";
                    for (Map.Entry<String, String> entry : answers.entrySet()) {
                        if (head.toString().startsWith(entry.getKey())) {
                            answer = entry.getValue();
                            break;
                        }
                    }
                    byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Content-Length counts the body's UTF-8 bytes, not its characters.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(body);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        // Daemon, so a thread blocked in accept never keeps the JVM alive.
        serving.setDaemon(true);
        serving.start();
        ConfigManager2.getInstance().reloadCache();
        // The auth key takes a full URL, while the upload key takes only host and port.
        ConfigManager2.getInstance().saveConfig(new JSONObject()
                .put("ktv.common.bss.authorization_new", "http://127.0.0.1:" + server.getLocalPort() + "/auth")
                .put("ktv.common.bss.upload_new", "127.0.0.1:" + server.getLocalPort()));
        ConfigManager2.getInstance().reloadCache();
    }

    /**
     * Waits up to 15 s, 50 ms apart. On timeout it returns quietly, and the asserts that follow
     * report the failure.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    public static class PublishListener {
        /**
         * Volatile because it is written on the posting thread and polled on the test thread.
         */
        volatile UploadAndPublishSuccessEvent event;

        public void onEvent(UploadAndPublishSuccessEvent event) {
            this.event = event;
        }
    }

    @Test
    public void anEncounterVideosCoverGoesToTheUploadServer() throws Exception {
        serve(AUTH, AUTH_ANSWER, "POST /upload", "{\"status\":1,\"error_code\":0,\"data\":{\"x-bss-filename\":\"stored-cover.jpg\"}}");

        new KGSVPublishHelper().startUpload("kg_player_encounter_video");
        waitFor(() -> !SyveNorSessionManager.getInstance().getCoverBssFileName().isEmpty());

        assertEquals("stored-cover.jpg", SyveNorSessionManager.getInstance().getCoverBssFileName());
        // The last request is the cover upload, which follows its auth request.
        String upload = requests.get(requests.size() - 1);
        assertTrue(upload, upload.startsWith("POST /upload?"));
        assertTrue(upload, upload.contains("Authorization: auth-1"));
        assertTrue(upload, upload.contains("filename="));
    }

    @Test
    public void anMvContributionUploadsItsVideoInPartsAndPublishes() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "compound.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1000]);
        }
        SyveNorSessionManager.getInstance().setCompoundMp4Path(video.getPath());
        SyveNorSessionManager.getInstance().setSelectCoverEntity(new CoverEntity());
        // One 1000-byte part at offset 0 covers the whole file. isUploaded 0 in the init answer
        // makes the uploader send it; 1 in the status answer reports it done.
        String part = "[{\"sn\":1,\"size\":1000,\"offset\":0,\"isUploaded\":%d}]";
        serve(AUTH, AUTH_ANSWER,
                "POST /upload", "{\"status\":1,\"error_code\":0,\"data\":{\"x-bss-filename\":\"stored-cover.jpg\"}}",
                "POST /v3/multipart/initiate", "{\"status\":1,\"error_code\":0,\"data\":{\"upload_id\":\"9\"}}",
                "POST /v3/upload/bss/init", "{\"status\":1,\"data\":{\"uploadId\":\"u1\",\"uploadHost\":\"http://127.0.0.1:PORT\",\"parts\":"
                        + String.format(part, 0) + "}}",
                "POST /v3/upload/bss/part", "{\"status\":1}",
                "POST /v3/upload/bss/status", "{\"status\":1,\"data\":{\"status\":1,\"x-bss-filename\":\"stored-video.mp4\",\"x-bss-hash\":\"h1\",\"parts\":"
                        + String.format(part, 1) + "}}");

        PublishListener published = new PublishListener();
        // Registered before startUpload so that the success event cannot be missed.
        SvEnvInnerManager.getInstance().eventBusRegister(published);
        new KGSVPublishHelper().startUpload("MvContribute");
        waitFor(() -> published.event != null);
        SvEnvInnerManager.getInstance().eventBusUnregister(published);

        assertEquals("stored-video.mp4", SyveNorSessionManager.getInstance().getVideoBssFileName());
        assertEquals("h1", SyveNorSessionManager.getInstance().getVideoBssHash());
        assertEquals("stored-cover.jpg", SyveNorSessionManager.getInstance().getCoverBssFileName());
        assertNotNull(published.event);
        assertFalse(VideoUploader.getInstance().isRunning());
        boolean partSent = false;
        for (String request : requests) {
            // partSn=1 and uploadId=u1 are the part's "sn" and the "uploadId" from the bss/init
            // answer.
            partSent |= request.startsWith("POST /v3/upload/bss/part?") && request.contains("partSn=1") && request.contains("uploadId=u1");
        }
        assertTrue(requests.toString(), partSent);
    }

    @Test
    public void aRefusedCoverUploadKeepsTheSessionAsADraft() throws Exception {
        // Status 0 with an error code is the refusal.
        serve(AUTH, AUTH_ANSWER, "POST /upload", "{\"status\":0,\"error_code\":20001}");
        // Read before the upload so the saved draft can be matched to this session.
        String sessionId = SyveNorSessionManager.getInstance().getSessionId();

        new KGSVPublishHelper().startUpload("kg_player_encounter_video");
        // A one-element array lets the lambda store what it finds.
        final VideoDraftEntity[] draft = new VideoDraftEntity[1];
        waitFor(() -> {
            List<VideoDraftEntity> drafts = DraftManager.getInstance().getDraftListByUserId(0);
            for (VideoDraftEntity saved : drafts == null ? new ArrayList<VideoDraftEntity>() : drafts) {
                if (sessionId.equals(saved.session.sessionId)) {
                    draft[0] = saved;
                }
            }
            return draft[0] != null;
        });

        assertNotNull(draft[0]);
        assertEquals(sessionId, draft[0].session.sessionId);
        assertEquals(coverPath, draft[0].coverPath);
        assertTrue(SyveNorSessionManager.getInstance().getCoverBssFileName().isEmpty());
    }
}
