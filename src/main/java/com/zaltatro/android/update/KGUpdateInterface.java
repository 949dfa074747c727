/*
 * Declares one yes-or-no check that decides whether an update should be shown.
 */
package com.zaltatro.android.update;

public interface KGUpdateInterface {
    boolean shouldShowUpdate();
}
