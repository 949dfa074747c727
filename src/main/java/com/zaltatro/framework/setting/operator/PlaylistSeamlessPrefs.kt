package com.zaltatro.framework.setting.operator

/**
 * Whether the user has the playlist's seamless play (songs cross-fading into each other) on; kept
 * in the "setting" file, off until set. The mix layer cross-fades the next song when it is on.
 */
object PlaylistSeamlessPrefs {
    private const val KEY_SEAMLESS_PLAY = "playlist_seamless_play"

    /**
     * Reads false until the key is written. A new key name would lose every stored choice.
     */
    fun isSeamlessPlayEnabled(): Boolean = SettingPrefs.getInstance().readBoolean(KEY_SEAMLESS_PLAY, false)
}
