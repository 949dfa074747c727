package app.draravan;

import android.text.TextUtils;

/**
 * The user the real-time push channel speaks for: uid (0 when signed out), login token and user
 * type. Two infos are equal when all three match, so a change of any of them counts as a user
 * change.
 */
public class UserInfo2 {
    public final long uid;
    public final String token;
    public final int userType;

    public UserInfo2(long uid, String token, int userType) {
        this.uid = uid;
        this.token = token;
        this.userType = userType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserInfo2)) {
            return false;
        }
        UserInfo2 other = (UserInfo2) o;
        return uid == other.uid && userType == other.userType && TextUtils.equals(token, other.token);
    }

    @Override
    public int hashCode() {
        int result = (int) (uid ^ (uid >>> 32));
        result = 31 * result + (token == null ? 0 : token.hashCode());
        return 31 * result + userType;
    }
}
