/*
 * Builds a SpannableString whose marked parts are clickable, each carrying a ClickSpan with the
 * given normal and pressed text and background colours. createClickableText runs the text through
 * SizedSpanConverter, then a SpanTextParser pass with the no-argument parser, then a second pass
 * with parser argument 1, and finally a pass over the highlights from TopicHighlightHelper. Every
 * method, and every click handler, first checks SwordSwitches.switches3. When SwordProxy reports
 * the call as supported, the method returns the proxy's result instead of running its own logic.
 * Clicks do nothing but log the clicked text when CollectionUtil2.isDebug is true.
 */
package com.zaltatro.uilib.widget.textview.span;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.zaltatro.uilib.KGUIManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

import clickspan.ClickSpan;

import spanconvert.SizedSpanConverter;

import uiutils.CollectionUtil2;
import uiutils.LogUtils;

public class TextSpanHelper {


    /**
     * 创建一个自带点击事件和点击样式的文本内容
     */
    public static SpannableString createClickableText(String msgContent, int normalColor, int pressedColor, int normalBackgroundColor, int pressedBackgroundColor) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(msgContent, normalColor, pressedColor, normalBackgroundColor, pressedBackgroundColor, null, 274929447576091L);
            if (proxyResult.isSupported) {
                return (SpannableString) proxyResult.result;
            }
        }
        SpannableString ss = new SpannableString(msgContent);
        CharSequence converted = SizedSpanConverter.convert(KGUIManager.getInstance().getAppContext(), 50.0F, ss);
        // Order matters: each parser pass builds a new SpannableString from its parser's content
        // and sets spans at item offsets on that text, so topic spans are added last, onto the
        // final text.
        ss = applyClickSpans(converted, normalColor, pressedColor, normalBackgroundColor, pressedBackgroundColor);
        ss = applyParsedSpans(ss, normalColor, pressedColor, normalBackgroundColor, pressedBackgroundColor);
        ss = applyTopicSpans(ss, normalColor, pressedColor, normalBackgroundColor, pressedBackgroundColor);

        return ss;
    }

    private static SpannableString applyParsedSpans(CharSequence text, int normalColor, int pressedColor, int normalBackgroundColor, int pressedBackgroundColor) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(text, normalColor, pressedColor, normalBackgroundColor, pressedBackgroundColor, null, 274942332477982L);
            if (proxyResult.isSupported) {
                return (SpannableString) proxyResult.result;
            }
        }
        // The parser argument 1 is the only difference from the no-argument parser in
        // applyClickSpans; otherwise the two methods match.
        SpanTextParser mBaseParse = new SpanTextParser(1);
        mBaseParse.parse(text);
        ArrayList<SpanTextParser.ParsedItem> mItemRecord = mBaseParse.getItems();
        CharSequence content = mBaseParse.getContent();

        SpannableString ss;
        // A null parser result gives empty text, so null is never passed to the SpannableString
        // constructor.
        if (content == null) {
            ss = new SpannableString("");
        } else {
            // subSequence over the full length copies the parsed content into a fresh
            // SpannableString, which the spans below are set on.
            ss = new SpannableString(content.subSequence(0, content.length()));
        }

        for (final SpanTextParser.ParsedItem item : mItemRecord) {
            // Null items get no span.
            if (item == null) continue;

            ClickSpan clickableSpan = new ClickSpan(normalColor, pressedColor, normalBackgroundColor, pressedBackgroundColor) {
                @Override
                public void onSpanClick(View view) {
                    // The proxy may take the click; otherwise the handler only logs, and only when
                    // CollectionUtil2.isDebug is true.
                    if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 274925152608794L).isSupported) {
                        return;
                    }
                    if (CollectionUtil2.isDebug) {
                        LogUtils.log(KGUIManager.getInstance().getAppContext(), "点击" + item.getText());
                    }
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the item outside the
            // span.
            ss.setSpan(clickableSpan, item.getStart(), item.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }


    private static SpannableString applyClickSpans(CharSequence text, int normalColor, int pressedColor, int normalBackgroundColor, int pressedBackgroundColor) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(text, normalColor, pressedColor, normalBackgroundColor, pressedBackgroundColor, null, 274933742543388L);
            if (proxyResult.isSupported) {
                return (SpannableString) proxyResult.result;
            }
        }
        // The no-argument parser runs in the first pass, over the size-converted text.
        SpanTextParser mBaseParse = new SpanTextParser();
        mBaseParse.parse(text);
        ArrayList<SpanTextParser.ParsedItem> mItemRecord = mBaseParse.getItems();
        CharSequence content = mBaseParse.getContent();

        SpannableString ss;
        if (content == null) {
            ss = new SpannableString("");
        } else {
            ss = new SpannableString(content.subSequence(0, content.length()));
        }

        for (final SpanTextParser.ParsedItem item : mItemRecord) {
            if (item == null) continue;

            ClickSpan clickableSpan = new ClickSpan(normalColor, pressedColor, normalBackgroundColor, pressedBackgroundColor) {
                @Override
                public void onSpanClick(View view) {
                    if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 274916562674200L).isSupported) {
                        return;
                    }
                    if (CollectionUtil2.isDebug) {
                        LogUtils.log(KGUIManager.getInstance().getAppContext(), "点击" + item.getText());
                    }
                }
            };
            ss.setSpan(clickableSpan, item.getStart(), item.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }


    private static SpannableString applyTopicSpans(SpannableString ss, int normalColor, int pressedColor, int normalBackgroundColor, int pressedBackgroundColor) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(ss, normalColor, pressedColor, normalBackgroundColor, pressedBackgroundColor, null, 274938037510685L);
            if (proxyResult.isSupported) {
                return (SpannableString) proxyResult.result;
            }
        }
        ArrayList<TopicHighlightHelper.Highlight> hls = TopicHighlightHelper.findHighlights(ss);
        // A null or empty highlight list leaves the text as it came in.
        if (hls != null && hls.size() > 0) {
            for (final TopicHighlightHelper.Highlight topic : hls) {
                ClickSpan clickableSpan = new ClickSpan(normalColor, pressedColor, normalBackgroundColor, pressedBackgroundColor) {
                    @Override
                    public void onSpanClick(View view) {
                        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(view, this, 274920857641497L).isSupported) {
                            return;
                        }
                        if (CollectionUtil2.isDebug) {
                            LogUtils.log(KGUIManager.getInstance().getAppContext(), "点击" + topic.getText());
                        }
                    }
                };
                // Spans go onto the passed-in string, so the argument is changed in place and the
                // same object is returned.
                ss.setSpan(clickableSpan, topic.getStart(), topic.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }
}
