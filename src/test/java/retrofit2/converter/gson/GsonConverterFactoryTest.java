package retrofit2.converter.gson;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The app's JSON converters carry a request body to a server on this machine and read its answer. */
@RunWith(RobolectricTestRunner.class)
public class GsonConverterFactoryTest {

    static class Song {
        String name;
        int plays;
    }

    interface SongService {
        @POST("songs")
        Call<Song> post(@Body Song song);
    }

    @Test
    public void requestBodyIsJsonAndResponseIsParsed() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread serving = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    // Reading byte by byte stops exactly at the blank line, so no body bytes are
                    // consumed with the head.
                    while (!head.toString().endsWith("\r\n\r\n")) {
                        head.append((char) in.read());
                    }
                    int length = 0;
                    String contentType = "";
                    for (String line : head.toString().split("\r\n")) {
                        String lower = line.toLowerCase();
                        if (lower.startsWith("content-length:")) {
                            // 15 is the length of "content-length:".
                            length = Integer.parseInt(line.substring(15).trim());
                        } else if (lower.startsWith("content-type:")) {
                            // 13 is the length of "content-type:".
                            contentType = line.substring(13).trim();
                        }
                    }
                    byte[] body = new byte[length];
                    // A single read may return fewer bytes than asked for, so this loops until the
                    // whole body is in.
                    for (int read = 0; read < length; ) {
                        read += in.read(body, read, length - read);
                    }
                    received.set(contentType + "|" + new String(body, StandardCharsets.UTF_8));
                    byte[] answer = "{\"name\":\"晴天\",\"plays\":42}".getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Content-Length and Connection: close let the client finish reading and drop
                    // the socket.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + answer.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(answer);
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            serving.start();

            SongService service = new Retrofit.Builder()
                    .baseUrl("http://127.0.0.1:" + server.getLocalPort() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(SongService.class);
            Song sent = new Song();
            sent.name = "稻香";
            sent.plays = 7;
            Song answer = service.post(sent).execute().body();
            // Waits up to 5 s for the server thread, so received is set before the assertions.
            serving.join(5000);

            // The converter sends JSON with an explicit UTF-8 charset, and the non-ASCII name
            // arrives intact.
            assertEquals("application/json; charset=UTF-8|{\"name\":\"稻香\",\"plays\":7}", received.get());
            assertEquals("晴天", answer.name);
            assertEquals(42, answer.plays);
        }
    }
}
