/*
 * Creates exactly one dispatcher per holder: PlayStateDispatcher in the UI process,
 * LegacyPlayStateDispatcher otherwise, leaving the other field null.
 */
package player.manager;

import app.AppState;

public class PlayStateDispatcherHolder {
    private PlayStateDispatcher dispatcher = null;
    private LegacyPlayStateDispatcher legacyDispatcher = null;

    public PlayStateDispatcherHolder() {
        if (AppState.isUiProcess()) {
            this.dispatcher = new PlayStateDispatcher();
        } else {
            this.legacyDispatcher = new LegacyPlayStateDispatcher();
        }
    }
}
