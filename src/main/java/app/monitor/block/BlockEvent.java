/*
 * Wraps a main-thread block report as an analytics event of type MonitorBlock and turns it into a
 * MonitorBlockData message for sending.
 */
package app.monitor.block;

import com.zaltatro.common.datacollect.senter.vo.nano.MonitorBlockVo;
import com.zaltatro.common.datacollect.vo.AnalyticsEvent;

import com.google.protobuf.nano.MessageNano;

public class BlockEvent extends AnalyticsEvent {

    public final    int         hash;
    public final    String      stack;


    public BlockEvent(int mainThreadHash, String stackTrace) {
        super(EventType.MonitorBlock);
        this.hash = mainThreadHash;
        this.stack = stackTrace;
    }

    @Override
    public MessageNano getSentResult(){
        // Field mapping: the inherited eventTime becomes startTime, the hash constructor argument
        // is stored as blockType, and the stack text becomes stackTrace.
        MonitorBlockVo.MonitorBlockData result = new MonitorBlockVo.MonitorBlockData();
        result.startTime = eventTime;
        result.blockType = hash;
        result.stackTrace = stack;

        return result;
    }

    @Override
    public String toString() {
        return "BlockEvent{" +
                "hash=" + hash +
                ", stack='" + stack + '\'' +
                '}';
    }
}
