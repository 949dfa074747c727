/*
 * Builds a Sphere with 10 slices and checks the v texture coordinate of the first vertex in the
 * top, middle and bottom rows.
 */
package com.zaltatro.svplayer.media.effect.sphere;

import static org.junit.Assert.assertEquals;

import java.nio.FloatBuffer;

import org.junit.Test;

/** The sphere a panorama video is drawn on: the texture runs from its top row (v 1) to its bottom row (v 0). */
public class SphereTest {

    @Test
    public void theTextureSpansTheSphereFromTopToBottom() {
        int slices = 10;
        FloatBuffer vertices = new Sphere(slices, 0, 0, 0, 1).getVertices();
        // Each row holds slices+1 vertices of 5 floats, so 55 floats for 10 slices.
        int floatsPerRow = (slices + 1) * 5;
        // x, y, z, u, v per vertex; rows go from the top pole (i = 0) to the bottom one (i = slices).
        assertEquals(1f, vertices.get(4), 1e-6f);
        // Row 5 starts at 5*55 = 275; +4 picks its v, which must be 0.5, halfway.
        assertEquals(0.5f, vertices.get(slices / 2 * floatsPerRow + 4), 1e-6f);
        assertEquals(0f, vertices.get(slices * floatsPerRow + 4), 1e-6f);
    }
}
