/*
 * An empty final class with no fields, constants or methods.
 */
package com.zaltatro.common.useraccount;

public final class AccountConstants {}
