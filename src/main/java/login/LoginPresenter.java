package login;

import android.content.Context;
import android.util.Pair;

import rx.Observable;

/**
 * The carrier one-click login and binding: the number that the phone's carrier vouches for.
 */
public class LoginPresenter {

    /**
     * The carrier type and masked number of this phone, for one-click binding. The carrier's
     * number service is a sign-in service that the build does not hold (OneClickManager offers no
     * one-click), so this fails and callers fall back to entering the number.
     */
    public static Observable<Pair<String, String>> queryOneClickPhoneInfo(Context context) {
        return Observable.error(new IllegalStateException("one-click login is not available"));
    }
}
