/*
 * Empty annotation with no elements; without @Retention it defaults to class retention.
 */
package com.zaltatro.android.app.floattask;

public @interface TaskType {
}
