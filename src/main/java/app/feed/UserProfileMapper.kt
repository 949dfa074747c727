/*
 * Builds the profile header model, turning a null nickname or location into an empty string and
 * resolving instrument labels through InstrumentLabels.
 */
package app.feed

import android.content.Context
import app.mine.model.MineHostHeaderUiModel
import user.profile.UserInfoData

object UserProfileMapper {
    @JvmStatic
    fun toUserProfile(context: Context, user: UserInfoData): MineHostHeaderUiModel {
        return MineHostHeaderUiModel(
            userId = user.userId,
            nickname = user.nickname.orEmpty(),
            location = user.location.orEmpty(),
            instrumentLabels = InstrumentLabels.instrumentLabels(context, user.relation.instrumentIds)
        )
    }

}
