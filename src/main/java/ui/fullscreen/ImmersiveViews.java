/*
 * Holds the views of the landscape immersive layer and keeps their visibility and touch handling
 * in step. Showing a layer also makes it clickable, and hiding it makes it not clickable.
 * isTouchInExit hit-tests the exit view only while the immersive layout is visible, and
 * setExitListener routes exit clicks to the callbacks' onDoubleTap. Every method first offers the
 * call to SwordProxy; when SwordSwitches.switches1 is set and the proxy reports isSupported, the
 * proxy's value is used and the normal body is skipped.
 */
package ui.fullscreen;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.zaltatro.pulu.video.fullscreen.ui.VideoPlayerUiActionCallbacks;
import com.zaltatro.pulu.video.fullscreen.widget.ViewHitTester;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class ImmersiveViews {

    private final View immerseLayout;
    private final TextView modeText;
    private final View exitView;
    private final View overlayView;

    /**
     * Any id that is not found leaves its field null, and the methods below then skip that view.
     */
    ImmersiveViews(View root) {
        immerseLayout = root.findViewById(R.id.layout_landscape_immerse);
        overlayView = root.findViewById(R.id.fl_immersive_overlay);
        exitView = root.findViewById(R.id.tv_exit_immersive);
        modeText = root.findViewById(R.id.tv_immersive_mode);
    }

    private void setVisibilitySafe(View view, int visibility) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, visibility, this, 28230820456972L).isSupported) {
            return;
        }
        // Calls setVisibility only when the value changes; a null view is ignored.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }


    public void setImmerseVisible(boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 28213640587784L).isSupported) {
            return;
        }
        // Hidden means GONE. Clickable follows visibility, so the shown layout takes touches and
        // the hidden one does not.
        setVisibilitySafe(immerseLayout, visible ? View.VISIBLE : View.GONE);
        if (immerseLayout != null) {
            immerseLayout.setClickable(visible);
        }
    }

    public void setOverlayVisible(boolean visible) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 28217935555081L).isSupported) {
            return;
        }
        setVisibilitySafe(overlayView, visible ? View.VISIBLE : View.GONE);
        if (overlayView != null) {
            // The overlay also turns focusable with visibility, so it can take focus only while it
            // is shown.
            overlayView.setClickable(visible);
            overlayView.setFocusable(visible);
        }
    }

    public void showImmersiveText() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 28222230522378L).isSupported) {
            return;
        }
        if (modeText != null) {
            modeText.setText(R.string.pulu_video_landscape_immersive);
        }
    }

    public View getImmerseLayout() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 28192165750795L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        return immerseLayout;
    }

    public boolean isImmerseVisible() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 28226525489675L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // True only when the layout exists and is exactly VISIBLE; INVISIBLE and GONE both count
        // as hidden.
        return immerseLayout != null && immerseLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isTouchInExit(float rawX, float rawY) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(rawX, rawY, this, 28209345619983L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Returns false before any hit test while the immersive layout is missing or not visible,
        // so touches on a hidden exit view never match.
        if (immerseLayout == null || immerseLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        // rawX and rawY are screen coordinates, passed unchanged to ViewHitTester.
        return ViewHitTester.isPointInView(exitView, rawX, rawY);
    }

    public void setExitListener(VideoPlayerUiActionCallbacks callbacks) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callbacks, this, 28205050652686L).isSupported) {
            return;
        }
        // A null callbacks object leaves any earlier listener in place.
        if (callbacks == null) return;
        if (exitView != null) {
            exitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the exit view is reported as onDoubleTap on the captured callbacks.
                    callbacks.onDoubleTap();
                }
            });
        }
    }


}
