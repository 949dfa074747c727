/*
 * Maps each relation list type to its display title.
 */
package app.relation2

import relationlist.RelationListType
import relationlist.RelationListTypeName

object RelationListTitles {

    fun toTitle(type: RelationListType): String = when (type) {
        // PROFILE and VIDEO_MAIN_LIST share the TA_FANS title; with no else branch, a new type
        // must be added here before this compiles.
        RelationListType.PROFILE -> RelationListTypeName.TA_FANS.title
        RelationListType.FRIEND_LIST -> RelationListTypeName.FRIEND.title
        RelationListType.FOLLOW_LIST -> RelationListTypeName.FOLLOW.title
        RelationListType.FANS_LIST -> RelationListTypeName.FANS.title
        RelationListType.BLACK_LIST -> RelationListTypeName.BLACK.title
        RelationListType.VIDEO_MAIN_LIST -> RelationListTypeName.TA_FANS.title
    }
}
