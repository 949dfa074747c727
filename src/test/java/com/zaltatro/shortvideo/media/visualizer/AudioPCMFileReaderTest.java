/*
 * Exercises AudioPCMFileReader on temporary PCM files. A start of 3 must still begin reading on a
 * frame boundary, and a path with no file must read zero bytes without throwing.
 */
package com.zaltatro.shortvideo.media.visualizer;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AudioPCMFileReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An accompaniment cut 3 ms in is read from the start of a stereo 16-bit frame. */
    @Test
    public void aStartBetweenSamplesReadsWholeFrames() throws IOException {
        // Four periods of data leave room for a full-period read after the start offset.
        byte[] pcm = new byte[AudioPCMFileReader.PERIOD_BYTES * 4];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (i % 4); // each byte holds its place in its 4-byte frame
        }
        File file = folder.newFile("accompany.pcm");
        Files.write(file.toPath(), pcm);
        AudioPCMFileReader reader = new AudioPCMFileReader(file.getPath(), 3);
        byte[] buffer = new byte[AudioPCMFileReader.PERIOD_BYTES];
        assertEquals(AudioPCMFileReader.PERIOD_BYTES, reader.read(buffer, 3));
        reader.release();
        // Only a read that begins on a multiple of 4, the first byte of a frame, gives 0 here; a
        // start between samples would give 1, 2 or 3.
        assertEquals(0, buffer[0]);
    }

    /** An accompaniment file that cannot be opened gives no data instead of a crash. */
    @Test
    public void aMissingFileReadsNothing() {
        AudioPCMFileReader reader = new AudioPCMFileReader(new File(folder.getRoot(), "none.pcm").getPath(), 0);
        // Zero bytes and no exception for a file that was never created.
        assertEquals(0, reader.read(new byte[AudioPCMFileReader.PERIOD_BYTES], 0));
    }
}
