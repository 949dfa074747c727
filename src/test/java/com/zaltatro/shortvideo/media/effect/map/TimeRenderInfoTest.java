/*
 * Sets the JVM default zone to one half an hour off UTC and renders TimeRenderInfo with a glyph
 * source that records every string it is asked to draw. The filter subclass draws nothing, so the
 * recorded text is the only output checked, and it must equal the elapsed time. The saved zone is
 * restored in finally because the default is process-wide.
 */
package com.zaltatro.shortvideo.media.effect.map;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeRenderInfoTest {

    /**
     * The map watermark spells the elapsed time glyph by glyph: a run of 1 h 2 min 5 s keeps its
     * hour and is not shifted by a device zone half an hour off UTC.
     */
    @Test
    public void elapsedTimeKeepsItsHoursInAHalfHourZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            StringBuilder drawn = new StringBuilder();
            ResourceNode glyphs = new ResourceNode() {
                @Override
                public ContentRenderNode GetContentRenderNode(String content) {
                    drawn.append(content);
                    ContentRenderNode node = new ContentRenderNode();
                    node.height = 1f;
                    node.right = 1f;
                    return node;
                }
            };
            MapFilter filter = new MapFilter(null) {
                @Override
                public void watermarkProcess(int textureID, float left, float right, float bottom, float top,
                        float width, float height, float texleft, float texRight) {
                }
            };
            TimeRenderInfo time = new TimeRenderInfo(filter, glyphs);
            // No file of this name is given, so only the text glyphs are looked at.
            time.Init("no such icon.png");
            time.setSurfaceSize(720, 1280);
            // 3_725_000 ms is 3600 s + 120 s + 5 s, so the text must read 01:02:05 whatever the
            // zone.
            time.SetSumStepTime(3_725_000L);
            time.Render(1f);
            assertEquals("01:02:05", drawn.toString());
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
