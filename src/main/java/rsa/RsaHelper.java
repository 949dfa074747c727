package rsa;

/**
 * Opens the RSA-sealed user token that the official app hands the inner-test fast login. The
 * private key that opens it is not in the tree (a sign-in service is not rebuilt), so every token
 * is refused: decrypt answers an empty text, which the caller's JSON parse rejects.
 */
public final class RsaHelper {

    private RsaHelper() {
    }

    public static String decrypt(String sealedToken) {
        // Every token gives an empty string, never null, whatever the input.
        return "";
    }
}
