/*
 * An empty final class with no fields, methods or constructors declared.
 */
package com.zaltatro.android.common.delegate;

public final class DelegateConstants {
}
