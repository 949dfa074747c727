package com.zaltatro.framework.scan;

import com.zaltatro.common.utils.FileUtil;

/**
 * The audio probe's filter: a source that can't be probed as it stands, an encrypted song file,
 * is excluded and read through a local stream of the file manager instead.
 */
public class FilterUtil {

    public static boolean isExcluded(String source) {
        // A null source is never excluded.
        return source != null && FileUtil.isEncryptedFile(source);
    }
}
