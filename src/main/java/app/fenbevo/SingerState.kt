package app.fenbevo

import app.pager2.BaseComponent2
import elrelia.page.ElreliaDiangePage

/**
 * Placeholder singer data uses empty strings and zeros so the view can render before real data
 * arrives.
 */
class SingerState : BaseComponent2() {
    /**
     * When unset, there is no login check to run.
     */
    var loginCheck: (() -> Boolean)? = null
        set
        get
    var visible: Boolean = false
        set
        get
    var info: ElreliaDiangePage.SingerItem = ElreliaDiangePage.SingerItem(
        id = "",
        distance = "",
        distanceTime = "",
        expectDuration = "",
        imHandleTakeStatus = 0,
        movoleBlack = 0,
        movoleHead = "",
        movoleName = "",
        opusLabels = emptyList(),
        opusInfo = ElreliaDiangePage.OpusInfo(
            chorusHash = "",
            cid = 0L,
            duration = "",
            globleControl = 0L,
            hash = "",
            hash128 = "",
            opusName = "",
            climaxInfo = ElreliaDiangePage.ClimaxInfo(
                begin = 0L,
                duration = 0L,
                type = 0L
            )
        ),
        uid = ""
    )
        set
        get
}
