/*
 * Maps plugin names to PluginType values, and PluginType values to router Plugin constants.
 * fromName does a linear, case-sensitive search over the enum's module names. toPlugin maps seven
 * types and rejects the rest.
 */
package app.plugin.router;

import com.zaltatro.common.utils.AssertUtils;

import net.jaltador.small.Plugin;

public class PluginConverter {

    public static PluginType fromName(String name) {
        PluginType[] types = PluginType.values();
        for (PluginType type : types) {
            if (type.getName().equals(name)) {
                return type;
            }
        }

        // Unknown names end here. A null name never equals any type name, so it also throws.
        throw new IllegalArgumentException("PluginConverter--convertRouterPlugin,no plugin\t" + name);
    }

    public static Plugin toPlugin(PluginType type) {
        switch (type) {
            case Ringtone:
                return Plugin.MODULERINGTONE;
            case Kuqun:
                return Plugin.ANDROIDKUQUN;
            case Fanxing:
                return Plugin.ANDROIDFANXING;
            case Fanxing2:
                return Plugin.ANDROIDFANXING2;
            case H5:
                return Plugin.ANDROIDH5;
            case VoiceHelper:
                return Plugin.ANDROIDVOICEHELPER;
            case LyricMaker:
                return Plugin.ANDROIDLYRICMAKER;
            // Comm and every unmapped type report through AssertUtils. If that call returns,
            // control breaks out of the switch to the IllegalArgumentException below.
            case Comm:
                AssertUtils.fail();
                break;
            default:
                AssertUtils.failWithMessage("not support now");
                break;
        }

        throw new IllegalArgumentException();
    }
}
