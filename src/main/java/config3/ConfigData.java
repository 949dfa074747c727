package config3;

import org.json.JSONObject;

/**
 * One answer of the config server: the cursor id it stands at and the config keys it sends.
 */
public class ConfigData {
    public int cursorId;
    public JSONObject data;

    /**
     * Both fields are public and mutable; toString prints every key that data holds.
     */
    public ConfigData(int cursorId, JSONObject data) {
        this.cursorId = cursorId;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ConfigData{cursorId=" + cursorId + ", data=" + data + "}";
    }
}
