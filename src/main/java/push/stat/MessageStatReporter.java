/*
 * Builds one MessageStat for this app's package and the given message id, then sends it in a
 * one-element list through MessageStatSender and returns the sender's result. The static block
 * calls SdkLoadIndicator_30.trigger() once, when the class is loaded.
 */
package push.stat;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.mode.MessageStat;

import java.util.ArrayList;
import java.util.List;

import sdk.SdkLoadIndicator_30;
import sdk.SdkMark;
import push.sender.MessageStatSender;

/**
 * 上报消息统计事件
 */
@SdkMark(code = 30)
public class MessageStatReporter {
    static {
        SdkLoadIndicator_30.trigger();
    }

    /**
     * 上报消息统计事件
     *
     * @param context     上下文
     * @param dataMessage 消息体，可为空
     * @return 是否上报成功
     */
    public static boolean report(Context context, String cnMessageId, DataMessage dataMessage) {
        List<MessageStat> messageStats = new ArrayList<MessageStat>();
        String packageName = context.getPackageName();
        MessageStat messageStat;
        // Without a DataMessage only the package and id are recorded. Otherwise the type, global
        // id, task id, statistics extra and data extra come from the message, with null passed as
        // the sixth argument.
        if (dataMessage == null) {
            messageStat = new MessageStat(packageName, cnMessageId);
        } else {
            messageStat = new MessageStat(dataMessage.getMessageType(), packageName,
                    dataMessage.getGlobalId(), dataMessage.getTaskID(),
                    cnMessageId, null, dataMessage.getStatisticsExtra(), dataMessage.getDataExtra());
        }
        messageStats.add(messageStat);
        return MessageStatSender.send(context, messageStats);
    }
}
