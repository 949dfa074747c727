package com.zaltatro.modulesv.upload.protocol;

import static org.junit.Assert.assertEquals;

import com.zaltatro.android.sv.SvEnvImpl;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.utils.StarlinkConfigurer;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.upload.VideoUploader;
import com.zaltatro.modulesv.upload.model.BaseUpload;
import com.zaltatro.pulu.videougc.protocol.PartUploadProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The video upload protocols send the user's token, the upload authorization and the video data
 * to the upload host: each must open a TLS connection there, whose first byte is a handshake
 * record (0x16), not a plain "POST" request.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadProtocolsTest {

    private ServerSocket server;
    private final BlockingQueue<Integer> firstBytes = new ArrayBlockingQueue<>(16);
    private String host;

    @Before
    public void setUp() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SvEnvInnerManager.getInstance().setSvEnv(SvEnvImpl.getInstance());
        try {
            // the data collection's configuration, which the upload parameters read (its keys are
            // not in the tree, so it refuses to start after keeping them)
            StarlinkConfigurer.init(RuntimeEnvironment.getApplication());
        } catch (RuntimeException ignored) {
        }
        server = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        host = "localhost:" + server.getLocalPort();
        Thread serving = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    firstBytes.offer(socket.getInputStream().read());
                } catch (Exception ignored) {
                }
            }
        });
        serving.setDaemon(true);
        serving.start();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        PrivacyManager.setAppContext(null);
    }

    private void assertTls() throws Exception {
        assertEquals(Integer.valueOf(0x16), firstBytes.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void aVideoChunkGoesOverTls() throws Exception {
        BaseUpload upload = new BaseUpload();
        upload.host = host;
        upload.auth = "auth-1";
        upload.fileName = "video.mp4";
        upload.uploadId = 9;
        upload.bucket = "video";
        NewUploadProtocol protocol = new NewUploadProtocol(upload);
        protocol.setChunk(new byte[1000], 1, 1000);
        protocol.queryProgressWithRetry(null);
        assertTls();
    }

    @Test
    public void aVideoChunksProgressQueryGoesOverTls() throws Exception {
        BaseUpload upload = new BaseUpload();
        upload.host = host;
        upload.auth = "auth-1";
        upload.fileName = "video.mp4";
        upload.uploadId = 9;
        // as NewUploadProtocol asks after a chunk the host did not take
        new QueryUploadProgressProtocol().queryProgress(upload, "video");
        assertTls();
    }

    @Test
    public void aVideosCompletionGoesOverTls() throws Exception {
        String business = VideoUploader.getInstance().curBusinessType;
        VideoUploader.getInstance().curBusinessType = "kg_player_encounter_video";
        try {
            // as SyraTro completes the upload after its chunks
            new UploadCompleteProtocol(host, "9", "auth-1", "video.mp4", 1, "md5-1").completeUpload();
        } finally {
            VideoUploader.getInstance().curBusinessType = business;
        }
        assertTls();
    }

    @Test
    public void anMvUploadGoesOverTls() throws Exception {
        new MvUploadProtocolV2(host, "part.mp4", 1000, "hash-1", "1000").initUpload(4);
        assertTls();
    }

    @Test
    public void anMvSectionGoesOverTls() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "section.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1000]);
        }
        // as UgcMvUploadTask sends a file of one section to the domain the URL query gave
        new MvUploadProtocol(host, video.getPath(), "key-1").uploadPart(1, 0, 1000);
        assertTls();
    }

    @Test
    public void aPublishedVideoUploadGoesOverTls() throws Exception {
        new PartUploadProtocol(host, "part.mp4", 1000, "hash-1", "", progress -> { }).uploadInit2(4);
        assertTls();
    }
}
