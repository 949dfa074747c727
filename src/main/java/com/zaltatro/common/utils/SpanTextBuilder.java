/*
 * Builds a SpannableStringBuilder piece by piece. Each piece of text collects pending style
 * settings through chained setters; when the next text is set or build is called, the piece is
 * appended and each pending style becomes a span covering only that piece, then is reset. Styles
 * therefore have to be set after the text they apply to and before the next setText or build.
 * Unset values are marked with sentinels (a fixed color value, -1.0f, false or null), and the span
 * flags return to SPAN_EXCLUSIVE_EXCLUSIVE after each piece.
 */
package com.zaltatro.common.utils;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.List;

import app.adapter.VerticalImageSpan;

public class SpanTextBuilder {
    public static SpanBuilder create(@NonNull CharSequence text) {
        return new SpanBuilder(text);
    }

    /**
     * builder holds the finished pieces, while the other fields describe the one piece not yet
     * appended.
     */
    public static class SpanBuilder {
        @ColorInt private int foregroundColor;//字体颜色
        @ColorInt private int backgroundColor;//背景颜色
        @ColorInt private int quoteColor;// 引用线条颜色
        private int bulletColor;
        private float relativeSize;
        /**
         * Not-set sentinel shared by the color fields and textSize: Color.TRANSPARENT (0) plus
         * 0x12000000 gives 0x12000000, so passing exactly this color produces no span.
         */
        private int unsetColor = Color.TRANSPARENT + 0x12000000;
        private int lastColor;
        private int textSize;
        // append拼接的文本
        private CharSequence text;
        private int pendingFlags;
        // 额外附加的span集合
        private List<Object> pendingSpans;
        // bulletGapWidth 是左侧间距
        private int bulletGapWidth;
        private boolean bullet;
        private float scaleX;
        private boolean strikethrough;//划线
        private boolean underline;//下划线
        private boolean superscript;//上标（字符或数字）
        private boolean subscript;//下标（字符或数字）
        private boolean bold;//加粗
        private boolean italic;//斜体
        private boolean boldItalic;//加粗+斜体
        private String typefaceFamily;
        private Layout.Alignment alignment;
        private boolean hasImage;
        private Drawable image;
        private boolean leadingMargin;

        private int leadingMarginFirst;
        private int leadingMarginRest;

        private ClickableSpan clickSpan;
        // 标记默认的spannable的flags
        private int spanFlags;
        private String url;
        private boolean blurMask;
        private BlurMaskFilter.Blur blurStyle;
        private float blurRadius;

        private SpannableStringBuilder builder;

        /**
         * The given text becomes the first piece; nothing is appended until applySpans runs.
         */
        private SpanBuilder(@NonNull CharSequence text) {
            this.text = text;
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            foregroundColor = unsetColor;
            backgroundColor = unsetColor;
            quoteColor = unsetColor;
            relativeSize = -1.0f;
            // textSize shares the color sentinel, so a size of 0x12000000 (301989888) counts as
            // unset.
            textSize = unsetColor;
            lastColor = unsetColor;
            scaleX = -1.0f;
            builder = new SpannableStringBuilder();
        }

        /**
         * 先把当前文本连同已设置的样式拼接进去，再设置下一段文本
         */
        public SpanBuilder setText(@NonNull CharSequence text) {
            // Flushes the current piece first, so the styles set so far attach to the old text and
            // the new text starts with none.
            applySpans();
            this.text = text;
            return this;
        }

        /**
         * 返回设置了text以及其它显示属性后的spannableSting
         */
        public SpannableStringBuilder build() {
            // applySpans doesn't clear text, so each further build or setText appends the current
            // text again; the same builder instance is returned each time, so later calls change a
            // result already handed out.
            applySpans();
            return builder;
        }

        /**
         * start and end bracket the piece just appended: with "ab" already built, appending "cde"
         * gives start 2 and end 5, and every span below covers that range.
         */
        private void applySpans() {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (lastColor != unsetColor) {
                lastColor = unsetColor;
            }
            if (textSize != unsetColor) {
                // With dip false the size is taken as pixels.
                builder.setSpan(new AbsoluteSizeSpan(textSize, false), start, end, spanFlags);
                textSize = unsetColor;
            }
            if (foregroundColor != unsetColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlags);
                foregroundColor = unsetColor;
            }
            if (backgroundColor != unsetColor) {
                builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, spanFlags);
                backgroundColor = unsetColor;
            }

            if (leadingMargin) {
                builder.setSpan(new LeadingMarginSpan.Standard(leadingMarginFirst, leadingMarginRest), start, end, spanFlags);
                leadingMargin = false;
            }

            if (quoteColor != unsetColor) {
                // Quote and bullet spans are set with flags 0 instead of spanFlags.
                builder.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = unsetColor;
            }
            // Only the flag is reset; bulletGapWidth and bulletColor keep their values for later
            // pieces, as do the leading margins, blur settings and image.
            if (bullet) {
                // 具有样式的 项目符号
                builder.setSpan(new BulletSpan(bulletGapWidth, bulletColor), start, end, 0);
                //重置
                bullet = false;
            }
            // -1.0f is the unset marker for both relativeSize and scaleX, so that exact value
            // can't be applied.
            if (relativeSize != -1.0f) {
                builder.setSpan(new RelativeSizeSpan(relativeSize), start, end, spanFlags);
                relativeSize = -1.0f;
            }
            if (scaleX != -1.0f) {
                builder.setSpan(new ScaleXSpan(scaleX), start, end, spanFlags);
                scaleX = -1.0f;
            }
            if (strikethrough) {
                builder.setSpan(new StrikethroughSpan(), start, end, spanFlags);
                strikethrough = false;
            }
            if (underline) {
                builder.setSpan(new UnderlineSpan(), start, end, spanFlags);
                underline = false;
            }
            if (superscript) {
                builder.setSpan(new SuperscriptSpan(), start, end, spanFlags);
                superscript = false;
            }
            if (subscript) {
                builder.setSpan(new SubscriptSpan(), start, end, spanFlags);
                subscript = false;
            }
            // bold and italic are separate flags; setting both adds two StyleSpans to the same
            // range.
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, spanFlags);
                bold = false;
            }
            if (italic) {
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, spanFlags);
                italic = false;
            }
            if (boldItalic) {
                builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, spanFlags);
                boldItalic = false;
            }
            if (typefaceFamily != null) {
                builder.setSpan(new TypefaceSpan(typefaceFamily), start, end, spanFlags);
                typefaceFamily = null;
            }
            if (alignment != null) {
                builder.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
                alignment = null;
            }
            pendingFlags = 0;

            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, spanFlags);
                clickSpan = null;
            }
            if (url != null) {
                builder.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }
            if (blurMask) {
                builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), start, end, spanFlags);
                blurMask = false;
            }
            if (hasImage) {
                builder.setSpan(new VerticalImageSpan(image, -100, 0), start, end, spanFlags);
                hasImage = false;
            }
            // Each extra span object is attached to this piece once; a span object can occupy only
            // one range in a Spannable, so reusing it for another piece would move it.
            if (pendingSpans != null) {
                for (Object span : pendingSpans) {
                    builder.setSpan(span, start, end, spanFlags);
                }
                pendingSpans = null;
            }
            // Each piece starts again from the default flags, whatever was used for the previous
            // one.
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

        }

        /**
         * 指定文本大小 需要在 append前调用
         */
        public SpanBuilder setTextSize(int textSize) {
            // Pixel size for the current piece only, since the span is created with dip false.
            this.textSize = textSize;
            return this;
        }

        public SpanBuilder setBold() {
            this.bold = true;
            return this;
        }

        /**
         * 指定文本颜色 需要在 append前调用
         */
        public SpanBuilder setForegroundColor(@ColorInt int color) {
            // Applies only to the current piece; the next setText or build consumes it and resets
            // it to the sentinel.
            foregroundColor = color;
            return this;
        }

    }


}
