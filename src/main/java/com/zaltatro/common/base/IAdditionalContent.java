/*
 * Lets callers query content visibility and set it, with a separate op part, each optionally
 * animated.
 */
package com.zaltatro.common.base;

public interface IAdditionalContent {

    boolean isContentShown();

    void updateContentVisibility(boolean isShowContent, boolean withAnim);

    void applyContentFlags(boolean isShowContent, boolean withAnim, boolean isShowOp, boolean withAnim4Op);
}
