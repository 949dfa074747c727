/*
 * Wraps one stored message with its sender's UserEntity and parsed display data for a message-list
 * row, and decides whether the row shows a time label. isNeedShowTime stays false until
 * judgeShowTime runs, and after that it returns the last judged value. Each accessor first defers
 * to SwordProxy when SwordSwitches.switches2 is non-null and the proxy reports isSupported.
 */
package com.zaltatro.common.msgcenter.uikitmsg.db;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UikitMsgUIEntity implements INoProguard {

    /**
     * The addtime gap, in the same units as addtime, below which two messages share one time
     * label.
     */
    private static final int OFFSET_SHOW_TIME = 240;

    private UikitMsgEntity entity;
    private boolean isNeedShowTime;
    private UserEntity userEntity;
    private Object uiData;
    private boolean isListData;

    public UikitMsgEntity getEntity() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 149121265202711L);
            if (result.isSupported) {
                return (UikitMsgEntity) result.result;
            }
        }
        // Creates a placeholder with msgtype Integer.MIN_VALUE on first access instead of
        // returning null. A later setUikitMsgEntity call replaces it.
        if (entity == null) {
            entity = new UikitMsgEntity();
            entity.setMsgtype(Integer.MIN_VALUE);
        }
        return entity;
    }

    public void setUikitMsgEntity(UikitMsgEntity entity) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(entity, this, 149125560170512L).isSupported) {
            return;
        }
        this.entity = entity;
    }

    public UserEntity getUserEntity() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 149129855137809L);
            if (result.isSupported) {
                return (UserEntity) result.result;
            }
        }
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(userEntity, this, 149134150105106L).isSupported) {
            return;
        }
        this.userEntity = userEntity;
    }

    public boolean isNeedShowTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 149116970235414L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isNeedShowTime;
    }

    /**
     * Judges this row against the given neighbouring row, then stores the result in isNeedShowTime
     * and returns it.
     */
    public boolean judgeShowTime(UikitMsgUIEntity entity) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(entity, this, 149155624941591L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (getEntity().getSendState() != 1) {  // 只有发送状态为 1 的消息才可能显示时间
            isNeedShowTime = false;
        } else if(entity == null) {
            // With no neighbour to compare against, a message with send state 1 always shows its
            // time.
            isNeedShowTime = true;
        } else {
            // Reads both sides through getEntity(), so a neighbour whose entity is unset is
            // compared with the placeholder. Addtimes 1000 and 1200 differ by 200, under 240, so
            // no label.
            if (Math.abs(getEntity().getAddtime() - entity.getEntity().getAddtime()) < OFFSET_SHOW_TIME) {
                isNeedShowTime = false;
            } else {
                isNeedShowTime = true;
            }
        }
        return isNeedShowTime;
    }

    public <T> T getUiData(Class<T> clazz) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(clazz, this, 149142740039700L);
            if (result.isSupported) {
                return (T) result.result;
            }
        }
        // Returns uiData only when it is an instance of clazz. A null uiData or another type gives
        // null, so this cast cannot throw ClassCastException.
        if (clazz.isInstance(uiData)) {
            return (T) uiData;
        }
        return null;
    }

    public void setParseUiData(Object uiData) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(uiData, this, 149138445072403L).isSupported) {
            return;
        }
        this.uiData = uiData;
    }

    public boolean isListData() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 149147035006997L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isListData;
    }

    public void setListData(boolean listData) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(listData, this, 149151329974294L).isSupported) {
            return;
        }
        isListData = listData;
    }

}
