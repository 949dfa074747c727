package push3;

/**
 * The groups that MessagePusher keeps one message listener for, each under the tag that
 * addMessageListener names. The tree names no group, so no tag is taken yet.
 */
public enum ListenerGroup {
    /**
     * The lone semicolon ends an empty constant list, so values() is empty.
     */
    ;

    private final String tag;

    ListenerGroup(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
