/*
 * Download parameters that carry a quality code and optional extra PageKey fields, which
 * toJsonString writes out as a hand-built JSON object. A quality of -1 and null extras both mean
 * "unset", and each unset part is left out of the output.
 */
package com.zaltatro.common.filemanager.protocol;

import app.page4.PageKey;
import app.util10.AudioQuality;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class QualityParams extends com.zaltatro.common.filemanager.downloadengine.DownloadParams {
    /**
     * -1 means no quality was chosen; toJsonString then leaves out the quality member.
     */
    public int quality = -1;
    public PageKey extraParams = null;
    private int sourceType;

    public QualityParams() {
    }

    public void setSourceType(int sourceType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(sourceType, this, 140870632904214L).isSupported) {
            return;
        }

        this.sourceType = sourceType;
    }

    /**
     * Returns an empty string, not "{}", when neither part is set. With a quality set and no
     * extras, the result is {"quality":"<name>"}. The comma is written only when a quality member
     * came before the extra fields. The text from toJsonFields is placed unchanged between the
     * braces.
     */
    public String toJsonString() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140874927871511L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        if (this.quality == -1 && this.extraParams == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            String separator = "";
            builder.append('{');
            if (this.quality != -1) {
                builder.append("");
                builder.append("\"quality\":\"");
                builder.append(AudioQuality.getQualityName(this.quality));
                builder.append('"');
                separator = ",";
            }

            if (this.extraParams != null) {
                builder.append(separator);
                builder.append(this.extraParams.toJsonFields());
            }

            builder.append('}');
            return builder.toString();
        }
    }
}
