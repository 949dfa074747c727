/*
 * Builds the common request headers from device-id and timestamp values, and copies the
 * trans_param block of a song-URL response into a TransParam attached to a CommNetSongUrlInfo. In
 * both methods a SwordProxy hook is checked first: when SwordSwitches.switches2 is set and the
 * proxy reports the call as supported, its result replaces the method body.
 */
package com.zaltatro.common.filemanager.protocol;

import com.zaltatro.common.player.kugouplayer.NativeParams;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class ProtocolUtils {
    /**
     * The three common headers always come first, followed by the caller's headers in their given
     * order. With null or empty input, only the three common headers are returned. For example,
     * two caller headers give a five-element array.
     */
    public static Header[] withCommonHeaders(Header... headers) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(headers, null, 141008071859734L);
            if (result.isSupported) {
                return (Header[]) result.result;
            }
        }

        String machineId = null;
        String timeStamp = null;

        try {
            CommonSettingPrefs prefs = CommonSettingPrefs.getInstance();
            machineId = NativeParams.getMachineIdCode(prefs);
            timeStamp = NativeParams.getTimeStamp(prefs);
        } catch (Exception e) {
            KGLog.reportError(e);
        }

        Header[] commonHeaders = new Header[]{new BasicHeader("KG-DEVID", machineId), new BasicHeader("KG-CLIENTTIMEMS", timeStamp), new BasicHeader("KG-AI-OP", "")};
        if (headers != null && headers.length != 0) {
            Header[] merged = new Header[headers.length + commonHeaders.length];
            System.arraycopy(commonHeaders, 0, merged, 0, commonHeaders.length);
            System.arraycopy(headers, 0, merged, commonHeaders.length, headers.length);
            commonHeaders = merged;
        }

        return commonHeaders;
    }

    /**
     * Called by UrlRequestor2.parseUrlResponse before status handling. Nothing happens when either
     * argument is null or trans_param is absent. A missing display or display_rate field falls
     * back to -1, matching TransParam's own field defaults.
     */
    static void parseTransParam(CommNetSongUrlInfo info, JSONObject data) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(info, data, null, 140999481925140L).isSupported) {
            return;
        }

        if (info != null && data != null) {
            JSONObject transParamJson = data.optJSONObject("trans_param");
            if (transParamJson == null) {
                return;
            }

            TransParam transParam = new TransParam();
            transParam.setDisplay(transParamJson.optInt("display", -1));
            transParam.setDisplayRate(transParamJson.optInt("display_rate", -1));
            info.setExtraInfo(transParam);
        }

    }
}
