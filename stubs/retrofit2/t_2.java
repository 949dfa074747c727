/*
 * Stand-in for a class of the app's changed Retrofit, which no registry serves: where that Retrofit
 * keeps the response scheme check (okhttp3.SchemeCheckCallBack) that SchemeJsonChecker registers.
 * The tree names neither member: b() is the shared instance and c() sets the check.
 */
package retrofit2;

import okhttp3.SchemeCheckCallBack;

public class t_2 {
    private static final t_2 INSTANCE = new t_2();

    private volatile SchemeCheckCallBack schemeCheck;

    public static t_2 b() {
        return INSTANCE;
    }

    public void c(SchemeCheckCallBack schemeCheck) {
        this.schemeCheck = schemeCheck;
    }
}
