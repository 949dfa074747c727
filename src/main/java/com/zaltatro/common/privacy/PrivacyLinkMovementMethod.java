/*
 * Handles link focus, clicks and scrolling for a TextView with ClickableSpans. Touch down on a
 * link selects its range and touch up clicks it unless the finger moved by the touch slop or more;
 * arrow keys step the selection to the previous or next link on the visible lines through
 * moveLinkFocus, and center or enter clicks the one selected link. Whatever is not handled falls
 * back to ScrollingMovementMethod. getInstance hands out one shared object, so the touch fields
 * are shared by every TextView using it. Each method first defers to SwordProxy when
 * SwordSwitches.switches1 is non-null.
 */
package com.zaltatro.common.privacy;

import android.content.Context;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

class PrivacyLinkMovementMethod extends ScrollingMovementMethod {
    private static PrivacyLinkMovementMethod instance;
    /**
     * Zero-length span set by onTakeFocus; with no selection but this span present, moveLinkFocus
     * treats the selection as sitting at the end of the text.
     */
    private static Object selectionMarker = new NoCopySpan.Concrete();
    /**
     * Positions of the last ACTION_DOWN and ACTION_UP, compared by hasMoved.
     */
    int downX;
    int upX;
    int downY;
    int upY;
    /**
     * -1 means not read yet; hasMoved fills it from ViewConfiguration on first use.
     */
    int touchSlop = -1;

    /**
     * dir 1 clicks the single link inside the selection, 2 selects the nearest link before it and
     * 3 the nearest after it, using only links on visible lines; true is returned only when a new
     * link selection was made.
     */
    private boolean moveLinkFocus(int dir, TextView widget, Spannable buffer) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy3Arg(dir, widget, buffer, this, 42545946668041L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        Layout layout = widget.getLayout();
        // The visible band runs from scrollY down by the view height minus vertical padding;
        // topLineEnd holds the end offset of the last line in that band.
        int padding = widget.getTotalPaddingTop() + widget.getTotalPaddingBottom();
        int top = widget.getScrollY();
        int bottom = top + widget.getHeight() - padding;
        int topLine = layout.getLineForVertical(top);
        int bottomLine = layout.getLineForVertical(bottom);
        int topLineStart = layout.getLineStart(topLine);
        int topLineEnd = layout.getLineEnd(bottomLine);

        ClickableSpan[] links = buffer.getSpans(topLineStart, topLineEnd, ClickableSpan.class);
        int start = Selection.getSelectionStart(buffer);
        int end = Selection.getSelectionEnd(buffer);
        int selStart = Math.min(start, end);
        int selEnd = Math.max(start, end);
        int bestStart = -1;
        int bestEnd = -1;
        if (selStart < 0) {
            if (buffer.getSpanStart(selectionMarker) >= 0) {
                selStart = buffer.length();
                selEnd = selStart;
            }
        }

        // A selection past the band is moved to MAX_VALUE so stepping back picks the last visible
        // link, and one before it is moved to -1 so stepping forward picks the first.
        if (selStart > topLineEnd) {
            selStart = Integer.MAX_VALUE;
            selEnd = Integer.MAX_VALUE;
        }

        if (selEnd < topLineStart) {
            selStart = -1;
            selEnd = -1;
        }

        switch (dir) {
            case 1:
                // A click needs a non-empty selection covering exactly one ClickableSpan; even
                // after clicking, false is returned, so handleMovementKey goes on to its fallback.
                if (selStart == selEnd) {
                    return false;
                }
                ClickableSpan[] candidates = buffer.getSpans(selStart, selEnd, ClickableSpan.class);
                if (candidates.length != 1) {
                    return false;
                }
                candidates[0].onClick(widget);
                break;
            case 2:
                // Keeps the link with the largest end that lies before the selection end, or any
                // link when the selection is empty; links 5..12 and 20..30 with selection 20..30
                // give 5..12.
                for (int i = 0; i < links.length; ++i) {
                    int linkEnd = buffer.getSpanEnd(links[i]);
                    if ((linkEnd < selEnd || selStart == selEnd) && linkEnd > bestEnd) {
                        bestStart = buffer.getSpanStart(links[i]);
                        bestEnd = linkEnd;
                    }
                }

                if (bestStart >= 0) {
                    // The anchor goes to the link end and the cursor to its start.
                    Selection.setSelection(buffer, bestEnd, bestStart);
                    return true;
                }
                break;
            case 3:
                bestStart = Integer.MAX_VALUE;
                bestEnd = Integer.MAX_VALUE;

                for (int i = 0; i < links.length; ++i) {
                    int linkStart = buffer.getSpanStart(links[i]);
                    // Keeps the link with the smallest start beyond the selection start, or any
                    // link when the selection is empty; links 5..12 and 20..30 with selection
                    // 5..12 give 20..30.
                    if ((linkStart > selStart || selStart == selEnd) && linkStart < bestStart) {
                        bestStart = linkStart;
                        bestEnd = buffer.getSpanEnd(links[i]);
                    }
                }

                if (bestEnd < Integer.MAX_VALUE) {
                    Selection.setSelection(buffer, bestStart, bestEnd);
                    return true;
                }
        }
        return false;
    }

    private boolean hasMoved(Context context) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy1Arg(context, this, 42554536602635L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        // Example: with a 16 px slop, down at (100, 200) and up at (110, 215) moved 10 and 15 px,
        // so it still counts as a tap; 16 px on either axis cancels the click.
        if (touchSlop < 0) {
            ViewConfiguration vc = ViewConfiguration.get(context);
            touchSlop = vc.getScaledTouchSlop();
        }
        if (Math.abs(upX - downX) >= touchSlop
                || Math.abs(upY - downY) >= touchSlop) {
            return true;
        }
        return false;
    }

    public static MovementMethod getInstance() {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 42567421504526L);
            if (proxy.isSupported) {
                return (MovementMethod) proxy.result;
            }
        }
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new PrivacyLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean canSelectArbitrarily() {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 42520176863755L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        return true;
    }

    @Override
    public boolean down(TextView widget, Spannable buffer) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy2Arg(widget, buffer, this, 42533061765646L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        // Down and right step to the next link, up and left to the previous; the normal scroll
        // runs only when no such link exists.
        if (moveLinkFocus(3, widget, buffer)) {
            return true;
        }
        return super.down(widget, buffer);
    }

    public boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy5Arg(widget, buffer, keyCode, movementMetaState, event, this, 42524471831052L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        // Keycodes 23 and 66 are DPAD_CENTER and ENTER; only an unmodified first press
        // (ACTION_DOWN with no repeat) tries a click.
        if (((keyCode == 23) || (keyCode == 66))
                && KeyEvent.metaStateHasNoModifiers(movementMetaState)) {
            if (event.getAction() == 0
                    && event.getRepeatCount() == 0
                    && moveLinkFocus(1, widget,
                    buffer))
                return true;
        }

        return super.handleMovementKey(widget, buffer, keyCode,
                movementMetaState, event);
    }

    public void initialize(TextView widget, Spannable text) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy2Arg(widget, text, this, 42558831569932L);
            if (proxy.isSupported) {
                return;
            }
        }
        // Clears both the selection and the marker so new text starts with no link chosen.
        Selection.removeSelection(text);
        text.removeSpan(selectionMarker);
    }

    public boolean left(TextView widget, Spannable buffer) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy2Arg(widget, buffer, this, 42537356732943L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        if (moveLinkFocus(2, widget, buffer)) {
            return true;
        }
        return super.left(widget, buffer);
    }

    public void onTakeFocus(TextView view, Spannable text, int dir) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy3Arg(view, text, dir, this, 42563126537229L);
            if (proxy.isSupported) {
                return;
            }
        }
        Selection.removeSelection(text);
        // When the lowest bit of dir is set, the marker is placed at offset 0 with flag 34
        // (SPAN_POINT_POINT); otherwise it is removed.
        if ((dir & 1) != 0)
            text.setSpan(selectionMarker, 0, 0, 34);
        else
            text.removeSpan(selectionMarker);
    }

    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy3Arg(widget, buffer, event, this, 42550241635338L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        int action = event.getAction();
        if (action == 0) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (action == 1) {
            upX = (int) event.getX();
            upY = (int) event.getY();
        }

        // Only ACTION_DOWN and ACTION_UP look for links; moves and other actions go straight to
        // scrolling.
        if ((action == 1) || (action == 0)) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps the touch point into layout coordinates: y 150 with 20 px top padding and
            // scrollY 300 becomes 430.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only the first span at the offset is used; down selects its range, up clicks it
            // unless hasMoved, and either way the event is consumed.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                ClickableSpan link = links[0];
                if (action == 1) {
                    if (!hasMoved(widget.getContext())) {
                        link.onClick(widget);
                    }
                } else if (action == 0) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link),
                            buffer.getSpanEnd(link));
                }

                return true;
            }

            // A down or up outside any link clears the selection before scrolling handles the
            // event.
            Selection.removeSelection(buffer);
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    public boolean right(TextView widget, Spannable buffer) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy2Arg(widget, buffer, this, 42541651700744L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        if (moveLinkFocus(3, widget, buffer))
            return true;

        return super.right(widget, buffer);
    }

    public boolean up(TextView widget, Spannable buffer) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy2Arg(widget, buffer, this, 42528766798349L);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        if (moveLinkFocus(2, widget, buffer)) {
            return true;
        }
        return super.up(widget, buffer);
    }
}
