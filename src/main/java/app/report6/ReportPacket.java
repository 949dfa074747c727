/*
 * Wraps one event's parameter map and serializes it as a tab-separated header followed by a UTF-8
 * JSON body. The network type is read once in the constructor, so every later encoding reuses that
 * value. The header leads with the body's byte length, so the body must be encoded first.
 */
package app.report6;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.zaltatro.datacollect.DataCollectConfig;

import app.util11.AppContextHolder;
import app.util11.NetworkUtils;

public class ReportPacket {
    private Map<String, Object> params;
    /**
     * Holds 0 unless the constructor matches a known network type string.
     */
    int networkType = 0;
    int protocolVersion = 10;

    public ReportPacket(Map<String, Object> map) {
        // A null map leaves params null, and the packet then encodes an empty JSON object "{}".
        if (map != null) {
            this.params = map;
        }
        String type = NetworkUtils.getNetworkType(AppContextHolder.getContext());
        // "wifi" gives 1, an empty string gives 4, and anything else gives 0.
        if ("wifi".equals(type)) {
            this.networkType = 1;
        } else if ("".equals(type)) {
            this.networkType = 4;
        } else if ("".equals(type)) {
            this.networkType = 3;
        } else if ("".equals(type)) {
            this.networkType = 2;
        } else {
            this.networkType = 0;
        }
    }

    public byte[] getBytes() {
        return encodeParams();
    }

    // Encodes the header line followed by the parameters as JSON, both UTF-8.
    private byte[] encodeParams() {
        JSONObject json = new JSONObject();
        Map<String, Object> map = this.params;
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Entries with an empty key or a null value are dropped. If put throws a
                // JSONException, for example on a NaN double, that entry is logged and the loop
                // continues.
                if (entry.getKey() instanceof String) {
                    String key = entry.getKey();
                    Object value = null;
                    if (!TextUtils.isEmpty(key) && (value = entry.getValue()) != null) {
                        try {
                            json.put(entry.getKey(), value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        String jsonString = json.toString();
        byte[] body = new byte[0];
        try {
            body = jsonString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        // The length is the body's UTF-8 byte count, not its character count. {"a":"é"} has 9
        // characters but 10 bytes, so the header starts with 10.
        String header = buildHeader(body.length);
        byte[] headerBytes = new byte[0];
        try {
            headerBytes = header.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e3) {
            e3.printStackTrace();
        }
        // The packet is the header bytes followed by the body bytes, with no separator between
        // them.
        byte[] packet = new byte[body.length + headerBytes.length];
        System.arraycopy(headerBytes, 0, packet, 0, headerBytes.length);
        System.arraycopy(body, 0, packet, headerBytes.length, body.length);
        return packet;
    }

    private String buildHeader(int bodyLength) {
        StringBuilder sb = new StringBuilder();
        // Fields in order are: body length, protocolVersion (10), a literal 3, app id, network
        // type and device id, for example "57\t10\t3\t<appId>\t1\t<deviceId>".
        sb.append(bodyLength);
        sb.append("\t");
        sb.append(this.protocolVersion);
        sb.append("\t");
        sb.append(3);
        sb.append("\t");
        sb.append(DataCollectConfig.getAppId());
        sb.append("\t");
        sb.append(this.networkType);
        sb.append("\t");
        sb.append(DataCollectConfig.deviceId);
        sb.append("");
        return sb.toString();
    }
}
