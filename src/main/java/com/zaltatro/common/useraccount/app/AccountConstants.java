/*
 * Declares an empty final class with no fields or methods.
 */
package com.zaltatro.common.useraccount.app;

public final class AccountConstants {
}
