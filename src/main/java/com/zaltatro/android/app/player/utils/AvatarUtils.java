package com.zaltatro.android.app.player.utils;

/**
 * The player's avatar settings.
 */
public class AvatarUtils {

    /**
     * How the player shows the singer's avatar. Old versions stored the ordinal, later ones the
     * id (SettingPrefs.migrateAlbumScreenAvatar), so neither may change.
     */
    public enum AvatarType {
        /**
         * Declaration order fixes the stored ordinals, so new types go at the end with new ids.
         */
        Album(1),
        FullScreen(2),
        None(0),
        IMMERSE(3);

        public final int id;

        AvatarType(int id) {
            this.id = id;
        }
    }
}
