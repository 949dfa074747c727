/*
 * Marker interface that adds no columns to those inherited from BaseColumns.
 */
package com.zaltatro.common.database;

import android.provider.BaseColumns;

public interface KugouSongColumns extends BaseColumns {
}
