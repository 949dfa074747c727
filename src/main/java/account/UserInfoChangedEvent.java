package account;

/**
 * Posted on the EventBus when the user's profile changes; type tells what changed (1 the avatar,
 * 2 the nickname, which comes with it).
 */
public class UserInfoChangedEvent {
    public final int type;
    public final String nickname;

    public UserInfoChangedEvent(int type) {
        // Nickname null: enough for type 1, which carries none.
        this(type, null);
    }

    public UserInfoChangedEvent(int type, String nickname) {
        this.type = type;
        this.nickname = nickname;
    }
}
