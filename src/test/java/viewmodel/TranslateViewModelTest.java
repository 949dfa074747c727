package viewmodel;

import static org.junit.Assert.assertEquals;

import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.shortvideo.media.api.effect.TranslateParamNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The transition windows that the translate panel's view model keeps in the edit session: each
 * centred on the end of its clip, half the transition length on each side, none after the last clip.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateViewModelTest {

    @After
    public void clearSession() {
        // Empties the session so the next test starts without clips or nodes.
        SyveNorSessionManager.getInstance().setMaterialList(new ArrayList<MaterialEditPlayerItem>());
        SyveNorSessionManager.getInstance().setTranslateParamNodes(null);
    }

    private static MaterialEditPlayerItem clip(long durationMs) {
        MaterialEditPlayerItem item = new MaterialEditPlayerItem("/sdcard/a.mp4", "video/mp4", 1, 720, 1280, durationMs);
        item.setClipValidDuration(durationMs);
        return item;
    }

    @Test
    public void filtersAreTimedAtTheCutsAndTheLastClipHasNone() {
        ArrayList<MaterialEditPlayerItem> clips = new ArrayList<>();
        clips.add(clip(3000));
        clips.add(clip(1500));
        clips.add(clip(4000));
        SyveNorSessionManager.getInstance().setMaterialList(clips);

        TranslateViewModel model = new TranslateViewModel(new ArrayList<>());
        // Applies filter type 7 at every cut.
        model.applyFilterToAll(7);

        ArrayList<TranslateParamNode> nodes = SyveNorSessionManager.getInstance().getTranslateParamNodes();
        // One node per clip, so three clips give three nodes.
        assertEquals(3, nodes.size());
        // cut after 3000 ms, shorter neighbour 1500 ms -> 700 ms transition
        assertEquals(2.65f, nodes.get(0).startTime, 0.001f);
        // Times are in seconds: 3.0 ± 0.35 gives 2.65 and 3.35.
        assertEquals(3.35f, nodes.get(0).endTime, 0.001f);
        assertEquals(7, nodes.get(0).filterType);
        // cut after 4500 ms, shorter neighbour 1500 ms -> 700 ms transition
        assertEquals(4.15f, nodes.get(1).startTime, 0.001f);
        // 4.5 − 0.35 gives the 4.15 above. The node after the last clip has filter type -1.
        assertEquals(-1, nodes.get(2).filterType);

        // Two nodes remain, and the first still starts at 2.65, the window of the first cut.
        model.removeNodeAt(0);
        nodes = SyveNorSessionManager.getInstance().getTranslateParamNodes();
        assertEquals(2, nodes.size());
        assertEquals(2.65f, nodes.get(0).startTime, 0.001f);
    }
}
