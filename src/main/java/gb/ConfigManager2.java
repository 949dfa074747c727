package gb;

import com.zaltatro.common.msgcenter.uikitmsg.model.base.UIkitChatWindowBridge;

/**
 * The voice message card of one side of a conversation (1: left, 2: right), as
 * ConversationVoicePlugin builds it; it keeps the one holder of that side.
 */
public class ConfigManager2 {
    private final AccountListAdapter holder;

    public ConfigManager2(int side, UIkitChatWindowBridge bridge) {
        // Made once per card, so getHolder() always returns the same holder for this side.
        holder = new AccountListAdapter(side, bridge);
    }

    public AccountListAdapter getHolder() {
        return holder;
    }
}
