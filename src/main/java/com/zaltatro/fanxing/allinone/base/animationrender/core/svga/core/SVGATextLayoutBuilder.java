/*
 * Builds a StaticLayout that fits the text into a given box. It tries each per-line style config
 * in order and falls back to the base text size. For each config, buildLayout sets the shared
 * paint's size through applyTextSize and the alignment through parseAlignment, then lays out the
 * text and returns the first result that fits. The paint is changed in place on every attempt, so
 * afterwards it keeps the size from the last attempt.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGATextLineConfig;
import com.tencent.qqmusic.sword.SwordProxyResult;

import java.util.List;

public class SVGATextLayoutBuilder {
    private Context context;
    private String text;
    private float textSize;
    private List<SVGATextLineConfig> lines;
    private TextPaint paint;

    private Layout.Alignment parseAlignment(String alignment) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(alignment, this, 241879673740828L);
            if (proxyOneArg.isSupported) {
                return (Layout.Alignment) proxyOneArg.result;
            }
        }
        String value = alignment;
        char match = 65535;
        int hashCode = value.hashCode();
        // Matches by String hash, then by equals. "center" gives ALIGN_CENTER, "right" gives
        // ALIGN_OPPOSITE, and "left" or any other value gives ALIGN_NORMAL. A null alignment
        // throws on hashCode, and buildLayout catches the exception.
        if (hashCode != -1364013995) {
            if (hashCode != 3317767) {
                if (hashCode == 108511772 && value.equals("right")) {
                    match = 1;
                }
            } else if (value.equals("left")) {
                match = 2;
            }
        } else if (value.equals("center")) {
            match = 0;
        }
        if (match != 0) {
            if (match != 1) {
                return Layout.Alignment.ALIGN_NORMAL;
            }
            return Layout.Alignment.ALIGN_OPPOSITE;
        }
        return Layout.Alignment.ALIGN_CENTER;
    }

    private void applyTextSize(TextPaint textPaint, float lineFontSize) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            if (com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(textPaint, Float.valueOf(lineFontSize), this, 241875378773531L).isSupported) {
                return;
            }
        }
        // There are two fallbacks for a non-positive size: first the builder's textSize, then 20.
        // Example: a config fontSize of 0 converts to 0 px, so textSize is used, and if that is 0
        // as well the paint gets 20.
        if (lineFontSize <= 0.0f) {
            lineFontSize = this.textSize;
        }
        if (lineFontSize <= 0.0f) {
            lineFontSize = 20.0f;
        }
        textPaint.setTextSize(lineFontSize);
    }

    public StaticLayout buildLayout(int maxWidth, int maxHeight) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyTwoArg = com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(Integer.valueOf(maxWidth), Integer.valueOf(maxHeight), this, 241871083806234L);
            if (proxyTwoArg.isSupported) {
                return (StaticLayout) proxyTwoArg.result;
            }
        }
        // Defaults for the fallback layout when there are no configs. Otherwise the fallback keeps
        // the alignment and spacing of the last config that got that far.
        float spacing = 1.0f;
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        List<SVGATextLineConfig> configs = this.lines;
        if (configs != null) {
            for (SVGATextLineConfig config : configs) {
                try {
                    // Font sizes are given in sp, and applyDimension converts them to
                    // pixels using the display metrics.
                    applyTextSize(this.paint, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.fontSize, this.context.getResources().getDisplayMetrics()));
                    align = parseAlignment(config.align);
                    // spacing is passed as the line spacing multiplier; the added spacing is 0 and
                    // font padding is off.
                    spacing = config.spacing;
                    StaticLayout layout = new StaticLayout(this.text, this.paint, maxWidth, align, spacing, 0.0f, false);
                    // A layout fits when it has at most maxLineCount lines and is strictly shorter
                    // than maxHeight. Configs are tried in list order, so earlier ones take
                    // priority.
                    if (layout.getLineCount() <= config.maxLineCount && layout.getHeight() < maxHeight) {
                        return layout;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // When no config fits, textSize is applied as given, without the sp-to-pixel conversion
        // used for configs. The result is returned without checking whether it fits.
        applyTextSize(this.paint, this.textSize);
        return new StaticLayout(this.text, this.paint, maxWidth, align, spacing, 0.0f, false);
    }
}
