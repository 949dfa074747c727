/*
 * Stand-in for an interface of the app's changed OkHttp, which no registry serves: the check that a
 * response body passes before it is converted. It gets the body and the key that selects its scheme,
 * and returns the body to use ("" when the check fails). Only that one method.
 */
package okhttp3;

public interface SchemeCheckCallBack {
    String a(String bodyJson, String configKey);
}
