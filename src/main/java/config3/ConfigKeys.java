/*
 * Defines two shared config keys, built from fixed names, for lookups.
 */
package config3;

import com.zaltatro.common.config.ConfigKey;

public class ConfigKeys {

    public static final ConfigKey cursorIdKey = new ConfigKey("cursor_id");
    public static final ConfigKey channelIdKey = new ConfigKey("channelid");
}
