/*
 * Declares no members and implements IKugouWebUtilsDele with only what that interface itself
 * provides.
 */
package com.zaltatro.android.app.flexowebview;

public class WebUtilsDelegateImpl implements IKugouWebUtilsDele {
}
