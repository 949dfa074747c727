/*
 * Gson-mapped payload with short JSON keys "i", "m" and "t"; when built through the constructor,
 * both lists start empty rather than null.
 */
package net.rentarex;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JsonPayload {
    @SerializedName("i")
    public List<String> includeList = new ArrayList<>();
    @SerializedName("m")
    public List<String> excludeList = new ArrayList<>();
    @SerializedName("t")
    public String name;

    public JsonPayload(String payloadName) {
        name = payloadName;
    }
}
