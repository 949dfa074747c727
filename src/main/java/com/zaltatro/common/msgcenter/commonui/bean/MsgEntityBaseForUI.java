/*
 * Extends MsgEntity with display state for a chat item: whether its time is shown, a placeholder
 * message id and a list of tip strings. It can be built by copying a MsgEntity's fields. The
 * judgeShowTime methods compare this item's addtime with a neighbour's and store the outcome in
 * isShowTime, which isShowTime() later returns, so they must run before the flag is read.
 * setShowTime overwrites that flag directly. Sender side comes from comparing myuid with uid.
 */
package com.zaltatro.common.msgcenter.commonui.bean;

import androidx.annotation.IntRange;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

public class MsgEntityBaseForUI extends MsgEntity {

    /**
     * Compared against the absolute addtime difference, in whatever unit addtime holds. Example:
     * 1000 against 1239 gives 239, so the time is hidden; 1000 against 1240 gives 240, so it is
     * shown.
     */
    private static final int OFFSET_SHOW_TIME = 240;

    /**
     * Cached decision, written only by the judgeShowTime methods and setShowTime.
     */
    private boolean isShowTime = false;
    private boolean isSensitiveWords = false;
    private boolean segueQuickReply;
    private boolean isFirstMsg = false;

    /**
     * Stays -1 until setFakeMsgId assigns a value.
     */
    private long fakeMsgId = -1;
    private ArrayList<String> meetTipData;

    /**
     * 判断是否显示时间
     */
    public boolean judgeShowTime(MsgEntityBaseForUI nextUI, MsgEntityBaseForUI current) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(nextUI, current, this, 153837139364369L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // With no neighbour the time is always shown.
        if (nextUI == null) {
            isShowTime = true;
        } else if (current != null && current.msgtype == 299) {
            isShowTime = true;
        } else {
            // Math.abs makes the result the same whether the neighbour is older or newer.
            long dis = Math.abs(this.addtime - nextUI.addtime);
            if (dis < OFFSET_SHOW_TIME) {
                isShowTime = false;
            } else {
                isShowTime = true;
            }
        }
        return isShowTime;
    }

    public MsgEntityBaseForUI() {

    }

    /**
     * Copies the listed MsgEntity fields one by one. The UI-only fields keep their defaults, such
     * as isShowTime false and fakeMsgId -1.
     */
    public MsgEntityBaseForUI(MsgEntity entity) {
        this.uid = entity.uid;
        this.tag = entity.tag;
        this.msgid = entity.msgid;
        this.message = entity.message;
        this.msgtype = entity.msgtype;
        this.addtime = entity.addtime;
        this.myuid = entity.myuid;
        this.isLast = entity.isLast;
        this.type = entity.type;
        this.sendState = entity.sendState;
        this.isDelete = entity.isDelete;
        this.isMsgDone = entity.isMsgDone;
        this.mark = entity.mark;
        this.mode = entity.mode;
        this.groupId = entity.groupId;
    }

    /**
     * Same rule as the two-argument version, but without the msgtype 299 case.
     */
    public boolean judgeShowTime(MsgEntityBaseForUI nextUI) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(nextUI, this, 153841434331666L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (nextUI == null) {
            isShowTime = true;
        } else {
            long dis = Math.abs(this.addtime - nextUI.addtime);
            if (dis < OFFSET_SHOW_TIME) {
                isShowTime = false;
            } else {
                isShowTime = true;
            }
        }
        return isShowTime;
    }

    public long getFakeMsgId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 153824254461974L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        return this.fakeMsgId;
    }

    public ArrayList<String> getMeetTipData() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 153862909168151L);
            if (proxyResult.isSupported) {
                return (ArrayList<String>) proxyResult.result;
            }
        }
        return this.meetTipData;
    }

    public int getSendStatus() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 153832844397072L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return this.sendState;
    }

    public boolean isLeftView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 153858614200854L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Always the negation of isMySend, so both stay consistent.
        return !isMySend();
    }

    public boolean isMySend() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 153854319233557L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // A message counts as sent by the current user when its myuid equals its uid.
        return this.myuid == this.uid;
    }

    public boolean isShowTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 153845729298963L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        return isShowTime;
    }

    public void setErrorCode(@IntRange(from = 0, to = Integer.MAX_VALUE) int errorCode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(errorCode, this, 153884384005140L);
            if (proxyResult.isSupported) {
                return;
            }
        }
    }

    public void setErrorMsg(String errorMsg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(errorMsg, this, 153880089037843L);
            if (proxyResult.isSupported) {
                return;
            }
        }
    }

    public void setFakeMsgId(long fakeMsgId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(fakeMsgId, this, 153828549429271L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        this.fakeMsgId = fakeMsgId;
    }

    public void setMeetTipData(ArrayList<String> meetTipData) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(meetTipData, this, 153867204135952L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The list is kept as given, so later changes by the caller show through getMeetTipData.
        this.meetTipData = meetTipData;
    }

    public void setRequestId(String requestId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(requestId, this, 153871499103249L);
            if (proxyResult.isSupported) {
                return;
            }
        }
    }

    public void setShowTime(boolean showTime) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(showTime, this, 153850024266260L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Overrides any earlier judgeShowTime result until the next judgeShowTime call.
        isShowTime = showTime;
    }

    public void updateMessage(String newMessage) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(newMessage, this, 153875794070546L);
            if (proxyResult.isSupported) {
                return;
            }
        }
    }
}
