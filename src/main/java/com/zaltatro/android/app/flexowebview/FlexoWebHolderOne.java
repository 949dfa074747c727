/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.zaltatro.android.app.flexowebview;

public final class FlexoWebHolderOne {

}
