package gf;

import model.Info2;

/**
 * Makes the login account (uid and token) that LoginHelper reads from the stored token, and keeps
 * the last one, so that repeated reads of the same login share one object; reset() drops it
 * when the login is cleared.
 */
public class InfoFactory {
    public static final InfoFactory instance = new InfoFactory();
    private Info2 last;

    public synchronized Info2 create(long userId, String token) {
        Info2 info = last;
        // Reused only while uid and token both match the last one; a null token never matches, so
        // each such call makes a new object.
        if (info == null || info.size != userId || !String.valueOf(token).equals(info.name)) {
            info = new Info2();
            info.size = userId;
            info.name = token;
            last = info;
        }
        return info;
    }

    public synchronized void reset() {
        last = null;
    }
}
