/*
 * Classifies a file-holder type value, treated as a bit mask of FileHolderType values, into
 * capability checks. isMvPlayable, isDownloadable and needsEncryption pass when any of their
 * relevant bits are set. isMvType instead requires an exact match with one of the three MV values.
 */
package media2;

import androidx.annotation.IntRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.filetask.FileHolderType;

public class FileHolderTypes {

    public static boolean isMvPlayable(@IntRange(from = 0) int type){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, null, 143009526649872L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Any overlap with the OR of the three MV values makes this true, while a type of 0 is
        // always false.
        return (type & (FileHolderType.FILE_HOLDER_TYPE_MV_PLAY.getValue()
                | FileHolderType.FILE_HOLDER_TYPE_MV_DOWNLOAD.getValue()
                | FileHolderType.FILE_HOLDER_TYPE_MV_LOCAL.getValue()))>0;
    }

    public static boolean isDownloadable(@IntRange(from = 0) int type){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, null, 143013821617169L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return  (type & (FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getValue()
                |FileHolderType.FILE_HOLDER_TYPE_MV_DOWNLOAD.getValue()
                |FileHolderType.FILE_HOLDER_TYPE_KTV.getValue())) >0;
    }

    public static boolean isMvType(@IntRange(from = 0) int type){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, null, 143005231682071L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Only exact equality with one of the three values passes, so a mask combining several
        // values can fail here even when isMvPlayable accepts it.
        return type == FileHolderType.FILE_HOLDER_TYPE_MV_PLAY.getValue()
                || type == FileHolderType.FILE_HOLDER_TYPE_MV_DOWNLOAD.getValue()
                || type == FileHolderType.FILE_HOLDER_TYPE_MV_LOCAL.getValue();
    }

    /** Offline files are kept encrypted, so a mask with the offline holder needs an encrypted target. */
    public static boolean needsEncryption(@IntRange(from = 0) int type) {
        // Testing != 0 rather than > 0 keeps the check true even if the offline value occupies the
        // int sign bit.
        return (type & FileHolderType.FILE_HOLDER_TYPE_OFFLINE.getValue()) != 0;
    }
}
