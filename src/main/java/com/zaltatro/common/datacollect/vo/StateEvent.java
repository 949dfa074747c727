/*
 * Represents device state changes, namely keyboard show and hide and wake lock acquire and
 * release, created through the two factory methods. Each event is converted into an AppendInfoItem
 * protobuf. Duration and timestamp stay 0 unless a subclass or same-package code sets them. The
 * tag is sent only when it is non-empty, and needPairBean opts these events out of pairing.
 */
package com.zaltatro.common.datacollect.vo;

import android.text.TextUtils;

import com.zaltatro.common.datacollect.senter.vo.nano.KGAppAppendInfoDataListVo;
import com.google.protobuf.nano.MessageNano;

public class StateEvent extends AnalyticsEvent {
    /**
     * 相关联的TAG，比如WakeLock的TAG
     */
    protected String tag;
    protected long durationMs;
    protected long timestamp;

    public StateEvent(EventType eventType) {
        super(eventType);
    }

    public static StateEvent keyboardStateEvent(boolean show) {
        return new StateEvent(show ? EventType.StateKeyboardShow : EventType.StateKeyboardHide);
    }

    /**
     * Only wake lock events carry a tag; keyboard events leave it null.
     */
    public static StateEvent wakeLockStateEvent(boolean acquire, String tag) {
        StateEvent event = new StateEvent(acquire ? EventType.StateWakeLockAcquire : EventType.StateWakeLockRelease);
        event.tag = tag;
        return event;
    }

    @Override
    public MessageNano getSentResult() {
        KGAppAppendInfoDataListVo.AppendInfoItem item = new KGAppAppendInfoDataListVo.AppendInfoItem();
        item.eventTime = eventTime;
        item.eventCode = eventType.getCode();
        item.duration = durationMs;
        item.uid = uid;
        item.timestamp = timestamp;
        // A null or empty tag leaves the item's tag at its default.
        if (!TextUtils.isEmpty(tag)) item.tag = tag;
        return item;
    }

    @Override
    public boolean needPairBean() {
        return false;
    }

    @Override
    public String toString() {
        String str = "StateEvent: " + eventType.getLabel() + "\n";
        str += getSentResult().toString();
        return str;
    }

}
