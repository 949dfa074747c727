package gb;

import com.zaltatro.common.msgcenter.uikitmsg.model.base.UIkitChatWindowBridge;

/**
 * The holder that a chat plug-in's card gives the chat window for one side of a conversation
 * (1: the other party's messages on the left, 2: one's own on the right), in the window that the
 * bridge names.
 */
public class AccountListAdapter {
    private final int side;
    private final UIkitChatWindowBridge bridge;

    /**
     * Fixed at construction: one holder serves one side of one window for its whole life.
     */
    public AccountListAdapter(int side, UIkitChatWindowBridge bridge) {
        this.side = side;
        this.bridge = bridge;
    }
}
