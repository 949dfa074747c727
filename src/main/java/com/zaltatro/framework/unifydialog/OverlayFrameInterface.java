/*
 * Groups listener contracts for an overlay frame; only the really-show and suspend listeners
 * declare callbacks, and each receives the frame involved.
 */
package com.zaltatro.framework.unifydialog;

public interface OverlayFrameInterface {

    interface OnShowListener {
    }

    interface OnReallyShowListener {
        void onReallyShow(OverlayFrameInterface iOverlayFrame);
    }

    interface OnDismissListener {
    }

    interface OnCancelListener {
    }

    interface OnSuspendListener {
        void onSuspend(OverlayFrameInterface iOverlayFrame);
    }

    interface KgResumeListener {
    }

}
