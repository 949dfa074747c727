/*
 * Parses per-instrument settings from a JSON config string into a map once, during class
 * initialisation, and serves lookups by instrument id through one shared instance. Callers go
 * through getInstance and then a getter. Each getter can be answered first by the proxy hook;
 * otherwise it returns the stored value, or a default when the id has no entry. gatewayBase stands
 * apart and reads its setting on every call.
 */
package pulu.config;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import config3.ConfigManager2;

public class PuluConfigManager {

    /**
     * Key of the setting that holds the JSON object mapping instrument ids to their settings; it
     * is read only once, in the constructor.
     */
    public static final ConfigKey PULU_CONFIG_KEY = new ConfigKey("pulu.url.pulu_cfg_base");

    /** The pulu gateway's address, ending in "/", where a setting names one. */
    public static final ConfigKey GATEWAY_BASE_KEY = new ConfigKey("pulu.url.gateway_base");

    /** The gateway's address that the setting names, else the protocol's fixed one. */
    public static String gatewayBase(String fixed) {
        String configured = ConfigManager2.getInstance().getString(GATEWAY_BASE_KEY);
        // TextUtils.isEmpty is true for both null and an empty string, so an unset or blank
        // setting yields fixed; the setting is re-read on every call rather than cached here.
        return TextUtils.isEmpty(configured) ? fixed : configured;
    }

    /**
     * Eager singleton: it is built during class initialisation, so the config is parsed once and
     * this instance never sees later changes to it.
     */
    private static final PuluConfigManager INSTANCE = new PuluConfigManager();

    private final Map<Integer, PuluInstrumentConfig> configs = new HashMap<>();

    private PuluConfigManager() {

        String puluConfig = ConfigManager2.getInstance().getConfig(PULU_CONFIG_KEY);
        // When the setting is null or empty, a built-in JSON with a single entry under key "5" is
        // used instead.
        if (TextUtils.isEmpty(puluConfig)) {
            puluConfig = "{\"5\": {" +
                    "\"url\":\"https://h5.example/voo/v-73bc3efd/xml.html?opernid={opernid}&sheetType={sheetType}&selnozo_source={selnozo_source}&sheetDataType={sheetDataType}&isHideTitleBar=1\"," +
                    "\"inLocalInstrument\": 0," +
                    "\"needAiTag\": 1," +
                    "\"needThreeLevel\": 1," +
                    "\"needLevel\": 1" +
                    "}}";
        }
        try {
            JSONObject jsonObject = new JSONObject(puluConfig);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optJSONObject gives null for a value that is not an object;
                // PuluInstrumentConfig's constructor then throws on that null, and the catch below
                // ends the parse.
                JSONObject configObject = jsonObject.optJSONObject(key);
                // The key becomes the instrument id; -1 is the default passed to parseInt.
                int instrumentId = ImageUrlUtils.parseInt(key, -1);
                if (instrumentId == -1) {
                    // This returns from the constructor, not just the loop: entries stored before
                    // this key remain, but no later key is read.
                    return;
                }

                PuluInstrumentConfig config = new PuluInstrumentConfig(instrumentId, configObject);

                configs.put(instrumentId, config);
            }
        } catch (Exception e) {
            // Malformed JSON or a failed entry is only logged; the map keeps whatever was stored
            // before the failure, possibly nothing, and lookups for missing ids return defaults.
            DebugLog.logThrowableError(e);
        }
    }

    public static PuluConfigManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            // Static method, so the proxy gets null in place of an instance.
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 24665997548046L);
            if (result.isSupported) {
                return (PuluConfigManager) result.result;
            }
        }
        return INSTANCE;
    }

    public int getInLocalInstrument(int instrumentId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(instrumentId, this, 24678882450441L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        PuluInstrumentConfig  config = this.configs.get(instrumentId);
        if (config == null) {
            // An id with no entry reports 0, the same as PuluInstrumentConfig's own default.
            return 0;
        }
        return config.getInLocalInstrument();
    }

    public int getNeedAiTag(int instrumentId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(instrumentId, this, 24691767352332L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        PuluInstrumentConfig config = this.configs.get(instrumentId);
        if (config == null) {
            return 0;
        }
        return config.getNeedAiTag();
    }

    public int getNeedLevel(int instrumentId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(instrumentId, this, 24683177417738L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        PuluInstrumentConfig config = this.configs.get(instrumentId);
        if (config == null) {
            // Missing ids default to 1 here, not 0, matching the needLevel default in
            // PuluInstrumentConfig.
            return 1;
        }
        return config.getNeedLevel();
    }

    public String getUrl(int instrumentId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(instrumentId, this, 24674587483144L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        PuluInstrumentConfig config = this.configs.get(instrumentId);
        if (config == null) {
            // Unknown ids give an empty string rather than null.
            return "";
        }
        return config.getUrl();
    }
}
