/*
 * Keeps a label, a timestamp and a byte payload that encodes a PageData message, and lets
 * updatePageType rewrite the page id inside that payload. Each method first calls SwordProxy when
 * SwordSwitches.switches2 is non-null and returns the proxy's result if it reports support,
 * skipping its own body.
 */
package app.report4;

import com.zaltatro.common.datacollect.senter.vo.nano.PageDataListVo;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public class PageUpdateRecord {
    String label;
    long timestamp;
    byte[] payload;

    public PageUpdateRecord(String label, long timestamp, byte[] payload) {
        this.label = label;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    public byte[] getPayload() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103122164777489L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        return payload;
    }

    public String getLabel() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103113574842391L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return label;
    }

    public long getTimestamp() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103117869810192L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return timestamp;
    }

    // Moves page type 1 to 3 and 2 to 4, re-serializing the payload; other types are left unchanged.
    public boolean updatePageType() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 103126459744786L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            // The payload is parsed fresh on each call, so ids other than 1 or 2, including 3 and
            // 4 left by an earlier update, match no branch and fall through to return false.
            PageDataListVo.PageData pageData = PageDataListVo.PageData.parseFrom(payload);
            if (pageData.pageId == 1) {
                pageData.pageId = 3;
                // Writing the re-encoded bytes back to the field makes the change persist, so a
                // first call on id 1 returns true and a second call sees 3 and returns false.
                payload = MessageNano.toByteArray(pageData);
                return true;
            } else if (pageData.pageId == 2) {
                pageData.pageId = 4;
                payload = MessageNano.toByteArray(pageData);
                return true;
            }
        } catch (InvalidProtocolBufferNanoException e) {
            // A malformed payload is reported and the field is left as it was, which ends in the
            // same false return as an unmatched id.
            DebugLog.reportError(e);
        }
        DebugLog.logDebugWithPrefix("siganid", "不需要更新：" + label);
        return false;

    }

}
