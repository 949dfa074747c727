package com.zaltatro.svplayer.media.effect.sphere;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Class to build the vertex and index arrays for the drawing of the
 * sphere.
 */
public class Sphere {
    private static final String TAG = "Sphere";
    /**
     * Number of indices to for the triangles
     */
    private int mNumIndices;
    /**
     * Total number of indices for the Sphere
     */
    private int mTotalIndices;
    /**
     * Vertices and Texture coordinates interlieved.
     * Coordinates : 3 element x, y, z
     * Texture Coordinates : 2 element tu, tv
     */
    private FloatBuffer mVertices;
    /**
     * Indices
     */
    private ShortBuffer mIndices;
    public static final int FLOAT_SIZE = Float.SIZE / 8;
    public static final int SHORT_SIZE = Short.SIZE / 8;

    /**
     * Constructor for the class
     *
     * @param nSlices the nSlices sphere has no of slices.
     * @param x       the x coordinate of centre.
     * @param y       the y coordinate of centre.
     * @param z       the z coordinate of centre.
     * @param radius  the radius of the sphere.
     */
    public Sphere(int nSlices, float x, float y, float z, float radius) {
        // A grid of nStacks points per side closes the seam, so the last column repeats the first
        // at phi = 2*PI.
        int nStacks = nSlices + 1;  // One more stack to cover the divide by 0.
        int numMaxVertices = nStacks * nStacks;
        // Indices are stored as shorts, so every vertex number must fit below Short.MAX_VALUE.
        // nSlices 180 gives 181*181 = 32761 and passes; nSlices 181 gives 33124 and throws.
        if (numMaxVertices > Short.MAX_VALUE) {
            throw new RuntimeException("nSlices " + nSlices + " too big for vertex");
        }
        int nSlices2;
        nSlices2 = nSlices * nSlices;
        // Each of the nSlices*nSlices grid cells makes two triangles of three indices. nSlices 10
        // gives 600 indices.
        mTotalIndices = nSlices2 * 2 * 3;  // Calculates the no of indices to be generated.

        // Calculates the deltas
        float deltaTheta = (float) (Math.PI) / (float) (nSlices);
        float deltaPhi = ((float) (2.0f * Math.PI)) / nSlices;

        // Each vertex takes five floats (x, y, z, tu, tv). A direct buffer in native order is what
        // GL can read directly.
        mVertices = ByteBuffer.allocateDirect(numMaxVertices * (3 * FLOAT_SIZE + 2 * FLOAT_SIZE)).
                order(ByteOrder.nativeOrder()).asFloatBuffer();

        // This works out equal to mTotalIndices.
        mNumIndices = (mTotalIndices / 6) *3*2;
        mIndices = ByteBuffer.allocateDirect(mNumIndices * SHORT_SIZE).order(ByteOrder.nativeOrder()).asShortBuffer();
        // Holds one stack (row) of vertices at a time, which is flushed into mVertices after each
        // outer pass.
        float[] tmpVertices = new float[(3 + 2) * nStacks];

        /* Set the vertices and texture array */
        for (int i = 0; i < nStacks; i++) {
            for (int j = 0; j < nStacks; j++) {

                // The point lies at polar angle theta = deltaTheta*i and azimuth phi = deltaPhi*j
                // around (x, y, z). At i = 0 and i = nSlices every j gives the same pole point.
                tmpVertices[j * 5] = x + (float) Math.sin(deltaPhi * j) * (radius * (float) Math.sin(deltaTheta * i));
                tmpVertices[j * 5 + 1] = y + (radius * (float) Math.sin(deltaTheta * i)) * (float) Math.cos(deltaPhi * j);
                tmpVertices[j * 5 + 2] = z + (float) Math.cos(deltaTheta * i) * radius;
                tmpVertices[j * 5 + 3] = 1 - (float) j / nSlices;
                tmpVertices[j * 5 + 4] = 1 - (float) i / nSlices;  // Inverted for texture
            }
            // Rows go in by i, so vertex number = i * nStacks + j. The index formulas below rely
            // on this order.
            mVertices.put(tmpVertices, 0, tmpVertices.length);
        }
        short[] tmpIndices = new short[mNumIndices];
        int iIndex = 0;
        for (int i = 0; i < nSlices; i++) {
            for (int j = 0; j < nSlices; j++) {
                if (iIndex >= mNumIndices) {
                    mIndices.put(tmpIndices, 0, tmpIndices.length);
                    Log.d(TAG, "Sphere: index >= mNumIndices");
                    iIndex = 0;
                }
                // i1..i4 are the corners of cell (i, j). The triangles (i1,i2,i3) and (i1,i3,i4)
                // cover the cell with the same winding.
                short i1 = (short) (i * nStacks + j);
                short i2 = (short) ((i + 1) * nStacks + j);
                short i3 = (short) ((i + 1) * nStacks + j + 1);
                short i4 = (short) (i * nStacks + j + 1);

                tmpIndices[iIndex++] = i1;
                tmpIndices[iIndex++] = i2;
                tmpIndices[iIndex++] = i3;

                tmpIndices[iIndex++] = i1;
                tmpIndices[iIndex++] = i3;
                tmpIndices[iIndex++] = i4;

            }
        }
        // The vertex and index buffers are rewound after filling so that callers read from the
        // start.
        mIndices.put(tmpIndices, 0, mNumIndices);
        ((Buffer) mVertices).position(0);
        ((Buffer) mIndices).position(0);
    }

    /**
     * Maxima of an array
     *
     * @param x Array
     * @return Maximum Value of the array
     */
    private int max(int[] x) {
        // If the proxy handles the call, its result replaces this method's own. The same pattern
        // is used in the getters below.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(x, this, 226121438496799L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // x must have at least one element; an empty array throws an exception.
        int maximum = x[0];
        for (int i = 1; i < x.length; i++) {
            int aX = x[i];
            if (aX > maximum) {
                maximum = aX;
            }
        }
        return maximum;
    }

    /**
     * Gets the indices of the sphere
     */
    public ShortBuffer getIndices() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226108553594908L);
            if (result.isSupported) {
                return (ShortBuffer) result.result;
            }
        }
        return mIndices;
    }

    /**
     * Gets the vertices stride
     */
    public int getVerticesStride() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226104258627611L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // 20 bytes per vertex: three position floats followed by two texture floats.
        return 3 * FLOAT_SIZE + 2 * FLOAT_SIZE;
    }

    /**
     * Gets the no of indices. There are two triangles in a plane and each triangle has three vertices
     */
    public int getNumIndices() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226112848562205L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mNumIndices;
    }

    /**
     * Gets the total no of indices.
     */
    public int getTotalIndices() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226117143529502L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mTotalIndices;
    }

    /**
     * Return the vertices and texture coordinates array
     */
    public FloatBuffer getVertices() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 226099963660314L);
            if (result.isSupported) {
                return (FloatBuffer) result.result;
            }
        }
        return mVertices;
    }
}
