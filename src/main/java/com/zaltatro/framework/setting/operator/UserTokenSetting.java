package com.zaltatro.framework.setting.operator;

/**
 * Keeps each user's login token and secure token, with the secure token's expiry, by user id.
 * The login saves them on success and clears a user's after the server rejects the token.
 */
public class UserTokenSetting extends BasePrefs {

    public static final UserTokenSetting INSTANCE = new UserTokenSetting();

    private UserTokenSetting() {
        super("user_token_setting");
    }

    /**
     * Each key carries the user id, e.g. token_42 for user 42. The three keys are written in one
     * synchronous commit.
     */
    public void saveToken(long userId, String token, String secuToken, long secuExpire) {
        preferences.edit()
                .putString("token_" + userId, token)
                .putString("secu_token_" + userId, secuToken)
                .putLong("secu_expire_" + userId, secuExpire)
                .commit();
    }

    /**
     * Removes the keys that saveToken writes, so the key names must stay the same in both.
     */
    public void clearToken(long userId) {
        preferences.edit()
                .remove("token_" + userId)
                .remove("secu_token_" + userId)
                .remove("secu_expire_" + userId)
                .commit();
    }
}
