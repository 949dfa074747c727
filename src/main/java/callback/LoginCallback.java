package callback;

/**
 * Listener for the result of a third-party login. The login modes hold one; the QQ login stand-in
 * delivers no results to it, so it declares no callbacks yet.
 */
public interface LoginCallback {
}
