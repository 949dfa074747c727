/*
 * A final class with no members.
 */
package com.zaltatro.android.app.miniapp.utils;

public final class MiniAppConstants {
}
