/*
 * Models one node of a tree described by string data. Each BaseBean has an id, a tag, a type and a
 * Props, and Props.children holds the child nodes. Props carries node attributes such as image
 * source, input values, media flags and an optional Style. Style stores layout and text values as
 * CSS-like strings and converts them on read. Its size getters run the strings through parseSize,
 * which handles calc() with one + or -, vh, vw, %, two named height tokens and plain numbers, and
 * then pass the result through SystemUtils conversions.
 */
package com.zaltatro.modulekux.bean;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import app.AppState;

public class BaseBean {
    /**
     * id标识符
     */
    protected String id;
    /**
     * 唯一标识符
     */
    protected String tag;

    protected int type;

    /**
     * 当前节点属性
     */
    public Props props;

    public BaseBean() {
    }

    public String getId() {
        return id;
    }

    public Props getProps() {
        return props;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    /**
     * Attribute holder for one node. Only the accessibility fields and the two blur values are
     * private and read through getters; the remaining fields are public and can be read directly.
     */
    static public class Props {
        private String accessibilityLabel;
        private String accessibilityHint;
        private String accessibilityRole;
        private String accessible;

        public String src; //图片地址
        public Style style; //样式
        /**
         * Child nodes, the link from one BaseBean to the next level of the tree; the field stays
         * null unless it is assigned.
         */
        public List<BaseBean> children; //子节点

        public String orientation;//方向
        public String nestedScrolling;

        /* 输入框相关 */
        public String placeholder;
        /**
         * value is typed as Object rather than String, so it holds whatever type is assigned
         * through setValue.
         */
        public Object value;
        public String defaultValue;

        public String ignoreCrossAxisTouchEvent;
        public String preventDefaultTouchBehaviour;
        public String placeholderColor; //占位文字的颜色

        /* KuxImage字段 */
        public String tintColor;//图片颜色
        public String resizeMode;
        private int blurRadius; //修改图片的模糊显示 算法：Blur
        private int blurScaleRatio; //修改图片的模糊显示 算法：Blur

        /* 视频播放字段 */
        public String loop;
        public String autoplay;

        /* html 分享使用 */
        public String html;
        public String json;

        /* 加入交互事件属性，true或者false */
        public String interactive;

        public String getAccessibilityHint() {
            return accessibilityHint;
        }

        public String getAccessibilityLabel() {
            return accessibilityLabel;
        }

        public String getAccessibilityRole() {
            return accessibilityRole;
        }

        public String getAccessible() {
            return accessible;
        }


        public int getBlurRadius() {
            // Returns 0 when no radius was set; unlike the scale ratio, it gets no substitute
            // value.
            return blurRadius;
        }

        /**
         * 如果没赋值，默认是1
         */
        public int getBlurScaleRatio() {
            // An unset ratio keeps its int default 0 and reads as 1, so 0 is never returned; any
            // other value, negatives included, comes back as stored.
            if (blurScaleRatio == 0) {
                return 1;
            }
            return blurScaleRatio;
        }

        public String getResizeMode() {
            return resizeMode;
        }

        public String getSrc() {
            return src;
        }

        public Style getStyle() {
            return style;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setStyle(Style style) {
            this.style = style;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        /**
         * Holds raw style strings, and each getter decides how units are handled. Width, height
         * and font size come back as parsed numbers without conversion. Margins and paddings go
         * through dp2px with 0 as the fallback. Border values use the float parser and dip2px. The
         * getRaw methods return the stored strings untouched for callers that need the original
         * text.
         */
        static public class Style {
            /**
             * 盒模型相关
             */
            private int WebkitLineClamp;
            /**
             * This value is stored separately from the field of the same name in Props.
             */
            private String preventDefaultTouchBehaviour;

            /**
             * 字段设置
             */
            private String width;
            private String height;
            private String maxWidth; //最大宽度
            private String marginLeft;
            private String marginRight;
            private String marginTop;
            private String marginBottom;
            private String paddingLeft;
            private String paddingRight;
            private String paddingTop;
            private String paddingBottom;
            private String borderColor;
            private String borderWidth;
            private String borderTopLeftRadius;
            private String borderTopRightRadius;
            private String borderBottomLeftRadius;
            private String borderBottomRightRadius;
            private String position;
            private String fontFamily;
            private String fontWeight;
            private String fontSize;
            private String textAlign;
            private String textDecoration;
            private String color;
            private String flexDirection;
            private String alignItems;
            private String justifyContent;
            private String borderRadius;
            private String background;
            private String display;
            private String lineHeight;
            private String boxShadow; //设置box-shadow
            /**
             * 仅作为文本的样式使用,文本换行
             */
            public String whiteSpace;
            public String boxShadowColor;//阴影颜色

            /**
             * overflow属性就只是表示是否对容器内部超出边界的元素进行裁减操作，这里我们控制是否对其显示内容进行裁剪操作。
             */
            private String overflowX;
            private String overflowY;
            private String flexWrap;
            private String visibility;

            public String getAlignItems() {
                return alignItems;
            }

            public String getBackground() {
                return background;
            }

            public float getBorderBottomLeftRadius() {
                // The 0f literal selects the float overload of parseSize, which does not handle
                // calc() or named tokens; an unset radius gives dip2px of 0.
                float dp = parseSize(borderBottomLeftRadius, 0f);
                return SystemUtils.dip2px(AppState.getContext(), dp);
            }

            public float getBorderBottomRightRadius() {
                float dp = parseSize(borderBottomRightRadius, 0f);
                return SystemUtils.dip2px(AppState.getContext(), dp);
            }

            public String getBorderColor() {
                return borderColor;
            }

            /**
             * 圆角可以是单个值，也可以是以空格分隔的多个值
             */
            public ArrayList<Float> getBorderRadius() {
                ArrayList<Float> radius = new ArrayList<>();
                // A null value yields a single unconverted 0 entry.
                if (borderRadius == null) {
                    radius.add(0f);
                    return radius;
                }

                // The string is split on single spaces, and each part becomes one entry, so "4 8"
                // gives [dip2px(4), dip2px(8)]. Two adjacent spaces create an empty part, which
                // fails to parse, is logged and counts as 0.
                String[] fs = borderRadius.split(" ");
                for (String size : fs) {
                    float dp = parseSize(size, 0f);

                    /**
                     * 转化为px大小
                     */
                    dp = SystemUtils.dip2px(AppState.getContext(), dp);

                    radius.add(dp);
                }
                return radius;
            }

            public float getBorderTopLeftRadius() {
                float dp = parseSize(borderTopLeftRadius, 0f);
                return SystemUtils.dip2px(AppState.getContext(), dp);
            }

            public float getBorderTopRightRadius() {
                float dp = parseSize(borderTopRightRadius, 0f);
                return SystemUtils.dip2px(AppState.getContext(), dp);
            }

            public int getBorderWidth() {
                // dip2px yields a whole number here, which is why it can be returned as an int;
                // the radius getters widen the same result to float.
                float dp = parseSize(borderWidth, 0f);
                return SystemUtils.dip2px(AppState.getContext(), dp);
            }

            public String getBoxShadow() {
                return boxShadow;
            }

            public String getColor() {
                return color;
            }

            public String getDisplay() {
                return display;
            }

            public String getFlexDirection() {
                return flexDirection;
            }

            public String getFlexWrap() {
                return flexWrap;
            }

            public String getFontFamily() {
                return fontFamily;
            }

            public int getFontSize() {
                // Font size uses the full int parser, so calc(), tokens and units work here too,
                // and "14.5" becomes 14.
                return parseSize(fontSize, -2);
            }

            public String getFontWeight() {
                return fontWeight;
            }

            public int getHeight() {
                // Missing or unparsable sizes return -2, the same value as
                // ViewGroup.LayoutParams.WRAP_CONTENT; parsed values are returned without dp
                // conversion.
                return parseSize(height, -2);
            }

            public String getJustifyContent() {
                return justifyContent;
            }

            public float getLineHeight() {
                try {
                    // A null lineHeight throws inside parseFloat and is caught like non-numeric
                    // text such as "20px", so both give 1; "1.5" gives 1.5.
                    return Float.parseFloat(lineHeight);
                } catch (Exception e) {

                }
                return 1;
            }

            public int getMarginBottom() {
                // Margins and paddings parse with 0 as the fallback and then go through dp2px,
                // which, unlike dip2px, takes no Context.
                return SystemUtils.dp2px(parseSize(marginBottom, 0));
            }

            public int getMarginLeft() {
                return SystemUtils.dp2px(parseSize(marginLeft, 0));
            }

            public int getMarginRight() {
                return SystemUtils.dp2px(parseSize(marginRight, 0));
            }

            public int getMarginTop() {
                return SystemUtils.dp2px(parseSize(marginTop, 0));
            }

            public int getMaxWidth() {
                // Unlike getWidth, the -2 fallback is also passed through dip2px instead of being
                // returned as is.
                int width = parseSize(maxWidth, -2);
                return SystemUtils.dip2px(AppState.getContext(), width);
            }

            public String getOverflowX() {
                return overflowX;
            }

            public String getOverflowY() {
                return overflowY;
            }

            public int getPaddingBottom() {
                return SystemUtils.dp2px(parseSize(paddingBottom, 0));
            }

            public int getPaddingLeft() {
                return SystemUtils.dp2px(parseSize(paddingLeft, 0));
            }

            public int getPaddingRight() {
                return SystemUtils.dp2px(parseSize(paddingRight, 0));
            }

            public int getPaddingTop() {
                return SystemUtils.dp2px(parseSize(paddingTop, 0));
            }

            public String getPosition() {
                return position;
            }

            public String getPreventDefaultTouchBehaviour() {
                return preventDefaultTouchBehaviour;
            }

            public String getRawHeight() {
                return height;
            }

            public String getRawMarginBottom() {
                return marginBottom;
            }

            public String getRawMarginLeft() {
                return marginLeft;
            }

            public String getRawMarginRight() {
                return marginRight;
            }

            public String getRawMarginTop() {
                return marginTop;
            }

            public String getRawPaddingBottom() {
                return paddingBottom;
            }

            public String getRawPaddingLeft() {
                return paddingLeft;
            }

            public String getRawPaddingRight() {
                return paddingRight;
            }

            public String getRawPaddingTop() {
                return paddingTop;
            }

            public String getRawWidth() {
                return width;
            }

            public String getTextAlign() {
                return textAlign;
            }

            public String getTextDecoration() {
                return textDecoration;
            }


            public String getVisibility() {
                return visibility;
            }

            public int getWebkitLineClamp() {
                return WebkitLineClamp;
            }

            public int getWidth() {
                return parseSize(width, -2);
            }

            /**
             * borderRadius 含 "50%" 时视为圆形
             */
            public boolean isCircular() {
                // Any occurrence of "50%" counts, so "50% 50%" and "150%" both report true; null
                // reports false.
                if (borderRadius == null) return false;
                return borderRadius.contains("50%");
            }

            public void setAlignItems(String alignItems) {
                this.alignItems = alignItems;
            }

            public void setBackground(String background) {
                this.background = background;
            }

            public void setBorderRadius(String borderRadius) {
                this.borderRadius = borderRadius;
            }

            public void setBoxShadow(String boxShadow) {
                this.boxShadow = boxShadow;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public void setFlexDirection(String flexDirection) {
                this.flexDirection = flexDirection;
            }

            public void setFlexWrap(String flexWrap) {
                this.flexWrap = flexWrap;
            }

            public void setFontFamily(String fontFamily) {
                this.fontFamily = fontFamily;
            }

            public void setFontSize(String fontSize) {
                this.fontSize = fontSize;
            }

            public void setFontWeight(String fontWeight) {
                this.fontWeight = fontWeight;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setJustifyContent(String justifyContent) {
                this.justifyContent = justifyContent;
            }

            public void setLineHeight(String lineHeight) {
                this.lineHeight = lineHeight;
            }

            public void setMarginBottom(String marginBottom) {
                this.marginBottom = marginBottom;
            }

            public void setMarginLeft(String marginLeft) {
                this.marginLeft = marginLeft;
            }

            public void setMarginRight(String marginRight) {
                this.marginRight = marginRight;
            }

            public void setMarginTop(String marginTop) {
                this.marginTop = marginTop;
            }

            public void setOverflowX(String overflowX) {
                this.overflowX = overflowX;
            }

            public void setOverflowY(String overflowY) {
                this.overflowY = overflowY;
            }

            public void setPaddingBottom(String paddingBottom) {
                this.paddingBottom = paddingBottom;
            }

            public void setPaddingLeft(String paddingLeft) {
                this.paddingLeft = paddingLeft;
            }

            public void setPaddingRight(String paddingRight) {
                this.paddingRight = paddingRight;
            }

            public void setPaddingTop(String paddingTop) {
                this.paddingTop = paddingTop;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setTextAlign(String textAlign) {
                this.textAlign = textAlign;
            }

            public void setVisibility(String visibility) {
                this.visibility = visibility;
            }

            public void setWebkitLineClamp(int webkitLineClamp) {
                this.WebkitLineClamp = webkitLineClamp;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            /**
             * Resolves a size string to an int by trying, in order: calc(), named tokens, vh, vw,
             * %, then a plain number. Null returns the fallback, and any parse exception is logged
             * and also returns the fallback.
             */
            private int parseSize(String value, int defaultValue) {
                if (value == null) {
                    return defaultValue;
                }
                try {
                    if (value.startsWith("calc(")) {
                        // The calc wrapper and every ")" are removed, and the body is split on
                        // "+": "calc(10+20)" gives 10 + 20 = 30, with each side parsed recursively
                        // with fallback 0.
                        String[] na = value.replace("calc(", "").replace(")", "").split("\\+");
                        if (na.length >= 2) {
                            return parseSize(na[0].trim(), 0) + parseSize(na[1].trim(), 0);
                        }
                        // Tried only when the "+" split gives fewer than two parts: "calc(100-20)"
                        // gives 80, and "calc(KuxStatusBarHeight-10)" gives the token's value
                        // minus 10. A body with neither operator falls through with the calc text
                        // intact, fails parseFloat and returns the fallback.
                        na = value.replace("calc(", "").replace(")", "").split("-");
                        if (na.length >= 2) {
                            return parseSize(na[0].trim(), 0) - parseSize(na[1].trim(), 0);
                        }
                    }
                    // A value containing either named token is replaced whole by that height as a
                    // number string, so the unit checks below see a plain number.
                    value = parseSpecialSize(value);
                    if (value.endsWith("vh")) {
                        // Takes that percentage of the screen height in pixels, truncates it and
                        // hands it to px2dp; on a 2000 px screen, "50vh" passes 1000.
                        int vh = (int) (SystemUtils.getScreenHeight(AppState.getContext()) * Float.parseFloat(value.replace("vh", "")) / 100);
                        return SystemUtils.px2dp(vh);
                    }
                    if (value.endsWith("vw")) {
                        // Works like vh but uses getScreenWidth, which takes no Context; "10vw" on
                        // a 1080 px wide screen passes 108.
                        int vw = (int) (SystemUtils.getScreenWidth() * Float.parseFloat(value.replace("vw", "")) / 100);
                        return SystemUtils.px2dp(vw);
                    }
                    if (value.endsWith("%")) {
                        // The number before % is used on its own: "50%" truncates to 50 and is
                        // given to px2dp.
                        int result = (int) Float.parseFloat(value.replace("%", ""));
                        return SystemUtils.px2dp(result);
                    }
                    float v = Float.parseFloat(value);
                    // Plain numbers are truncated toward zero, so "12.7" gives 12 and "-3.9" gives
                    // -3.
                    return (int) v;
                } catch (Exception e) {
                    DebugLog.logErrorWithTag("kugou-native", e.toString());
                }
                return defaultValue;
            }
            private String parseSpecialSize(String value){
                // The status bar token is checked before the title bar token; the matched pixel
                // height goes through px2dp and comes back as a string.
                if (value.contains("KuxStatusBarHeight")) {
                    return String.valueOf(SystemUtils.px2dp(SystemUtils.getStatusBarHeight(AppState.getContext())));
                }
                if (value.contains("KuxTitleBarHeight")) {
                    return String.valueOf(SystemUtils.px2dp(AppState.getContext().getResources().getDimensionPixelOffset(R.dimen.common_title_bar_height)));
                }
                return value;
            }

            /**
             * Float counterpart used by the border getters. It has the same null, vh, vw, % and
             * exception handling, but no calc(), no named tokens and no truncation.
             */
            private float parseSize(String value, float defaultValue) {
                if (value == null) {
                    return defaultValue;
                }
                try {
                    if (value.endsWith("vh")) {
                        // Without truncation, "1.25vh" on a 1000 px screen passes 12.5 to px2dp,
                        // where the int overload passes 12.
                        float vh = SystemUtils.getScreenHeight(AppState.getContext()) * Float.parseFloat(value.replace("vh", "")) / 100;
                        return SystemUtils.px2dp(vh);
                    }
                    if (value.endsWith("vw")) {
                        float vw = SystemUtils.getScreenWidth() * Float.parseFloat(value.replace("vw", "")) / 100;
                        return SystemUtils.px2dp(vw);
                    }
                    if (value.endsWith("%")) {
                        float result = Float.parseFloat(value.replace("%", ""));
                        // As in the int parser, the number before % is used alone, but here
                        // without truncation.
                        return SystemUtils.px2dp(result);
                    }
                    // Text that is not a number, such as "12px", throws here and ends as the
                    // fallback.
                    return Float.parseFloat(value);
                } catch (Exception e) {
                    DebugLog.logErrorWithTag("kugou-native", e.toString());
                }
                return defaultValue;
            }
        }
    }
}
