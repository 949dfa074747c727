/*
 * A callback with one method, onWebFinished, which takes no arguments and returns nothing.
 */
package com.zaltatro.common.useraccount.app.thirdbind.verifylogin;

public interface KGFlexWebListener
{
    public void onWebFinished();
}
