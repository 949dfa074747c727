/*
 * Declares an empty final class with no fields or methods.
 */
package com.zaltatro.android.app.about;

public final class AboutHolder {
}
