/*
 * Checks that MaterialSourceProvider turns a list of picked materials into SourceInfo entries, and
 * that it keeps the map and motion settings it is given. Each test builds a fresh provider and
 * passes a list to buildSourceInfos. It then reads back the sources, the player items, the map
 * param or the motion param. The motion test calls buildSourceInfos, then setMotionMode, then
 * getMotionParam, in that order.
 */
package app.compound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.syvenor.entity.map.KgMapParam;
import com.zaltatro.shortvideo.media.api.effect.MotionParamNode;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The compound's sources from the picked materials: a video keeps its path and play time, a null
 * pick is skipped, an image whose file can't be scaled keeps its own path and plays 2 s; the map
 * settings reach the map filter's param.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialSourceProviderTest {

    @Test
    public void picksBecomeSourcesAndTheMapSettingsReachTheFilter() {
        MaterialSourceProvider provider = new MaterialSourceProvider();
        MaterialItem video = new MaterialItem("/sdcard/a.mp4", "video/mp4", 100L, 720, 1280, 5000L);
        MaterialItem image = new MaterialItem("/sdcard/missing.jpg", "image/jpeg", 100L, 720, 1280, 0L);

        // The null in the middle is dropped, so the image sits at index 1 of the sources even
        // though it was third in the input list.
        ArrayList<SourceInfo> sources = provider.buildSourceInfos(new ArrayList<>(Arrays.asList(video, null, image)));

        assertEquals(2, sources.size());
        assertEquals("/sdcard/a.mp4", sources.get(0).mSourcePath);
        assertEquals(0, sources.get(0).meidaType);
        // The 5000 given to the video material comes back as 5.0 seconds; meidaType is 0 for the
        // video and 1 for the image.
        assertEquals(5.0f, sources.get(0).mDurationS, 0f);
        assertEquals("/sdcard/missing.jpg", sources.get(1).mSourcePath);
        assertEquals(1, sources.get(1).meidaType);
        // The 0 duration passed for the image is not used; it gets the fixed 2 seconds instead.
        assertEquals(2.0f, sources.get(1).mDurationS, 0f);
        // The image's player item reports index 2, its position in the input list counting the
        // skipped null (0 video, 1 null, 2 image), not its position among the sources.
        assertEquals(2, provider.getPlayerItems().get(1).getIndex());
        // A null list gives back null, not an empty list.
        assertNull(provider.buildSourceInfos(null));

        KgMapParam settings = new KgMapParam();
        settings.mSumStep = 42;
        settings.mMusicName = "song";
        settings.mTypefacePath = "/no/such/font.ttf";
        provider.setMapParam(settings);
        assertEquals(42, provider.getMapParam().mSumStep);
        assertEquals("song", provider.getMapParam().mMusicName);
        // No file exists at the typeface path, so mTypeface stays null while mSumStep and
        // mMusicName are carried over.
        assertNull(provider.getMapParam().mTypeface);
    }

    @Test
    public void anImageAfterAVideoGetsItsMotion() {
        MaterialSourceProvider provider = new MaterialSourceProvider();
        MaterialItem video = new MaterialItem("/sdcard/a.mp4", "video/mp4", 100L, 720, 1280, 5000L);
        MaterialItem image = new MaterialItem("/sdcard/missing.jpg", "image/jpeg", 100L, 720, 1280, 0L);
        provider.buildSourceInfos(new ArrayList<>(Arrays.asList(video, image)));
        provider.setMotionMode(1);

        MotionParamNode motion = provider.getMotionParam();

        // There is a single motion entry, for the single image: type 1, starting at 2.
        assertArrayEquals(new int[]{1}, motion.type);
        assertArrayEquals(new float[]{2f}, motion.start, 0f);
    }
}
