package app.material.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import com.zaltatro.modulesv.api.garnero.KGMaterialPicker;
import com.zaltatro.modulesv.garnero.data.MaterialItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import material.MaterialFilterChain;

/**
 * The dynamic-video picker (UgcPageLauncher) checks each video through Yuv10BitFilter and
 * VideoFormatFilter, which read the file with FfprobeApi (the platform's MediaExtractor and
 * MediaMetadataRetriever, here Robolectric's with the test's tracks).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFormatFilterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates an empty file and registers, under its path, one video track of the given codec and
     * profile with the extractor shadow and an mp4 type and duration with the retriever shadow;
     * the filters read these, not file bytes.
     */
    private String video(String name, String mime, int profile) throws Exception {
        File file = folder.newFile(name);
        DataSource source = DataSource.toDataSource(file.getPath());
        MediaFormat format = MediaFormat.createVideoFormat(mime, 1280, 720);
        format.setInteger(MediaFormat.KEY_PROFILE, profile);
        // Both durations are 20 s: 20_000_000 µs in the track format, 20000 ms in the metadata.
        format.setLong(MediaFormat.KEY_DURATION, 20_000_000L);
        ShadowMediaExtractor.addTrack(source, format, new byte[0]);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        return file.getPath();
    }

    @Test
    public void thePickerTakesAnH264Mp4AndRefusesTenBitHevc() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // passesFilters below runs the chain that choose and addFilter set up here.
        KGMaterialPicker.from(activity).choose(2, new Yuv10BitFilter()).addFilter(new VideoFormatFilter());

        String avc = video("avc.mp4", MediaFormat.MIMETYPE_VIDEO_AVC, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
        assertTrue(MaterialFilterChain.passesFilters(activity, new MaterialItem(avc, "video/mp4", 1, 1280, 720, 20000)));

        String tenBit = video("hdr.mp4", MediaFormat.MIMETYPE_VIDEO_HEVC, MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10);
        assertFalse(MaterialFilterChain.passesFilters(activity, new MaterialItem(tenBit, "video/mp4", 1, 1280, 720, 20000)));
        // The refusal shows a toast, the latest one at this point.
        assertEquals("暂不支持该视频格式", ShadowToast.getTextOfLatestToast());

        // A file with no readable media is refused too.
        File empty = folder.newFile("empty.mp4");
        assertFalse(MaterialFilterChain.passesFilters(activity, new MaterialItem(empty.getPath(), "video/mp4", 1, 1280, 720, 20000)));
    }
}
