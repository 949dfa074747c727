package gb;

import com.zaltatro.common.msgcenter.uikitmsg.model.base.UIkitChatWindowBridge;

/**
 * The text message card of one side of a conversation (1: left, 2: right), as
 * ConversationTextPlugin builds it; it keeps the one holder of that side.
 */
public class CollectionUtil2 {
    private final AccountListAdapter holder;

    public CollectionUtil2(int side, UIkitChatWindowBridge bridge) {
        // Made once per card, so getHolder() always returns the same holder for this side.
        holder = new AccountListAdapter(side, bridge);
    }

    public AccountListAdapter getHolder() {
        return holder;
    }
}
