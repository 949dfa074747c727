/*
 * Reports relation events to StarlinkTrace: follow and unfollow events with a creator id and page
 * serial, exposure of the follow button, and clicks on the fans icon. The ByType variants convert
 * an Int code through RelationListType.fromValue and reuse the typed methods, which pass the page
 * serial from pageSnOf into sendEvent. Each path drops the event silently when its page serial is
 * blank or null, and follow events are also dropped when no positive creator id remains.
 */
package app.relation2

import relationlist.RelationListType
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

object RelationTracker {

    fun reportFollow(
        creatorId: Long,
        fallbackId: Long,
        type: RelationListType?
    ) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy3Arg(creatorId, fallbackId, type, this, 44482976947212L).isSupported
        ) {
            return
        }
        // A null type, or one that pageSnOf does not map, makes pageSn null, and sendEvent then
        // sends nothing.
        sendEvent(
            eventName = "follow",
            creatorId = creatorId,
            fallbackId = fallbackId,
            pageSn = pageSnOf(type)
        )
    }

    fun reportFollowByType(
        creatorId: Long,
        fallbackId: Long,
        typeCode: Int?
    ) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy3Arg(creatorId, fallbackId, typeCode, this, 44491566881806L).isSupported
        ) {
            return
        }
        // Routes through reportFollow so the id fallback and the page rules stay in one place.
        reportFollow(
            creatorId = creatorId,
            fallbackId = fallbackId,
            type = RelationListType.fromValue(typeCode)
        )
    }

    fun reportUnfollow(
        creatorId: Long,
        fallbackId: Long,
        type: RelationListType?
    ) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy3Arg(creatorId, fallbackId, type, this, 44487271914509L).isSupported
        ) {
            return
        }
        // Same path as reportFollow, under the event name "unfollow".
        sendEvent(
            eventName = "unfollow",
            creatorId = creatorId,
            fallbackId = fallbackId,
            pageSn = pageSnOf(type)
        )
    }

    fun reportUnfollowByType(
        creatorId: Long,
        fallbackId: Long,
        typeCode: Int?
    ) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy3Arg(creatorId, fallbackId, typeCode, this, 44495861849103L).isSupported
        ) {
            return
        }
        reportUnfollow(
            creatorId = creatorId,
            fallbackId = fallbackId,
            type = RelationListType.fromValue(typeCode)
        )
    }

    /**
     * JvmStatic lets Java callers invoke this on RelationTracker directly, without INSTANCE.
     */
    @JvmStatic
    fun reportFollowExposure(pageSn: String, followed: Boolean) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy2Arg(pageSn, followed, null, 44470092045321L).isSupported
        ) {
            return
        }
        // A blank page serial skips the exposure; followed is written as "1" or "0" in the fs
        // field.
        if (pageSn.isBlank()) {
            return
        }
        com.zaltatro.datacollect.StarlinkTrace.trace(
            com.zaltatro.datacollect.starlink.StarlinkEvent.create("element_exposure")
                .setField("page_sn", pageSn)
                .setField("element_id", "btn_follow")
                .setField("fs", if (followed) "1" else "0")
        )
    }

    @JvmStatic
    fun reportFansIconClick(pageSn: String) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(pageSn, null, 44474387012618L).isSupported) {
            return
        }
        // Sends a click with element_id "fans_icon"; reportClick drops it when pageSn is blank.
        reportClick(pageSn, "fans_icon")
    }

    private fun reportClick(pageSn: String, elementId: String) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy2Arg(pageSn, elementId, this, 44500156816904L).isSupported
        ) {
            return
        }
        if (pageSn.isBlank()) {
            return
        }
        com.zaltatro.datacollect.StarlinkTrace.trace(
            com.zaltatro.datacollect.starlink.StarlinkEvent.create("element_click")
                .setField("page_sn", pageSn)
                .setField("element_id", elementId)
        )
    }

    private fun sendEvent(
        eventName: String,
        creatorId: Long,
        fallbackId: Long,
        pageSn: String?
    ) {
        if (SwordSwitches.switches1 != null &&
            SwordProxy.proxy4Arg(eventName, creatorId, fallbackId, pageSn, this, 44504451784201L).isSupported
        ) {
            return
        }
        // Falls back to the second id when the first one is not set
        val finalCreatorId = if (creatorId > 0) creatorId else fallbackId
        // Example: creatorId 0 and fallbackId 42 send creator_id "42"; creatorId 7 is used over
        // any fallback; if both are 0 or negative, or pageSn is null or blank, nothing is sent.
        if (finalCreatorId <= 0 || pageSn.isNullOrBlank()) {
            return
        }
        com.zaltatro.datacollect.StarlinkTrace.trace(
            com.zaltatro.datacollect.starlink.StarlinkEvent.create(eventName)
                .setField("page_sn", pageSn)
                .setField("creator_id", finalCreatorId.toString())
        )
    }

    private fun pageSnOf(type: RelationListType?): String? {
        if (SwordSwitches.switches1 != null) {
            val result = SwordProxy.proxy1Arg(type, this, 44508746751498L)
            if (result.isSupported) {
                return result.result as String?
            }
        }
        // Only these five list types have a page serial; null and any other type give null.
        return when (type) {
            RelationListType.PROFILE -> "user_profile"
            RelationListType.FOLLOW_LIST -> "following_list_page"
            RelationListType.FANS_LIST -> "fans_list_page"
            RelationListType.FRIEND_LIST -> "friends_list_page"
            RelationListType.VIDEO_MAIN_LIST -> "mv_page"
            else -> null
        }
    }
}
