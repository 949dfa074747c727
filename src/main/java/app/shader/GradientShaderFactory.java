/*
 * Builds and caches gradient color stops for one base color. Both builders share one cache:
 * cachedColor and cachedShader, plus cachedHighlight for the stepped variant. A call whose key is
 * already cached returns the same ColorShadeEntity instance, while a new key drops the cached one
 * and builds afresh. Each builder splits the color into red, green and blue fractions and uses
 * argbColor to produce the same hue at rising alphas. It then pairs those colors with an equally
 * long positions array under Shader.TileMode.MIRROR.
 */
package app.shader;

import android.graphics.Color;
import android.graphics.Shader;

import app.graphics.shade.ColorShadeEntity;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class GradientShaderFactory {
    /**
     * These fields are public and mutable, so outside code that writes either of them changes what
     * the next call returns.
     */
    public ColorShadeEntity cachedShader;
    public int cachedColor;
    private boolean cachedHighlight;

    /**
     * 渐变着色器
     */
    public ColorShadeEntity getGradientShader(int color){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(color, this, 275530743006239L);
            if (result.isSupported) {
                return (ColorShadeEntity) result.result;
            }
        }
        // A different color invalidates the cache. cachedColor starts at 0, but a first call with
        // color 0 still builds, because cachedShader is still null.
        if(cachedColor != color){
            cachedColor = color;
            cachedShader = null;
        }
        if(cachedShader != null){
            return cachedShader;
        }

        int[] colors = new int[6];
        // Only red, green and blue are read, so the alpha of the input color has no effect on this
        // gradient.
        float red = (Color.red(color) / 255f);
        float green = (Color.green(color) / 255f);
        float blue = (Color.blue(color) / 255f);
        colors[0] = argbColor(0, red, green, blue);
        colors[1] = argbColor(0.2f, red, green, blue);
        colors[2] = argbColor(0.4f, red, green, blue);
        colors[3] = argbColor(0.6f, red, green, blue);
        colors[4] = argbColor(0.8f, red, green, blue);
        // The last stop is opaque white rather than the base color.
        colors[5] = Color.parseColor("#ffffffff");

        // There are six positions for six colors. The stops bunch between 0 and 0.3, which leaves
        // the span from 0.3 to 0.9 for the blend into white.
        float[] positions = new float[]{0f, 0.15f, 0.2f, 0.25f, 0.3f, 0.9f};
        cachedShader = new ColorShadeEntity(colors, positions, Shader.TileMode.MIRROR);

        return cachedShader;
    }


    public static int argbColor(float alpha, float red, float green, float blue) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(alpha, red, green, blue, null, 275522153071645L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Each fraction is scaled to 0..255 and rounded by adding 0.5 before truncation, then
        // packed as alpha, red, green, blue from the high byte down. For example, argbColor(0.2f,
        // 1f, 0f, 0f) gives 51<<24 | 255<<16, which is 0x33FF0000. Inputs are expected in 0..1 and
        // are not clamped.
        return (int) (0.5f + alpha * 255.0f) << 24
                | (int) (0.5f + red * 255.0f) << 16
                | (int) (0.5f + green * 255.0f) << 8
                | (int) (0.5f + blue * 255.0f);
    }

    /**
     * 明暗分界式渐变
     */
    public ColorShadeEntity getStepGradientShader(int color, boolean needHighlight) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(color, needHighlight, this, 275526448038942L);
            if (result.isSupported) {
                return (ColorShadeEntity) result.result;
            }
        }
        if(cachedColor != color || cachedHighlight != needHighlight){
            cachedColor = color;
            cachedHighlight = needHighlight;
            cachedShader = null;
        }
        if(cachedShader != null){
            return cachedShader;
        }

        int[] colors;
        float[] positions;

        float red = (Color.red(color) / 255f);
        float green = (Color.green(color) / 255f);
        float blue = (Color.blue(color) / 255f);

        // With highlight, the gradient rises from transparent to 80% alpha and ends in white.
        // Stops 0 and 1 are both fully transparent, so the band from 0 to 0.10 is clear.
        if(needHighlight) {
            colors = new int[7];
            colors[0] = argbColor(0f, red, green, blue);
            colors[1] = argbColor(0.00f, red, green, blue);
            colors[2] = argbColor(0.20f, red, green, blue);
            colors[3] = argbColor(0.40f, red, green, blue);
            colors[4] = argbColor(0.60f, red, green, blue);
            colors[5] = argbColor(0.80f, red, green, blue);
            colors[6] = Color.parseColor("#ffffffff");
            positions = new float[]{0f, 0.10f, 0.15f, 0.20f, 0.25f, 0.30f, 0.90f};
        }else{
            // Without highlight, the first two stops are transparent and every stop from 0.15
            // onwards is the input color with its own alpha. This gives a sharp step from clear to
            // solid between 0.10 and 0.15.
            colors = new int[7];
            colors[0] = argbColor(0f, red, green, blue);
            colors[1] = argbColor(0.00f, red, green, blue);
            colors[2] = color;
            colors[3] = color;
            colors[4] = color;
            colors[5] = color;
            colors[6] = color;
            positions = new float[]{0f, 0.10f, 0.15f, 0.20f, 0.25f, 0.30f, 0.90f};
        }

        // The needHighlight flag is part of the cache key, so a later call with the same color and
        // a different flag rebuilds the matching variant.
        cachedShader = new ColorShadeEntity(colors, positions, Shader.TileMode.MIRROR);

        return cachedShader;
    }
}
