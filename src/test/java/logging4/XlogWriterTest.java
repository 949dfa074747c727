package logging4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A module's log writer: levels 1 to 5 are D, I, W, E and F and any other level is dropped, its
 * limiter decides which keys are limited, and nothing is written once it is released.
 */
@RunWith(RobolectricTestRunner.class)
public class XlogWriterTest {

    @Test
    public void levelsLimiterAndRelease() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "alog");
        // The last argument is the limiter: only the key "noisy" is limited, as the two asserts
        // below show.
        XlogWriter writer = new XlogWriter(dir.getPath(), "Player", "player", 3600, 1 << 20, 3, "noisy"::equals);
        assertTrue(writer.isLimited("noisy"));
        assertFalse(writer.isLimited("play"));
        writer.write(2, "Play", "started");
        writer.write(4, "Play", "failed");
        // Level 7 is outside 1 to 5, so this line is dropped rather than written under some level
        // letter.
        writer.write(7, "Play", "no such level");
        // Flushed before release so that the two kept lines are in the file when it is read.
        writer.flush();
        writer.release();
        // This write comes after release and must not reach the file.
        writer.write(4, "Play", "after release");

        File[] files = dir.listFiles();
        // Exactly one file: every kept line goes into a single file in this directory.
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("[I]") && text.contains("started") && text.contains("[E]") && text.contains("failed"));
        assertFalse(text.contains("no such level") || text.contains("after release"));
    }
}
