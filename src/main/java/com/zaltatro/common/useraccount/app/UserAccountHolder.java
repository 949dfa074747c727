package com.zaltatro.common.useraccount.app;

/**
 * Final class with no members.
 */
public final class UserAccountHolder {
}
