/*
 * Returns the avatar-upload result for a single string value: SwordProxy may supply it first, and
 * otherwise a new AvatarUploadManager runs the upload.
 */
package app.util6;

import account.AvatarUploadResult;

import com.zaltatro.common.useraccount.protocol.AvatarUploadManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AccountInfoLoader {

    public static AvatarUploadResult getAccountInfo(String value) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(value, null, 90434832731663L);
            if (proxy1Arg.isSupported) {
                return (AvatarUploadResult) proxy1Arg.result;
            }
        }
        // Reached when the switch array is null or the proxy declines; the value is passed
        // unchanged to uploadAvatar.
        return new AvatarUploadManager().uploadAvatar(value);
    }
}
