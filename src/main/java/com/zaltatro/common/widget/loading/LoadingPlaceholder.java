/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.zaltatro.common.widget.loading;

public final class LoadingPlaceholder {
}
