package kcard;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;

import config3.ConfigManager2;

/** Tells the king card's net agent host (the configured one, else the built-in) from other hosts. */
public class KCardUrlMatcher {

    public static boolean matches(String host) {
        String agent = ConfigManager2.getInstance().getString(CommonConfigKeys.kcardNetAgentUrl);
        // A null host never matches, and an empty or unset configured host falls back to the
        // built-in one.
        return host != null && host.equals(TextUtils.isEmpty(agent) ? "netagent.example" : agent);
    }
}
