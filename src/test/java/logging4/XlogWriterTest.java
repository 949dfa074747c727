package logging4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A module's log writer puts its lines in its own file, and drops them once released. */
@RunWith(RobolectricTestRunner.class)
public class XlogWriterTest {

    @Test
    public void writesUntilReleased() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "alog");
        XlogWriter writer = new XlogWriter(dir.getPath(), "Player", "player", 3600, 1 << 20, 3, null);
        writer.write(2, "Play", "started");
        writer.flush();
        writer.release();
        writer.write(4, "Play", "after release");

        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("player_"));
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("[I]") && text.contains("[Play] started"));
        assertTrue(!text.contains("after release"));
    }
}
