package com.zaltatro.common.base;

/**
 * The network-mode dialog flow that follows the offline-mode prompt (DialogOfflineSetting,
 * SystemUtils.showNetModeDialogFlow); its listener learns how the flow ended.
 */
public class NewDialogFlowDialog {

    /**
     * Callers branch on which; only the two values below are defined.
     */
    public interface OnDialogClickListener {
        /** 0: the network is usable without a further step; 1: the user was sent to the network settings. */
        void onClick(int which);
    }
}
