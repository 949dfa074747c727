/*
 * Builds one upload batch: a tab-separated header line describing the app and device, followed by
 * the bytes of each ReportPacket in list order. The header carries the packet count, so it is
 * built from list.size() before any packet is encoded.
 */
package app.report6;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import com.zaltatro.datacollect.DataCollectConfig;

import com.zaltatro.common.utils.DisplayUtils;
import app.util11.AppContextHolder;
import app.util11.DebugLog;
import app.util11.NetworkUtils;

public class ReportEncoder {
    public static byte[] encodeAll(List<ReportPacket> list) {
        // A null list gives null, while an empty list still gives a header line with a count of 0.
        if (list == null) {
            return null;
        }
        String headerLine = buildHeaderLine(list.size());
        byte[] headerBytes = null;
        try {
            // The Java platform guarantees the UTF-8 charset, so this catch is not expected to
            // run.
            headerBytes = headerLine.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byteArrayOutputStream.write(headerBytes);
            for (int i = 0; i < list.size(); i++) {
                byte[] bytes = list.get(i).getBytes();
                // A packet that returns null adds no bytes, but it is still counted in the
                // header's packet count.
                if (bytes != null) {
                    byteArrayOutputStream.write(bytes);
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    // Tab-separated batch header ending in CRLF.
    private static String buildHeaderLine(int packetCount) {
        StringBuilder sb = new StringBuilder();
        String version = DataCollectConfig.getAppVersion();
        String collectUrl = DataCollectConfig.collectUrl;
        int realtime = DataCollectConfig.isRealtime() ? 1 : 0;
        int versionCode = NetworkUtils.getVersionCode(AppContextHolder.getContext());
        String rtUrl = DataCollectConfig.rtUrl;
        String osVersion = NetworkUtils.getOsVersion();
        String model = Build.MODEL;
        String uuid = DataCollectConfig.getUuid();
        String deviceCode = DisplayUtils.getDeviceCode(AppContextHolder.getContext());
        String channelId = DataCollectConfig.getChannelId();
        // Fields in order are: a leading 4, packet count, version, realtime flag (1 or 0), collect
        // URL, version code, RT URL, OS version, model, uuid, device code, channel id, and a fixed
        // run of 36 zeros. The line starts like "4\t2\t...".
        sb.append(4);
        sb.append("\t");
        sb.append(packetCount);
        sb.append("\t");
        sb.append(version);
        sb.append("\t");
        sb.append(realtime);
        sb.append("\t");
        sb.append(collectUrl);
        sb.append("\t");
        sb.append(versionCode);
        sb.append("\t");
        sb.append(rtUrl);
        sb.append("\t");
        sb.append(osVersion);
        sb.append("\t");
        sb.append(model);
        sb.append("\t");
        sb.append(uuid);
        sb.append("\t");
        sb.append(deviceCode);
        sb.append("\t");
        sb.append(channelId);
        sb.append("\t");
        sb.append("000000000000000000000000000000000000");
        // CRLF ends the header, and the packet bytes follow directly after it.
        sb.append("\r\n");
        DebugLog.debug("", sb.toString());
        return sb.toString();
    }
}
