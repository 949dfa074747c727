/*
 * Wraps a bitmap into a NinePatchDrawable by building a nine-patch chunk in memory. The stretch
 * methods record centered division pairs and return the builder for chaining. toDrawable then
 * serializes those divisions into the chunk and passes it, with the bitmap, to NinePatch. An axis
 * with no recorded divisions gets 0 and its full size as its pair.
 */
package app.constants

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.NinePatch
import android.graphics.drawable.NinePatchDrawable
import java.nio.ByteBuffer
import java.nio.ByteOrder

class NinePatchBuilder(private var resources: Resources, private val bitmap: Bitmap) {
    private val width: Int
    private val height: Int
    private val xDivs: MutableList<Int> = mutableListOf()
    private val yDivs: MutableList<Int> = mutableListOf()

    init {
        width = bitmap.width
        height = bitmap.height
    }

    /**
     * Writes in native byte order: a flag byte, the two division counts and the color count, then
     * seven zero ints, the divisions and nine color ints.
     */
    private fun toChunkBytes(): ByteArray {
        if (xDivs.isEmpty()) {
            xDivs.add(0)
            xDivs.add(width)
        }
        if (yDivs.isEmpty()) {
            yDivs.add(0)
            yDivs.add(height)
        }

        val bBuf = ByteBuffer.allocate(4 * chunkLength()).order(ByteOrder.nativeOrder())
        bBuf.put(1.toByte())
        bBuf.put(xDivs.size.toByte())
        bBuf.put(yDivs.size.toByte())
        bBuf.put((9).toByte()) //number of colors in patch
        bBuf.putInt(0)         //skip
        bBuf.putInt(0)         //skip
        bBuf.putInt(0)         //pad
        bBuf.putInt(0)         //pad
        bBuf.putInt(0)         //pad
        bBuf.putInt(0)         //pad
        bBuf.putInt(0)         //skip

        // put chunkX
        for (x in xDivs)
            bBuf.putInt(x)

        // put chunkY
        for (y in yDivs)
            bBuf.putInt(y)

        // put color
        (0..8).forEach { _ ->
            bBuf.putInt(1)
        }

        return bBuf.array()
    }

    private fun toNinePatch() = NinePatch(bitmap, toChunkBytes(), null)

    /**
     * Counts 4-byte units. The four header bytes plus seven ints make eight units. With no stretch
     * calls, 2+2+8+9 gives 21 units, an 84-byte buffer.
     */
    private fun chunkLength(): Int {
        val NO_COLOR_LENGHT = 9
        val NON_CHUNK_ELES = 8
        return xDivs.size + yDivs.size + NON_CHUNK_ELES + NO_COLOR_LENGHT
    }

    /**
     * Adds a pair centered on the width. For example, width 100 and ww 20 give divisions 40 and
     * 60.
     */
    fun stretchHorizontally(ww: Int): NinePatchBuilder {
        val start = (width - ww) / 2
        xDivs.add(start)
        xDivs.add(start + ww)
        return this
    }

    fun stretchVertically(hh: Int): NinePatchBuilder {
        val start = (height - hh) / 2
        yDivs.add(start)
        yDivs.add(start + hh)
        return this
    }

    fun toDrawable(): NinePatchDrawable = NinePatchDrawable(resources, toNinePatch())

    companion object {

    }
}
