/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.zaltatro.android.common.entity;

public final class EntityHolderC {
}
