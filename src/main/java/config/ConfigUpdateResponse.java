package config;

import com.google.gson.JsonElement;

/**
 * The app config update's reply, as Gson reads it: its status, error code and config data.
 */
public class ConfigUpdateResponse {
    public int status;
    public int errcode;
    /**
     * Kept as a JsonElement so data of any shape, or none, can be read.
     */
    public JsonElement data;

    @Override
    public String toString() {
        return "ConfigUpdateResponse{status=" + status + ", errcode=" + errcode + ", data=" + data + "}";
    }
}
