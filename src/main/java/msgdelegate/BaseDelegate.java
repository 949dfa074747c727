package msgdelegate;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.uikitmsg.db.UserEntity;
import com.zaltatro.common.msgcenter.uikitmsg.model.UikitMsgBackgroudProcess;

import java.util.List;

/**
 * A background processor of message-center messages: it names the tags it takes, and handles the
 * messages that arrive under each of them.
 */
public abstract class BaseDelegate {
    /**
     * The tags this processor is handed messages for.
     */
    public abstract List<String> getTags();

    /**
     * Handles messages that arrived under tag; the result is returned to the message center as the
     * callback's result.
     */
    public abstract int handleMsgs(String tag, MsgEntity[] msgs, boolean save, int receipt);

    /** The profile of a user that a message under tag names; null when this processor has none. */
    public UserEntity fetchUser(String tag, long userId, int source) {
        // The default for processors without user profiles; callers must handle null.
        return null;
    }

    /** The scene the message pages show changed; a processor that cares overrides this. */
    public void onSceneChanged(UikitMsgBackgroudProcess.CurrentScene scene) {
    }
}
