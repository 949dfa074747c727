/*
 * Describes a colour gradient as paired colour and stop-position arrays plus a tile mode, and
 * checks at construction that both arrays are non-empty and of equal length. Each getter first
 * offers the call to SwordProxy when its switch is set, and returns the proxy's result if
 * supported, otherwise the stored field. equals and hashCode compare the arrays by content and the
 * tile mode by identity, so the two stay consistent.
 */
package app.graphics.shade;

import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;
import java.util.Objects;

/**
 * @Class: ColorShadeEntity
 * @Description: 颜色渐变实体
 */

public class ColorShadeEntity {
    /**
     * colors[i] is paired with positions[i]; the constructor guarantees both arrays have the same
     * non-zero length.
     */
    private final int[] colors;
    private final float[] positions;
    private final Shader.TileMode tileMode;

    public ColorShadeEntity(int[] colors, float[] positions, Shader.TileMode tileMode) {
        if (colors == null || colors.length <= 0){
            throw new RuntimeException("ColorShadeEntity colors is null or size is 0");
        }
        // tileMode is stored without any check, so it may be null.
        if (positions == null || positions.length <= 0){
            throw new RuntimeException("ColorShadeEntity positions is null or size is 0");
        }
        // For example, three colours with two positions throw here, and the message reports both
        // lengths.
        if (colors.length != positions.length){
            throw new RuntimeException("ColorShadeEntity colorsLength must equal positionsLength !! colorsLength=" + colors.length + " positionsLength" + positions.length);
        }
        // The arrays are kept as given, not copied, so later changes by the caller show through
        // the getters, equals and hashCode.
        this.colors = colors;
        this.positions = positions;
        this.tileMode = tileMode;
    }

    public int[] getColors() {
        // When switches3 is non-null the proxy may supply the value; only an unsupported result
        // falls through to the field.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult s = SwordProxy.proxy0Arg(this, 277600917274137L);
            if (s.isSupported) {
                return (int[]) s.result;
            }
        }
        return colors;
    }

    public float[] getPositions() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult s = SwordProxy.proxy0Arg(this, 277605212241434L);
            if (s.isSupported) {
                return (float[]) s.result;
            }
        }
        return positions;
    }

    public Shader.TileMode getTileMode() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult s = SwordProxy.proxy0Arg(this, 277609507208731L);
            if (s.isSupported) {
                return (Shader.TileMode) s.result;
            }
        }
        return tileMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ColorShadeEntity)) {
            return false;
        }
        ColorShadeEntity that = (ColorShadeEntity) o;
        // Arrays.equals compares element by element, and the enum tile mode is compared by
        // reference.
        return Arrays.equals(colors, that.colors) && Arrays.equals(positions, that.positions) && tileMode == that.tileMode;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        // Objects.hash of one value gives 31 plus its hash, or 31 for null; the content hashes of
        // both arrays are then folded in.
        int result = Objects.hash(tileMode);
        result = 31 * result + Arrays.hashCode(colors);
        result = 31 * result + Arrays.hashCode(positions);
        return result;
    }
}
