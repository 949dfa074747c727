/*
 * Event object carrying three play flags; the field named UserTriggerSVPlay is set by every
 * constructor, while the two music flags stay false unless a longer constructor supplies them.
 */
package com.zaltatro.modulesv.api.svevent;

public class SvPlayEvent {
    public boolean UserTriggerSVPlay;
    public boolean UserTriggerMusicPlay = false;
    public boolean restoreMusicPlay = false;

    public SvPlayEvent(boolean userTriggerSVPlay) {
        UserTriggerSVPlay = userTriggerSVPlay;
    }

    public SvPlayEvent(boolean userTriggerSVPlay, boolean userTriggerMusicPlay) {
        this.UserTriggerSVPlay = userTriggerSVPlay;
        this.UserTriggerMusicPlay = userTriggerMusicPlay;
    }

    public SvPlayEvent(boolean userTriggerSVPlay, boolean userTriggerMusicPlay, boolean restoreMusicPlay) {
        this.UserTriggerSVPlay = userTriggerSVPlay;
        this.UserTriggerMusicPlay = userTriggerMusicPlay;
        this.restoreMusicPlay = restoreMusicPlay;
    }
}
