package msgdelegate;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

import java.util.List;

/**
 * A background processor of message-center messages: it names the tags it takes, and handles the
 * messages that arrive under each of them.
 */
public abstract class BaseDelegate {
    public abstract List<String> getTags();

    /**
     * Handles messages that arrived under tag; the result is returned to the message center as the
     * callback's result.
     */
    public abstract int handleMsgs(String tag, MsgEntity[] msgs, boolean save, int receipt);
}
