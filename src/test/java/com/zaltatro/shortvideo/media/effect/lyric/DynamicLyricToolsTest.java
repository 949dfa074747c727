/*
 * Checks that DynamicLyricTools.getRowInfoList lifts wrapped lyric rows that fall below the bottom
 * edge: seventeen equal words wrap four to a row, and after the lift the last one must end exactly
 * on the edge at -1.
 */
package com.zaltatro.shortvideo.media.effect.lyric;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DynamicLyricToolsTest {

    @Test
    public void wrappedRowsBelowTheBottomEdgeMoveUpOntoTheScreen() {
        // 17 words, four to a row: the fifth row ends below the bottom edge (-1), and there is
        // room above the first row to lift them all.
        List<CoordInfo> words = new ArrayList<>();
        for (int i = 0; i < 17; i++) {
            CoordInfo word = new CoordInfo();
            word.mVertexCoordLeft = 0f;
            word.mVertexCoordRight = 0.5f;
            word.mTextureCoordTop = 0.3f;
            word.mVertexCoordDown = 0f;
            words.add(word);
        }

        // The three numbers are passed as they stand; the call writes its results back into the
        // CoordInfo objects, which is why the same list is read afterwards.
        DynamicLyricTools.getRowInfoList(words, 0f, 0f, 20f);

        // Word 16 sits alone on the fifth row (4+4+4+4+1); its bottom must land on -1 within 1e-4.
        assertEquals(-1f, words.get(16).mVertexCoordDown, 1e-4f);
    }
}
