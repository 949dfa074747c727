/*
 * Looks up the current user's private info through KGUserInfoProtocol, using identifiers from
 * EnvManager, and returns it only when the result reports itself enabled.
 */
package app.user;

import com.zaltatro.common.useraccount.entity.UserPrivateInfoResultInfo;
import com.zaltatro.common.useraccount.protocol.KGUserInfoProtocol;

import app.AppState;
import model.Info2;
import user.EnvManager;

public class UserInfoHelper {

    public static final String[] avatarUrls = new String[] {
            "http://img.music.example/usericon/165/20160705/20160705095852117700.jpg",
            "http://img.music.example/usericon/165/20160113/20160113180717663307.jpg"
    };

    /**
     * Fetch the current user's private info, or null if it is not available.
     */
    public UserPrivateInfoResultInfo fetchUserInfo() {
        Info2 uDetail = EnvManager.getUserInfo();
        KGUserInfoProtocol protocol = new KGUserInfoProtocol();
        // uDetail is dereferenced without a check, so EnvManager.getUserInfo must return a
        // non-null value here.
        UserPrivateInfoResultInfo userInfo = protocol.fetchUserInfo(AppState.getContext(), uDetail.size, uDetail.name);
        // Null is returned both when the protocol yields nothing and when the result is not
        // enabled, so callers cannot tell these two cases apart.
        if (userInfo != null) {
            if (userInfo.isEnabled()) return userInfo;
        }
        return null;
    }
}
