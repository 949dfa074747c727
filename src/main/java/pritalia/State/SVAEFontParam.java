/*
 * Holds text drawing settings: typeface, size, played and unplayed colors (both defaulting to
 * 0xFFFFFFFF), an italic flag, and shadow blur, offsets and opacity. isValidate checks just the
 * two required settings, a non-null typeface and a size of at least 1. The color and shadow fields
 * are never checked.
 */
package pritalia.State;

import android.graphics.Typeface;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SVAEFontParam {
    /**
     * 设置字体类型
     */
    public Typeface _tf;

    /**
     * 设置字体大小
     */
    public int _fontSize;

    /**
     * 字体颜色:已播放过的
     */
    public int _color = 0xFFFFFFFF;

    /**
     *  字体颜色:未播放的字体颜色
     */
    public int _unplayedColor = 0xFFFFFFFF;

    /**
     *  字体是否斜体
     */
    public boolean _isItalic = false;

    /**
     *  字体是否具有阴影效果
     */
    public boolean _hasShadow = false;

    /**
     *  阴影的模糊度
     *  <p>0~100,理想值:1
     */
    public float _shadowBlur = 2;

    /**
     *  阴影的水平偏移量。
     * <p>0~100,理想值:1
     */
    public float _shadowOffsetX = 1.0f;
    /**
     *  阴影的垂直偏移量。
     * <p>0~100,理想值:1
     */
    public float _shadowOffsetY = 1.0f;

    /**
     *  阴影的透明度。
     * <p>0~255
     */
    public int _ShadowOpacity = 125;

    public boolean isValidate() {
        // When SwordSwitches.switches3 is non-null and SwordProxy reports the call as supported,
        // the proxy's result is returned and the checks below are skipped. Otherwise execution
        // falls through to them.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 279460638140954L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Example: a typeface with _fontSize 0 returns false, and the same typeface with _fontSize
        // 1 returns true.
        if (_tf == null || _fontSize < 1) {
            return false;
        }

        return true;
    }
}
