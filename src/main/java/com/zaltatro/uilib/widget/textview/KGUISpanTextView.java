/*
 * A text view that shows clickable spans and keeps the view's own click, long-click and pressed
 * state in step with touches that land on those spans. Layout attributes set the link colors and
 * can install a span movement method, and setContent builds clickable text from the stored colors.
 * When the text is Spannable and that movement method is installed, onTouchEvent marks the touch
 * as taken by a span before the default handling runs, and setTouchSpanHit can later change that
 * mark. While the mark is set, or events are forced to the parent, click and long click are
 * refused and the pressed state is not passed on. Every method first checks a switch and a proxy
 * call, and returns early when the proxy reports the call as supported.
 */
package com.zaltatro.uilib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zaltatro.uilib.widget.textview.span.ISpanTouchFix;
import com.zaltatro.uilib.widget.textview.span.TextSpanHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import movement.SpanTouchMovementMethod;

import app.resources.ResourceIds;

/**
 * Span文字控件
 */
public class KGUISpanTextView extends KGUITextView implements ISpanTouchFix {

    /**
     * Colors passed to TextSpanHelper in setContent. They are loaded only when attrs is non-null;
     * the layout defaults are blue, blue, transparent and red.
     */
    protected int linkColor;
    protected int linkPressedColor;
    protected int linkBackgroundColor;
    protected int linkPressedBackgroundColor;

    /**
     * These four flags are read only in loadAttributes, and any one of them being true installs
     * the span movement method.
     */
    private boolean spanClickEnabled; // 是否支持自定义span点击事件
    private boolean spanUrlEnabled; // 是否支持自定义URL点击
    private boolean spanLongPressEnabled; // 点击事件是否支持长按
    private boolean spanTextSelectable; // 是否支持文本选择

    /**
     * Set at the start of each span-handled touch and updated through setTouchSpanHit. It gates
     * performClick, performLongClick and the forwarding of the pressed state.
     */
    private boolean spanTouched; // 被ClickableSpan接管
    /**
     * The last requested pressed state, kept even when it is not forwarded, so that
     * setTouchSpanHit can replay it.
     */
    private boolean pressed = false; // TextView是否Press
    private boolean forceEventToParent = false; // 强制将事件交给父控件

    public KGUISpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGUISpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A transparent highlight stops TextView painting its own highlight over touched link
        // text, so the span colors are the only feedback.
        setHighlightColor(Color.TRANSPARENT);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(attrs, this, 274435526329880L).isSupported) {
            return;
        }
        if (attrs == null) {
            return;
        }
        // Resources.obtainAttributes reads the attribute set only, without resolving theme styles.
        TypedArray a = getResources().obtainAttributes(attrs, ResourceIds.KGUITextView);
        if (a == null) {
            return;
        }
        linkColor = a.getColor(ResourceIds.KGUITextView_linkColor, Color.BLUE);
        linkPressedColor = a.getColor(ResourceIds.KGUITextView_linkPressedColor, Color.BLUE);
        linkBackgroundColor = a.getColor(ResourceIds.KGUITextView_linkBackgroundColor, Color.TRANSPARENT);
        linkPressedBackgroundColor = a.getColor(ResourceIds.KGUITextView_linkPressedBackgroundColor, Color.RED);
        spanClickEnabled = a.getBoolean(ResourceIds.KGUITextView_spanClickEnabled, false);
        spanUrlEnabled = a.getBoolean(ResourceIds.KGUITextView_spanUrlEnabled, false);
        spanLongPressEnabled = a.getBoolean(ResourceIds.KGUITextView_spanLongPressEnabled, false);
        spanTextSelectable = a.getBoolean(ResourceIds.KGUITextView_spanTextSelectable, false);
        a.recycle();
        // For example, spanUrlEnabled alone set to true is enough to install the movement method.
        if (spanUrlEnabled || spanLongPressEnabled || spanClickEnabled || spanTextSelectable) {
            setSpanMovementMethod();
        }
    }

    public void setSpanMovementMethod() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 274448411231771L).isSupported) {
            return;
        }
        // The call goes through setMovementMethodCompat because TextView.setMovementMethod turns
        // focusable, clickable and long-clickable back on, which would undo the forced
        // pass-through.
        setMovementMethodCompat(SpanTouchMovementMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(event, this, 274457001166365L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if ((getText() instanceof Spannable)
                && (getMovementMethod() instanceof SpanTouchMovementMethod)) {
            // This is set before the default handling so that setPressed and performClick, called
            // during that handling, already see the span state.
            spanTouched = true;
            boolean result = super.onTouchEvent(event);
            // In forced mode the result is the span state after handling. If setTouchSpanHit has
            // cleared it, the event is reported as not consumed and goes on to the parent.
            return forceEventToParent ? spanTouched : result;
        } else {
            spanTouched = false;
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 274465591100959L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // A tap on a span, or a forced pass-through, must not also fire the view's own click
        // listener.
        if (spanTouched || forceEventToParent) return false;
        return super.performClick();
    }

    @Override
    public boolean performLongClick() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 274469886068760L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (spanTouched || forceEventToParent) return false;
        return super.performLongClick();
    }


    public void setContent(String text) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(text, this, 274439821297177L).isSupported) {
            return;
        }
        // The plain string becomes clickable span text colored with the values read from
        // attributes.
        setText(TextSpanHelper.createClickableText(text, linkColor, linkPressedColor, linkBackgroundColor, linkPressedBackgroundColor));
    }

    /**
     * 设置MovementMethod，若已开启事件穿透则重新应用穿透设置
     *
     * @param movement
     */
    public void setMovementMethodCompat(MovementMethod movement) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(movement, this, 274452706199068L).isSupported) {
            return;
        }
        setMovementMethod(movement);

        // This re-applies the non-focusable, non-clickable state that setMovementMethod may have
        // reset.
        if (forceEventToParent) setNeedForceEventToParent(true);
    }


    /**
     * forceEventToParent is true, 开启后强制事件穿透给父控件，控件本身不可聚焦、不可点击、不可长按
     */
    public void setNeedForceEventToParent(boolean needForceEventToParent) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(needForceEventToParent, this, 274444116264474L).isSupported) {
            return;
        }
        forceEventToParent = needForceEventToParent;
        // All three flags follow the inverse of the pass-through setting, so turning it off
        // restores them to true.
        setFocusable(!needForceEventToParent);
        setClickable(!needForceEventToParent);
        setLongClickable(!needForceEventToParent);
    }

    @Override
    public final void setPressed(boolean pressed) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(pressed, this, 274474181036057L).isSupported) {
            return;
        }
        this.pressed = pressed;
        // While a span holds the touch, only the span shows as pressed; the view's own pressed
        // state stays unchanged.
        if (!spanTouched) {
            super.setPressed(pressed);
        }
    }

    /**
     * 由于ClickableSpan的点击事件没有传递给TextView的onClick事件，ClickableSpan和TextView的Pressed无法同步更新
     *
     * @param spanTouched true: TextView截获了触摸事件，触摸点位于Span上
     *                    false: TextView截获了触摸事件，触摸点未在Span上
     */
    @Override
    public void setTouchSpanHit(boolean spanTouched) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(spanTouched, this, 274461296133662L).isSupported) {
            return;
        }
        // The stored state is replayed only when the hit changes. For example, if pressed is true
        // and the flag goes from true to false, setPressed(true) now reaches super.
        if (this.spanTouched != spanTouched) {
            this.spanTouched = spanTouched;
            setPressed(pressed);
        }
    }
}
