package pritalia.Interface;

/**
 * Receives the effect's states as the numbered codes that SVAEEffectImplement maps them to, with an
 * error code and, for some codes, the effect info.
 */
public interface IMediaEffectStateListener {
    /**
     * msg may be null for codes that carry no effect info.
     */
    void onStateChange(int type, int code, Object msg);
}
