/*
 * Declares an IKGSongInfoUtil implementation that adds no fields or methods of its own.
 */
package app.adapter;

import com.zaltatro.android.common.utils.IKGSongInfoUtil;

public class SongInfoUtilImpl implements IKGSongInfoUtil {
}
