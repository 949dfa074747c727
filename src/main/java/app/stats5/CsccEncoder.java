/*
 * Serializes a list of statistics entities into one byte payload. The payload is a header line
 * about the device, app and configuration, followed by each entity's own bytes. encode builds the
 * header from the entity count, writes it as UTF-8, appends entities in list order, and returns
 * the buffer even if a write failed part way.
 */
package app.stats5;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import appinfo.AppInfo2;
import config3.ConfigManager2;
import patch.PatchUtil;
import report.ErrorReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class CsccEncoder {

    /**
     * Builds the tab-separated header line that precedes the encoded entities.
     */
    static private String buildHeader(int svn) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(Integer.valueOf(svn), null, 102207338265612L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Fields are joined by tabs and the line ends with CRLF. The constant 5 comes first, then
        // the svn argument, which encode passes as the entity count, so 3 entities give a line
        // starting "5\t3\t". The flag field is written as 1 or 0.
        String header = String.valueOf(5) + "\t" + svn + "\t" + SystemUtils.getDeviceId(AppState.getContext()) + "\t"
                + (SystemUtils.isFlagEnabled() ? 1 : 0) + "\t"
                + ConfigManager2.getInstance().get(CommonConfigKeys.puluAppId) + "\t"
                + SystemUtils.getVersionCode(AppState.getContext()) + "\t"
                + SystemUtils.getChannelId(AppState.getContext()) + "\t" + SystemUtils.getDeviceModel()
                + "\t" + SystemUtils.getOsVersion() + "\t" + SystemUtils
                .getMid(AppState.getContext()) + "\t" + SystemUtils
                .getNetworkType(AppState.getContext()) + "\t" + PatchUtil.getPatchVersion() + "\t"
                + ErrorReporter.getStatus(false) + "\t" + AppInfo2.getInfo() + "\r"
                + "\n";
        return header;
    }

    static public byte[] encode(List<CsccEntity> entities) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(entities, null, 102203043298315L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        // A null list gives null, while an empty list still gives a header-only payload.
        if (entities == null) {
            return null;
        }
        String header = buildHeader(entities.size());
        byte[] headerBytes;
        try {
            headerBytes = header.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback to the default
            // charset does not run in practice.
            headerBytes = header.getBytes();
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            os.write(headerBytes);
            int n = entities.size();
            for (int i = 0; i < n; ++i) {
                byte[] entityBytes = entities.get(i).toBytes();
                // Entities whose toBytes returns null are skipped, but they are still counted in
                // the header.
                if (entityBytes != null) {
                    os.write(entityBytes);
                }
            }
        } catch (IOException e) {
            KGLog.reportError(e);
        } finally {
            try {
                os.close();
            } catch (IOException e) {
                KGLog.reportError(e);
            }
        }
        // ByteArrayOutputStream keeps its contents after close, so any bytes written before an
        // IOException are still returned.
        return os.toByteArray();
    }
}
