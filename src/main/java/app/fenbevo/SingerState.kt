/*
 * Attribute holder for a singer card: an optional login-check function, a visibility flag that
 * starts false, and the singer item to show.
 */
package app.fenbevo

import app.pager2.BaseComponent2
import elrelia.page.ElreliaDiangePage

class SingerState : BaseComponent2() {
    var loginCheck: (() -> Boolean)? = null
        set
        get
    var visible: Boolean = false
        set
        get
    /**
     * Defaults to an item with empty strings, zeros and an empty tag list, nested opus and climax
     * info included, so this non-null field can be read before real data is assigned.
     */
    var info: ElreliaDiangePage.SingerItem = ElreliaDiangePage.SingerItem(
        kugouId = "",
        roomId = "",
        userLogo = "",
        nickname = "",
        age = 0,
        sex = 0,
        area = "",
        vocalistIcon = "",
        tagList = emptyList(),
        opusInfo = ElreliaDiangePage.OpusInfo(
            opusHash = "",
            opusId = 0L,
            songName = "",
            songId = 0L,
            singerName = "",
            albumURL = "",
            playTime = "",
            climax = ElreliaDiangePage.ClimaxInfo(
                startTime = 0L,
                endTime = 0L,
                duration = 0L
            )
        ),
        groupId = ""
    )
        set
        get
}
