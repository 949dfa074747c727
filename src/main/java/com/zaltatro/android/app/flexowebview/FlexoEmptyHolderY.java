/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.zaltatro.android.app.flexowebview;

public final class FlexoEmptyHolderY {
}
